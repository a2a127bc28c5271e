/*
 * Stand-in for the kkk common SDK's order: keeps what the game sets.
 */
package cn.kkk.commonsdk.entry;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommonSdkChargeInfo {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public void setServerId(String serverId) {
		values.put("serverId", serverId);
	}

	public void setRoleId(String roleId) {
		values.put("roleId", roleId);
	}

	public void setRoleName(String roleName) {
		values.put("roleName", roleName);
	}

	public void setRate(int rate) {
		values.put("rate", rate);
	}

	public void setProductName(String productName) {
		values.put("productName", productName);
	}

	public void setDes(String des) {
		values.put("des", des);
	}

	public void setServerName(String serverName) {
		values.put("serverName", serverName);
	}

	public void setCallBackInfo(String callBackInfo) {
		values.put("callBackInfo", callBackInfo);
	}

	public void setProductIdCp(String productIdCp) {
		values.put("productIdCp", productIdCp);
	}

	public void setCallbackURL(String callbackURL) {
		values.put("callbackURL", callbackURL);
	}

	public void setLastMoney(String lastMoney) {
		values.put("lastMoney", lastMoney);
	}

	public void setRoleLevel(String roleLevel) {
		values.put("roleLevel", roleLevel);
	}

	public void setSociaty(String sociaty) {
		values.put("sociaty", sociaty);
	}

	public void setVipLevel(String vipLevel) {
		values.put("vipLevel", vipLevel);
	}

	public void setAmount(int amount) {
		values.put("amount", amount);
	}

	public void setChargeMount(int chargeMount) {
		values.put("chargeMount", chargeMount);
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
