// Stand-in for the GDT (Tencent ads) SDK: no ad server is reached. It keeps the app id, and the
// stand-in ads answer "no ad" when the app id or their slot id is empty.
package com.qq.e.comm.managers;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class GDTADManager {
	private static final GDTADManager single = new GDTADManager();
	private String appId = "";

	public static GDTADManager getInstance() {
		return single;
	}

	public boolean initWith(Context context, String appId) {
		this.appId = appId == null ? "" : appId;
		return true;
	}

	public String getAppId() {
		return appId;
	}

	public static boolean hasAd(String posId) {
		return !single.appId.isEmpty() && posId != null && !posId.isEmpty();
	}

	public static void post(Runnable r, long delayMs) {
		new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
	}

	public static TextView adView(Context context) {
		TextView view = new TextView(context);
		view.setText("AD");
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(Color.rgb(21, 101, 192));
		return view;
	}
}
