package com.ralnovia.ctr;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Holds the game's activity, which the ads and modules show their views and pages on.
 */
public class ActivityHolder {
	private static final ActivityHolder single = new ActivityHolder();
	private Activity activity;

	public static ActivityHolder getInstance() {
		return single;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

	/**
	 * A manifest metadata value, "" when missing or unreadable.
	 */
	public String getMetaData(String name) {
		try {
			String value = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString(name);
			return value == null ? "" : value;
		} catch (Exception e) {
			return "";
		}
	}
}
