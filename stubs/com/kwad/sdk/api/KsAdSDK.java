// Stand-in for the Kuaishou ad SDK: no ad server is reached; init logs the app id it was given.
package com.kwad.sdk.api;

import android.content.Context;
import android.util.Log;

public class KsAdSDK {
	public static boolean init(Context context, SdkConfig config) {
		Log.i("KsAdSDK", "init appId=" + config.appId);
		return true;
	}
}
