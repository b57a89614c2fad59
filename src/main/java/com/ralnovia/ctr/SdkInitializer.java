/*
 * Reads three ad SDK app ids and the app label, then starts KsAdSDK, GDTADManager and TTAdSdk in
 * that order. Each SDK is started only if its entry class can be found, so any subset may be
 * bundled.
 */
package com.ralnovia.ctr;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.comm.managers.GDTADManager;

public class SdkInitializer {
	public static void initSdks(final Context context) {
		String ksAppId ="";
		String gdtAppId ="";
		String ttAppId ="";
		// stays "ts" when the app label can't be read
		String app_name="ts";
		// A missing id reads as "". One try covers all reads: a failure at any step leaves the
		// remaining ids "" and app_name "ts", and the SDKs still start with those values.
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			ksAppId = appInfo.metaData.getString("KSSDK_APPID", "");
			// replace removes every "ID" substring, not just a prefix; for example, "ID12345"
			// becomes "12345".
			ksAppId =ksAppId.replace("ID", "");
			gdtAppId = appInfo.metaData.getString("GDTSDK_APPID", "");
			gdtAppId = gdtAppId.replace("ID", "");
			ttAppId = appInfo.metaData.getString("TTSDK_APPID", "");
			ttAppId = ttAppId.replace("ID", "");
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			// When the label is literal text rather than a resource, labelRes is 0 and getString
			// throws, so app_name keeps "ts".
			int stringId = pi.applicationInfo.labelRes;
			app_name = context.getResources().getString(stringId);
		}
		catch (Exception e){}
        // Each SDK has its own probe, so a missing class skips only that SDK and the later ones
        // still start.
        try {
            Class.forName("com.kwad.sdk.api.KsAdSDK");
            KsAdSDK.init(context, new SdkConfig.Builder().appId(ksAppId).build());
        } catch (ClassNotFoundException e) {}
		try {
			Class.forName("com.qq.e.comm.managers.GDTADManager");
			GDTADManager.getInstance().initWith(context, gdtAppId);
		} catch (ClassNotFoundException e) {
		}
		try {
			Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
			TTAdSdk.init(context,
					new TTAdConfig.Builder()
							.appId(ttAppId)
							.appName(app_name)
							.allowShowNotify(true)
						.allowShowPageWhenScreenLock(true)
						.directDownloadNetworkType(4, 1, 2, 3, 5)
						.supportMultiProcess(true)
							.customController(new TTCustomController() {

								@Override
								public boolean isCanUsePhoneState() {
									return false;
								}

								@Override
								public boolean isCanUseWifiState() {
									return false;
								}
								@Override
								public boolean isCanUseWriteExternal() {return false;}

								@Override
								public boolean isCanUseLocation() {
									return false;
								}
							})
							.build());
		} catch (ClassNotFoundException e) {
			return;
		}
	}
}
