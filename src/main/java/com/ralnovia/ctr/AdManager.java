/*
 * Drives the game's ads: two reward videos, one on the bid slot and one on interId used as the
 * full-screen video, a bottom banner, and native views kept by key. As both AdCallback and
 * SplashReporter it receives the ads' own messages and writes each one to the "unity" log. Banner
 * and native views are built on the UI thread on the activity from ActivityHolder, and each is
 * removed from its parent when destroyed. showV and showFV report GDTVideo:OnFailed until init has
 * created the video.
 */
package com.ralnovia.ctr;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.gdt.ads.GdtRewardVideo;
import app.gdt.base.AdCallback;
import app.gdt.base.SplashReporter;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Door's ad calls, and the reporter of the ads' messages to the game, under the log tag "unity".
 */
public class AdManager implements AdCallback, SplashReporter {
	private static final AdManager single = new AdManager();
	private String bid = "";
	private String interId = "";
	private GdtRewardVideo video;
	private GdtRewardVideo fullVideo;
	private UnifiedBannerView banner;
	private final Map<String, NativeExpressADView> natives = new HashMap<String, NativeExpressADView>();

	public static AdManager getInstance() {
		return single;
	}

	/**
	 * Shorthand with an empty interstitial id. With isInter true, the full-screen video then loads
	 * on that empty id.
	 */
	public void init(String bid, boolean isVideo, boolean isInter) {
		init(bid, isVideo, "", isInter);
	}

	/**
	 * The ids are stored before loading because loadVideo hands interId to every video it creates,
	 * the reward one included.
	 */
	public void init(String bid, boolean isVideo, String interId, boolean isInter) {
		this.bid = bid;
		this.interId = interId;
		if (isVideo) initVideo();
		if (isInter) initFullVideo();
	}

	/**
	 * Each call builds a new video wired back to this manager, so its messages reach the log, and
	 * starts loading it at once.
	 */
	private GdtRewardVideo loadVideo(String slotId) {
		GdtRewardVideo v = new GdtRewardVideo();
		v.setCallback(this);
		// Door.APPID is overwritten by ParamsLoader.initDelay when iswx is true, so whether that
		// ran first decides the app id a video gets.
		v.init(Door.APPID, slotId, interId);
		v.load();
		return v;
	}

	public void initVideo() {
		video = loadVideo(bid);
	}

	public boolean isVideoReady() {
		return isReady(video);
	}

	public void showV() {
		show(video);
	}

	public void initFullVideo() {
		fullVideo = loadVideo(interId);
	}

	public boolean isFullVideoReady() {
		return isReady(fullVideo);
	}

	public void showFV() {
		show(fullVideo);
	}

	/**
	 * Null, as before init or after clearADS, counts as not ready.
	 */
	private boolean isReady(GdtRewardVideo v) {
		return v != null && v.isReady();
	}

	/**
	 * A missing video is still answered with GDTVideo:OnFailed, so every show request gets a
	 * message.
	 */
	private void show(GdtRewardVideo v) {
		if (v == null) onFailed("GDTVideo:OnFailed");
		else v.show();
	}

	/**
	 * userID is not read. With isKeep 1 and a banner already made, that banner is made visible
	 * again and OnShow is logged without a new load. Otherwise any old banner is destroyed first,
	 * so only one is attached, and a new one is built on the "b" control id.
	 */
	public void showB(String userID, final int isKeep) {
		final Activity activity = ActivityHolder.getInstance().getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isKeep == 1 && banner != null) {
					banner.setVisibility(View.VISIBLE);
					onShow("GDTBanner:OnShow");
					return;
				}
				destroyB();
				banner = new UnifiedBannerView(activity, IdOverrides.getInstance().getId("b"), new UnifiedBannerADListener() {
					@Override
					public void onADReceive() {
						onShow("GDTBanner:OnShow");
					}

					@Override
					public void onNoAD(AdError adError) {
						// A banner with no ad is removed at once, so a later isKeep 1 call builds
						// a new one instead of showing an empty view.
						destroyB();
						onFailed("GDTBanner:OnFailed");
					}
				});
				activity.addContentView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
				banner.loadAD();
			}
		});
	}

	/**
	 * bannerShown is not read. Hiding keeps the banner attached, so showB with isKeep 1 can reuse
	 * it.
	 */
	public void hideB(boolean bannerShown) {
		if (banner != null) banner.setVisibility(View.GONE);
	}

	public void destroyB() {
		if (banner == null) return;
		banner.destroy();
		removeView(banner);
		banner = null;
	}

	/**
	 * userID is not read. Because closeNA runs only when the ad arrives, a new ad under the same
	 * key replaces the old view then. Example: showNA("top", 1, 10, 20, 300) places a view 300
	 * wide, 10 from the left and 20 from the top.
	 */
	public void showNA(final String key, int userID, final int x, final int y, final int width) {
		final Activity activity = ActivityHolder.getInstance().getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				NativeExpressAD ad = new NativeExpressAD(activity, new ADSize(width, ADSize.AUTO_HEIGHT),
						IdOverrides.getInstance().getId("n"), new NativeExpressAD.NativeExpressADListener() {
					@Override
					public void onADLoaded(List<NativeExpressADView> views) {
						closeNA(key);
						// One ad is requested through loadAD(1), so only the first view is used.
						NativeExpressADView view = views.get(0);
						FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
								FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
						params.setMargins(x, y, 0, 0);
						activity.addContentView(view, params);
						view.render();
						natives.put(key, view);
						onShow("GDTNative:OnShow");
					}

					@Override
					public void onNoAD(AdError adError) {
						onFailed("GDTNative:OnFailed");
					}
				});
				ad.loadAD(1);
			}
		});
	}

	public void showN(String userId) {
		showNA(userId, 0, 0, 0, ADSize.FULL_WIDTH);
	}

	/**
	 * The entry is removed before its view is destroyed, so an unknown or already closed key does
	 * nothing.
	 */
	public void closeNA(String key) {
		NativeExpressADView view = natives.remove(key);
		if (view == null) return;
		view.destroy();
		removeView(view);
	}

	/**
	 * The event value joins pid and value with a colon: pid "p7" and value 3 give "p7:3".
	 */
	public void showReportN(String pid, int value) {
		MobclickAgent.onEvent(ActivityHolder.getInstance().getActivity(), "native_show", pid + ":" + value);
	}

	public void clickReportN(String pid, int value) {
		MobclickAgent.onEvent(ActivityHolder.getInstance().getActivity(), "native_click", pid + ":" + value);
	}

	public void clearADS() {
		destroyB();
		// The keys are copied to an array first because closeNA removes entries from natives
		// during the loop.
		for (String key : natives.keySet().toArray(new String[0])) closeNA(key);
		if (video != null) video.release();
		if (fullVideo != null) fullVideo.release();
		video = null;
		fullVideo = null;
	}

	/**
	 * True once Door.XCX_APPID is not empty.
	 */
	public boolean isShowWxGames() {
		return !Door.XCX_APPID.equals("");
	}

	private void removeView(View view) {
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) parent.removeView(view);
	}

	@Override
	public void onStart(String message) {
		Log.i("unity", message);
	}

	@Override
	public void onClose(String message) {
		Log.i("unity", message);
	}

	@Override
	public void onShow(String message) {
		Log.i("unity", message);
	}

	@Override
	public void onFailed(String message) {
		Log.i("unity", message);
	}

	@Override
	public void onComplete(String message) {
		Log.i("unity", message);
	}

	@Override
	public void onReload(String message) {
		Log.i("unity", message);
	}
}
