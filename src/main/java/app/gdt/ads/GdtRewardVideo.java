/*
 * Loads and shows a GDT rewarded video through RewardVideoAD, tracking progress in the inherited
 * state field. load moves state from 0 or -1 to 1, onADLoad moves it to 2, and onError or a thrown
 * exception sets -1. isReady and reset are what start loads, and show plays only in state 2.
 * Listener events are forwarded to callback when one is set, and closing the ad resets and starts
 * the next load.
 */
package app.gdt.ads;

import app.gdt.base.BaseRewardVideo;

import android.util.Log;

import com.ralnovia.ctr.ActivityHolder;
import com.ralnovia.ctr.IdOverrides;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class GdtRewardVideo extends BaseRewardVideo {
    private RewardVideoAD rewardAd;
    /**
     * Set by onADShow and cleared on close, so show() can tell an ad object that already played
     * from a fresh one.
     */
    private boolean videoShown = false;
    @Override
	public void init(String appid, String videoid, String interid) {
		videoId = videoid; interId = interid;
		String ctrlId = IdOverrides.getInstance().getId("v");
		// A non-empty "v" override replaces the passed slot id; load reads it again before every
		// request.
		if (!ctrlId.equals("")) { videoId = ctrlId; }
	}

	@Override
	public boolean isReady() {
		if (state == 0) {
    		rewardAd = null;
			load();
			return false;
		}
		if (state == -1) {
    		rewardAd = null;
			load();
			return false;
		}
		if (state == 1) return false;
		if (state == 2) return true;
		return false;
	}

	@Override
	public boolean hasCallback() { return callback != null; }

	@Override
	public void reset() {
		// state must drop to 0 first, because load returns at once in states 1 and 2.
		state = 0;
    	rewardAd = null;
		load();
	}

	@Override
	public void show() {
		if (state == 2) {
			if (rewardAd != null) {
                if (videoShown) {
                    // this instance was already shown: report failure and load a new one
                    if (callback != null) callback.onFailed("GDTVideo:OnFailed");
                    videoShown = false;
                    // Setting -1 before load() is what lets the reload run, since load returns
                    // early in state 2.
                    state = -1;
                    rewardAd = null;
                    load();
                } else {
                    // normal path - show on main thread
                    ActivityHolder.getInstance().getActivity().runOnUiThread(new Runnable(){
								@Override
								public void run() {
									rewardAd.showAD();
								}
							});
                }
			} else {
				// Reached when release() cleared the ad while state stayed 2; -1 makes the next
				// isReady reload.
				state = -1;
				if (callback != null) callback.onFailed("GDTVideo:OnFailed");
			}
		} else {
			if (callback != null) callback.onFailed("GDTVideo:OnFailed");
		}
	}
	@Override
	public void release() {
		rewardAd = null;
	}

	@Override
	public void load() {
	       String ctrlId = IdOverrides.getInstance().getId("v");
		if (!ctrlId.equals("")) { videoId = ctrlId; }
		// Keeps one request in flight: calls made while pending or loaded do nothing.
		if (state == 1 || state == 2) return;
		if (state == 0 || state == -1) {
			state = 1;
			try {
				rewardAd = new RewardVideoAD(ActivityHolder.getInstance().getActivity(), videoId,
					new RewardVideoADListener() {
						@Override
						public void onADLoad() {
                            Log.i("unity", "GDTVideoReady");
							state = 2;
						}
						@Override
						public void onVideoCached() {}
						@Override
						public void onADShow() {
							videoShown = true;
							if (callback != null) callback.onShow("GDTVideo:OnShow");
						}
						@Override
						public void onADExpose() {}
						@Override
						public void onReward(Map<String, Object> map) {}
						@Override
						public void onADClick() {}
						@Override
						public void onVideoComplete() {
            if (callback != null) callback.onComplete("GDTVideo:OnComplete");
						}
						@Override
						public void onADClose() {
							// A shown ad plays only once, so closing loads a new one.
							videoShown = false;
							reset();
							if (callback != null) callback.onReload("GDTVideo:OnReload");
                        }
						@Override
						public void onError(AdError adError) {
							// -1 lets the next isReady or load call retry.
							state = -1;
							if (callback != null) callback.onFailed("GDTVideo:OnFailed");
						}
					}, true);
				rewardAd.loadAD();
			} catch (Exception ex) {
				// Mark as failed
				state = -1;
			}
		}
	}

}
