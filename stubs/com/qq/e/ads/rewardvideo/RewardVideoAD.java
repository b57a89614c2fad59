// Stand-in for the GDT SDK's reward video: no video plays. Once loaded, showAD starts it and it
// runs to its end 15 s later; an ad is shown only once.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

public class RewardVideoAD {
	private final String posId;
	private final RewardVideoADListener listener;
	private boolean loaded = false;
	private boolean shown = false;

	public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
		this.posId = posId;
		this.listener = listener;
	}

	public void loadAD() {
		GDTADManager.post(new Runnable() {
			@Override
			public void run() {
				if (!GDTADManager.hasAd(posId)) {
					listener.onError(new AdError(5004, "no ad"));
					return;
				}
				loaded = true;
				listener.onADLoad();
				listener.onVideoCached();
			}
		}, 0);
	}

	public void showAD() {
		final boolean plays = loaded && !shown;
		shown = true;
		GDTADManager.post(new Runnable() {
			@Override
			public void run() {
				if (!plays) {
					listener.onError(new AdError(4015, "ad not loaded or already shown"));
					return;
				}
				listener.onADShow();
				listener.onADExpose();
			}
		}, 0);
		if (plays) GDTADManager.post(new Runnable() {
			@Override
			public void run() {
				listener.onReward(new HashMap<String, Object>());
				listener.onVideoComplete();
				listener.onADClose();
			}
		}, 15000);
	}
}
