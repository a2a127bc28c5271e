/*
 * Stand-in for the kkk common SDK's role report: keeps the role's fields the game sets.
 */
package cn.kkk.commonsdk.entry;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommonSdkExtendData {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public void setRoleId(String roleId) {
		values.put("roleId", roleId);
	}

	public void setRoleName(String roleName) {
		values.put("roleName", roleName);
	}

	public void setRoleLevel(String roleLevel) {
		values.put("roleLevel", roleLevel);
	}

	public void setServceId(String servceId) {
		values.put("servceId", servceId);
	}

	public void setServceName(String servceName) {
		values.put("servceName", servceName);
	}

	public void setVipLevel(String vipLevel) {
		values.put("vipLevel", vipLevel);
	}

	public void setUserMoney(String userMoney) {
		values.put("userMoney", userMoney);
	}

	public void setRoleCTime(String roleCTime) {
		values.put("roleCTime", roleCTime);
	}

	public void setGender(String gender) {
		values.put("gender", gender);
	}

	public void setProfessionid(int professionid) {
		values.put("professionid", professionid);
	}

	public void setProfession(String profession) {
		values.put("profession", profession);
	}

	public void setPower(String power) {
		values.put("power", power);
	}

	public void setPartyid(String partyid) {
		values.put("partyid", partyid);
	}

	public void setPartyname(String partyname) {
		values.put("partyname", partyname);
	}

	public void setPartyroleid(int partyroleid) {
		values.put("partyroleid", partyroleid);
	}

	public void setPartyrolename(String partyrolename) {
		values.put("partyrolename", partyrolename);
	}

	public void setFriendlist(String friendlist) {
		values.put("friendlist", friendlist);
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
