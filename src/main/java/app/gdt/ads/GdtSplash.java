/*
 * Shows a GDT splash ad in a full-screen LinearLayout added on top of the activity content, with
 * an optional asset image strip below the ad. show posts all work to the UI thread, builds the
 * container, creates a SplashAD and only fetches; onADLoaded lays out the views and calls showAd,
 * and onADPresent reveals the strip. On dismissal or no fill the container is removed. Then either
 * a backup splash, a second GdtSplash on the backup ids, takes over, or the screen is set to
 * landscape and reporter gets onClose or onFailed.
 */
package app.gdt.ads;

import app.gdt.base.BackupSplash;
import app.gdt.base.BaseSplash;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnovia.ctr.ActivityHolder;
import com.ralnovia.ctr.IdOverrides;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.io.InputStream;

public class GdtSplash extends BaseSplash {
	private SplashAD splashAd;
	/**
	 * Captured in show and read by the listener and both private helpers, so those helpers only
	 * work after show has run.
	 */
	private Activity activity;
	private LinearLayout splashContainer;
	private BackupSplash fallbackAd;
	/**
	 * Created in onADLoaded and made visible in onADPresent, so it has to outlive a single
	 * callback.
	 */
	private ImageView splashImage;

	@Override
	public void setAdIndex(int adIndex) {
	}

	@Override
	public void init(String aid, String bid) {
		splashId = bid;
		String ctrlId = IdOverrides.getInstance().getId("s");
		// A non-empty "s" override replaces the passed slot id.
		if (!ctrlId.equals("")) { splashId = ctrlId; }
	}

