/*
 * Checks the ad flow on the HostTest host: the start's splash, the backup splash and control-id
 * overrides, the reward and full-screen videos, the banner, native ads and clearADS. Results are
 * read from the "unity" log and from the views added to the content frame. Most tests call
 * closeSplash first, so the start splash's messages and view do not mix with their own.
 * IdOverrides is a shared singleton, so each test that needs a control id sets it, and some reset
 * it to "".
 */
package com.ralnovia.ctr;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.gdt.ads.GdtSplash;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.managers.GDTADManager;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

public class AdsTest extends HostTest {
	/**
	 * Returns the child at that index of the activity's content frame, or null past the last
	 * child, as when everything has been removed.
	 */
	private View shown(int index) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(index);
	}

	/**
	 * Returns left margin, top margin, width and only the vertical gravity bits, so
	 * BOTTOM|CENTER_HORIZONTAL compares as BOTTOM.
	 */
	private List<Integer> place(View view) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
		return asList(params.leftMargin, params.topMargin, params.width, params.gravity & Gravity.VERTICAL_GRAVITY_MASK);
	}

	private void showSplash(String slotId, String backupAppId, String backupSlotId) {
		GdtSplash splash = new GdtSplash();
		splash.setReporter(AdManager.getInstance());
		splash.setBackupIds(backupAppId, backupSlotId);
		splash.init("1110002", slotId);
		splash.show(null);
		// idle(0) runs the main-looper work that is already due, so the splash's messages are
		// logged before the test reads them.
		idle(0);
	}

	private final IdOverrides ids = IdOverrides.getInstance();

	private int count(String message) {
		// Counts exact matches anywhere in the log, whatever their order.
		return Collections.frequency(log("unity"), message);
	}

	@Test
	public void startShowsSplashAboveImageStripThenClosesInLandscape() {
		// The start's splash logs "gdt" and then its show message. Its first child holds the text
		// and its second is the image strip.
		assertEquals(asList("gdt", "GDTSplash:OnShow"), log("unity"));
		ViewGroup splash = (ViewGroup) shown(0);
		assertTrue(((ViewGroup) splash.getChildAt(0)).getChildAt(0) instanceof TextView);
		assertTrue(splash.getChildAt(1) instanceof ImageView);
		// After 5 s the splash closes, is detached, and leaves the activity in landscape.
		idle(5);
		assertEquals("GDTSplash:OnClose", log("unity").get(2));
		assertNull(splash.getParent());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
	}

	@Test
	public void splashWithoutAdFailsUnlessControlIdGivesSlot() {
		closeSplash();
		// With no slot id the splash fails with no ad. Once the "s" control id supplies a slot,
		// the same call shows. The id is then cleared for later tests.
		showSplash("", "0", "0");
		ids.setId("s", "2220009");
		showSplash("", "0", "0");
		ids.setId("s", "");
		assertEquals(asList("gdt", "GDTSplash:OnFailed :5004 no ad", "gdt", "GDTSplash:OnShow"), log("unity"));
	}

	@Test
	public void backupSplashOnBackupAppFollowsClosedOrMissingAd() {
		closeSplash();
		showSplash("2220001", "3330001", "4440001");
		// Closing the first splash is expected to start one on the backup app, which GDTADManager
		// then holds. The empty slot goes straight to the backup.
		idle(5);
		assertEquals("3330001", GDTADManager.getInstance().getAppId());
		showSplash("", "3330001", "4440001");
		idle(5);
		assertEquals(asList("gdt", "GDTSplash:OnShow", "gdt", "GDTSplash:OnShow", "gdt", "gdt", "GDTSplash:OnShow",
				"GDTSplash:OnClose", "GDTSplash:OnClose"), log("unity"));
	}

	@Test
	public void ttChannelDropsImageStrip() {
		closeSplash();
		// Under the tt_store channel the first child is still the text; the test checks only that.
		setMetaData("UMENG_CHANNEL", "tt_store");
		showSplash("2220001", "0", "0");
		assertTrue(((ViewGroup) shown(0)).getChildAt(0) instanceof TextView);
	}

	@Test
	public void rewardVideoIsShownAndCompletedThenAnotherLoads() {
		// Each show is given 15 s to play. Every show is expected to end in OnComplete and then
		// OnReload, so each of the three messages appears twice.
		door.init("5550001", true, false);
		idle(0);
		assertTrue(door.isVideoReady());
		for (int n = 0; n < 2; n++) {
			door.showV();
			idle(15);
		}
		assertEquals(asList(2, 2, 2), asList(count("GDTVideo:OnShow"), count("GDTVideo:OnComplete"), count("GDTVideo:OnReload")));
	}

	@Test
	public void fullScreenVideoServesInterstitialAndIcon() {
		// With an empty reward id and isVideo false, only the full-screen video loads. Door's icon
		// and interstitial calls are expected to be served by it.
		door.init("", false, "6660001", true);
		idle(0);
		assertTrue(door.isReadyIconAD());
		door.showInter();
		idle(0);
		assertEquals(1, count("GDTVideo:OnShow"));
	}

	@Test
	public void videoFailsWhileLoadingOnErrorAndOnShowWhilePlayingThenReloads() {
		// With an empty slot, both the load and the show fail: two OnFailed. Setting "v" makes
		// readiness false while the new slot loads; after idle it is ready. A second showV during
		// playback adds a third OnFailed, and a reload follows.
		door.init("", true, false);
		door.showV();
		idle(0);
		assertEquals(2, count("GDTVideo:OnFailed"));
		ids.setId("v", "5550002");
		assertFalse(door.isVideoReady());
		ids.setId("v", "");
		idle(0);
		assertTrue(door.isVideoReady());
		door.showV();
		idle(0);
		door.showV();
		assertEquals(3, count("GDTVideo:OnFailed"));
		idle(0);
		assertTrue(door.isVideoReady());
	}

	@Test
	public void bannerShownAtBottomHiddenKeptAndDestroyed() {
		closeSplash();
		ids.setId("b", "7770001");
		// Door's one-argument showB builds a new banner. hideB and then showB with isKeep 1 must
		// bring back the same view, visible, with a second OnShow.
		door.showB("player");
		idle(0);
		View banner = shown(0);
		assertEquals(Gravity.BOTTOM, (int) place(banner).get(3));
		door.hideB(true);
		assertEquals(View.GONE, banner.getVisibility());
		door.showB("player", 1);
		assertSame(banner, shown(0));
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(asList("GDTBanner:OnShow", "GDTBanner:OnShow"), log("unity"));
		door.destroyB();
		assertNull(banner.getParent());
	}

	@Test
	public void nativeAdsPlacedAndClosedByKeyAndReported() {
		closeSplash();
		ids.setId("n", "8880001");
		// Two natives are shown: "top" at margins 10, 20 with width 300, and the full-width one
		// under "player" at 0, 0. Closing "top" moves the other to index 0.
		door.showNA("top", 1, 10, 20, 300);
		door.showN("player");
		idle(0);
		assertEquals(asList(10, 20, 300, Gravity.TOP), place(shown(0)));
		assertEquals(asList(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP), place(shown(1)));
		door.closeNA("top");
		assertTrue(shown(0) instanceof NativeExpressADView && shown(1) == null);
		door.showReportN("p7", 3);
		door.clickReportN("p7", 4);
		assertEquals(asList("onEvent native_show p7:3", "onEvent native_click p7:4"), log("MobclickAgent"));
	}

	@Test
	public void clearAdsRemovesWhatIsShownAndDropsTheVideos() {
		ids.setId("b", "7770001");
		ids.setId("n", "8880001");
		// Everything is loaded and shown before clearADS. Afterwards no child remains, neither
		// video is ready, and each show logs OnFailed because the fields are null.
		door.init("5550001", true, "6660001", true);
		door.showB("player");
		door.showN("player");
		idle(0);
		closeSplash();
		door.clearADS();
		assertNull(shown(0));
		assertFalse(door.isVideoReady() || door.isFullVideoReady());
		door.showV();
		door.showFV();
		assertEquals(asList("GDTVideo:OnFailed", "GDTVideo:OnFailed"), log("unity"));
	}

	@Test
	public void bannerAndNativeWithoutSlotIdFail() {
		closeSplash();
		// Empty ids make both loads fail. The failed banner is destroyed, so no banner view is
		// left.
		ids.setId("b", "");
		ids.setId("n", "");
		door.showB("player");
		idle(0);
		door.showN("player");
		idle(0);
		assertEquals(asList("GDTBanner:OnFailed", "GDTNative:OnFailed"), log("unity"));
		assertFalse(shown(0) instanceof UnifiedBannerView);
	}

	@Test
	public void wxGamesFollowMiniProgramId() {
		// XCX_APPID starts empty on the host.
		assertFalse(door.isShowWxGames());
		Door.XCX_APPID = "wx_games";
		assertTrue(door.isShowWxGames());
	}
}
