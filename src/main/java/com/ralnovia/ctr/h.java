package com.ralnovia.ctr;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app store.
 */
public class h {
	private static final h single = new h();

	public static h getInstance() {
		return single;
	}

	public void openMarket(Context context, String appName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
