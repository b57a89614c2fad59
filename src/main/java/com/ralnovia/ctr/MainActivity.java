/*
 * Registers itself in ActivityHolder before anything else, because the ads and modules look the
 * activity up there. It also forwards activity and permission results to Door.
 */
package com.ralnovia.ctr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import app.gdt.ads.GdtSplash;

/**
 * The start: sets up the SDKs, then shows the splash ad with the ids from the manifest metadata.
 */
public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHolder.getInstance().setActivity(this);
		Door.getInstance().InitApp(this);
		GdtSplash splash = new GdtSplash();
		splash.setReporter(AdManager.getInstance());
		// A missing metadata entry reads as "", not as the "0" that BaseSplash takes to mean no
		// backup.
		splash.setBackupIds(metaId("GDTSDK_BACKUP_APPID"), metaId("GDTSDK_BACKUP_SPLASHID"));
		splash.init(metaId("GDTSDK_APPID"), metaId("GDTSDK_SPLASHID"));
		splash.show((FrameLayout) findViewById(android.R.id.content));
	}

	/**
	 * Removes every "ID" in the value, so "ID123" becomes "123"; a missing entry stays "".
	 */
	private String metaId(String name) {
		return ActivityHolder.getInstance().getMetaData(name).replace("ID", "");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Door.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Door.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
