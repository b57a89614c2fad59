// Stand-in for the MSA OAID SDK (a device service): ANDROID_ID serves as the OAID. Without one the
// device is not supported (1008612); else OnSupport gives it later (1008614) on another thread.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {
	public static int InitSdk(Context context, boolean isLogOn, final IIdentifierListener listener) {
		final String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id == null) return 1008612;
		new Thread(new Runnable() {
			@Override
			public void run() {
				listener.OnSupport(true, new IdSupplier() {
					@Override
					public String getOAID() {
						return id;
					}
				});
			}
		}).start();
		return 1008614;
	}
}
