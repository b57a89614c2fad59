// Stand-in for Umeng's online params and their server: setServerParams is the server's side;
// updateOnlineConfig hands the listener the params of the app key UMConfigure was started with.
package com.umeng.onlineconfig;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.UMConfigure;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class OnlineConfigAgent {
	private static final OnlineConfigAgent single = new OnlineConfigAgent();
	private final Map<String, JSONObject> server = new HashMap<String, JSONObject>();
	private OnlineConfigListener listener;

	public static OnlineConfigAgent getInstance() {
		return single;
	}

	public void setServerParams(String appkey, JSONObject params) {
		server.put(appkey, params);
	}

	public void setOnDataReceivedListener(OnlineConfigListener listener) {
		this.listener = listener;
	}

	public void updateOnlineConfig(Context context) {
		final JSONObject params = server.get(UMConfigure.getAppkey());
		if (params == null) return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onDataReceived(params);
			}
		});
	}
}
