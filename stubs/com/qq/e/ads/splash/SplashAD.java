// Stand-in for the GDT SDK's splash ad: a plain "AD" view that is dismissed after 5 s.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

/**
 * Unlike GDT's splash, which counts down through onADTick, this one never calls onADTick or
 * onADClicked.
 */
public class SplashAD {
	private final Context context;
	private final String posId;
	private final SplashADListener listener;

	public SplashAD(Context context, String posId, SplashADListener listener) {
		this.context = context;
		this.posId = posId;
		this.listener = listener;
	}

	public void fetchAdOnly() {
		GDTADManager.post(new Runnable() {
			@Override
			public void run() {
				if (GDTADManager.hasAd(posId)) {
					listener.onADLoaded(System.currentTimeMillis() + 1800000);
				} else {
					listener.onNoAD(new AdError(5004, "no ad"));
				}
			}
		}, 0);
	}

	public void showAd(ViewGroup container) {
		container.addView(GDTADManager.adView(context), new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		listener.onADPresent();
		listener.onADExposure();
		GDTADManager.post(new Runnable() {
			@Override
			public void run() {
				listener.onADDismissed();
			}
		}, 5000);
	}
}
