/*
 * Stand-in for the kkk common SDK's init settings: keeps what the game sets.
 */
package cn.kkk.commonsdk.entry;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommonSdkInitInfo {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public void setLandScape(boolean landScape) {
		values.put("landScape", landScape);
	}

	public void setLocation(int location) {
		values.put("location", location);
	}

	public void setRate(int rate) {
		values.put("rate", rate);
	}

	public void setProductName(String productName) {
		values.put("productName", productName);
	}

	public void setDebug(boolean debug) {
		values.put("debug", debug);
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
