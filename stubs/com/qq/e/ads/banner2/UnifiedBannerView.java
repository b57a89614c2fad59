// Stand-in for the GDT SDK's banner: a plain "AD" view.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

/**
 * Unlike GDT's, loadAD fetches nothing and fails with 5004 only when the app or slot id is empty.
 */
public class UnifiedBannerView extends FrameLayout {
	private final String posId;
	private final UnifiedBannerADListener listener;

	public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
		super(activity);
		this.posId = posId;
		this.listener = listener;
	}

	public void loadAD() {
		GDTADManager.post(new Runnable() {
			@Override
			public void run() {
				if (!GDTADManager.hasAd(posId)) {
					listener.onNoAD(new AdError(5004, "no ad"));
					return;
				}
				addView(GDTADManager.adView(getContext()));
				listener.onADReceive();
			}
		}, 0);
	}

	public void destroy() {
		removeAllViews();
	}
}
