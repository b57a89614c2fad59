// Stand-in for the Umeng online params listener.
package com.umeng.onlineconfig;

import org.json.JSONObject;

public interface OnlineConfigListener {
	void onDataReceived(JSONObject json);
}
