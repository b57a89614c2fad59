// Stand-in for the Pangle ad SDK: no ad server is reached; init logs the app id and name.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
	public static boolean init(Context context, TTAdConfig config) {
		Log.i("TTAdSdk", "init appId=" + config.appId + " appName=" + config.appName);
		return true;
	}
}