	@Override
	public void show(FrameLayout adContainer) {
		// adContainer is never read, which is why the backup splash can pass null.
		activity = ActivityHolder.getInstance().getActivity();

		// The ad goes into its own container added to the activity, not into adContainer
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				reporter.onStart("gdt");
				splashContainer = new LinearLayout(activity);
				// MATCH_PARENT in both directions makes the container cover the whole content
				// area.
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT,
						Gravity.TOP);
				params.setMargins(0, 0, 0, 0);
				activity.addContentView(splashContainer, params);
				try {
					// A backup splash is used only when both backup ids are set (not "0")
					boolean noBackup = backupAppId.equals("0") || backupSlotId.equals("0");
					if (!noBackup) {
						fallbackAd = new BackupSplashImpl();
						fallbackAd.init(backupAppId, backupSlotId);
					}
					SplashADListener listener = new SplashADListener() {
						@Override
						public void onADLoaded(long expireTs) {
							// The image is decoded only once an ad has loaded, so a no-fill costs
							// no bitmap work.
							splashImage = loadSplashImage();
							if (splashImage != null && isNotTtChannel()) {
								// Ad on top, splash image strip below it; the strip is
								// 300px high per 1080px of screen width.
								int stripHeight = (int) (300f * activity.getResources().getDisplayMetrics().widthPixels / 1080f);
								splashContainer.setOrientation(LinearLayout.VERTICAL);
								// Height 0 with weight 1 gives the ad area whatever the strip
								// leaves; on a 720px-wide screen the strip is 300*720/1080 =
								// 200px.
								LinearLayout.LayoutParams splashLp = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
								LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT, stripHeight);
								LinearLayout splashArea = new LinearLayout(activity);
								splashContainer.addView(splashArea, splashLp);
								splashContainer.addView(splashImage, imgLp);
								// Hidden until onADPresent, so the strip appears together with the
								// ad rather than before it.
								splashImage.setVisibility(View.INVISIBLE);
								splashAd.showAd(splashArea);
							} else {
								// With no image, or on a "tt"/"qtt" channel, the ad gets the whole
								// container.
								splashAd.showAd(splashContainer);
							}
						}

						@Override
						public void onADPresent() {
							reporter.onShow("GDTSplash:OnShow");
							if (splashImage != null)
								splashImage.setVisibility(View.VISIBLE);
						}

						@Override
						public void onADClicked() {}

						@Override
						public void onADTick(long millisUntilFinished) {}

						@Override
						public void onADExposure() {}

						@Override
						public void onADDismissed() {
							// The backup check is repeated here, using the backup ids' values at
							// dismissal time.
							boolean noBackup = backupAppId.equals("0") || backupSlotId.equals("0");
							if (noBackup) {
								activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
								reporter.onClose("GDTSplash:OnClose");
								try {
									if (splashContainer != null) {
										splashContainer.removeAllViews();
										ViewGroup parent = (ViewGroup) splashContainer.getParent();
										if (parent != null) parent.removeView(splashContainer);
									}
									splashContainer = null;
								} catch (Exception e) {}
							} else {
								// Clean up the container, then show the backup splash if there is one
								try {
									if (splashContainer != null) {
										splashContainer.removeAllViews();
										ViewGroup parent = (ViewGroup) splashContainer.getParent();
										if (parent != null) parent.removeView(splashContainer);
									}
									splashContainer = null;
								} catch (Exception e) {}
								// fallbackAd is only set in show when both ids were configured; if
								// it is null, this path ends like the no-backup one. The backup
								// reports through the same reporter.
								if (fallbackAd != null) {
									fallbackAd.show();
								} else {
									activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
									reporter.onClose("GDTSplash:OnClose");
								}
							}
						}

						@Override
						public void onNoAD(AdError adError) {
							boolean noBackup = backupAppId.equals("0") || backupSlotId.equals("0");
							if (noBackup) {
								// Clean up, restore orientation, report failure
								try {
									if (splashContainer != null) {
										splashContainer.removeAllViews();
										ViewGroup parent = (ViewGroup) splashContainer.getParent();
										if (parent != null) parent.removeView(splashContainer);
									}
									splashContainer = null;
								} catch (Exception e) {}
								activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
								// The AdError's string form is appended to the failure message.
								reporter.onFailed("GDTSplash:OnFailed :" + adError);
							} else {
								// Clean up, show the backup splash or report failure
								try {
									if (splashContainer != null) {
										splashContainer.removeAllViews();
										ViewGroup parent = (ViewGroup) splashContainer.getParent();
										if (parent != null) parent.removeView(splashContainer);
									}
									splashContainer = null;
								} catch (Exception e) {}
								if (fallbackAd != null) {
									fallbackAd.show();
								} else {
									activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
									reporter.onFailed("GDTSplash:OnFailed :" + adError);
								}
							}
						}
					};
					splashAd = new SplashAD(activity, splashId, listener);
					// Only fetch here; the ad is shown from onADLoaded
					splashAd.fetchAdOnly();
				} catch (Exception e) {
					splashAd = null;
					if (splashContainer != null) {
						ViewGroup parent = (ViewGroup) splashContainer.getParent();
						if (parent != null) parent.removeView(splashContainer);
					}
					splashContainer = null;
					reporter.onFailed("GDTSplash:OnFailed : dex failed");
				}
			}
		});
	}

	/**
	 * Reads the UMENG_CHANNEL manifest meta-data. Missing meta-data throws and is caught, and a
	 * missing key yields null, and both count as "". Examples: "tt_store" and "qtt1" give false,
	 * and "" gives true.
	 */
	private boolean isNotTtChannel() {
		String channel = "";
		try {
			channel = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
		} catch (Exception e) {}
		if (channel == null) channel = "";
		return !channel.startsWith("tt") && !channel.startsWith("qtt");
	}

	/**
	 * Returns null when the asset is missing or cannot be decoded, so callers fall back to the
	 * plain layout; FIT_XY stretches it to the strip size.
	 */
	private ImageView loadSplashImage() {
		try {
			// Load splash image from assets
			InputStream in = activity.getAssets().open("splashd.jpg");
			Bitmap splashBitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (splashBitmap == null) return null;
			ImageView splashImg = new ImageView(activity);
			splashImg.setImageBitmap(splashBitmap);
			splashImg.setScaleType(ImageView.ScaleType.FIT_XY);
			return splashImg;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * A second GdtSplash on the backup ids, without a backup of its own.
	 */
	private class BackupSplashImpl extends BackupSplash {
		private final GdtSplash splash = new GdtSplash();
		/**
		 * Kept until show, where it is handed to GDTADManager.initWith.
		 */
		private String appId;

		@Override
		public void init(String appId, String slotId) {
			this.appId = appId;
			// Assigning splashId directly, rather than calling init, means the "s" override is not
			// applied to the backup slot.
			splash.splashId = slotId;
			// Sharing the outer reporter makes the backup's show, close and failure events reach
			// the same receiver.
			splash.setReporter(reporter);
		}

		@Override
		public void show() {
			// The SDK is initialised with the backup app id before the backup splash fetches.
			GDTADManager.getInstance().initWith(activity, appId);
			splash.show(null);
		}
	}
}
