// Stand-in for the Umeng SDK's start-up: no Umeng server is reached; init logs and keeps the app key.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
	public static final int DEVICE_TYPE_PHONE = 1;
	private static String appkey = null;

	public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
		UMConfigure.appkey = appkey;
		Log.i("UMConfigure", "init appkey=" + appkey + " channel=" + channel);
	}

	/** The app key init was given, null before init. */
	public static String getAppkey() {
		return appkey;
	}
}
