// Stand-in for Umeng analytics: no Umeng server is reached; each event is logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static void onEvent(Context context, String eventId, String label) {
		Log.i("MobclickAgent", "onEvent " + eventId + " " + label);
	}
}
