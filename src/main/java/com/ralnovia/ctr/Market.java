package com.ralnovia.ctr;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app store.
 */
public class Market {
	private static final Market single = new Market();

	public static Market getInstance() {
		return single;
	}

	public void openMarket(Context context, String appName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName));
		// Lets a context that is not an activity start the page; without a new task, that call
		// fails.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
