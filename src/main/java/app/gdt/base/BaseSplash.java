package app.gdt.base;

import android.widget.FrameLayout;

/**
 * A splash ad of one ad network. A backup id of "0" means no backup splash.
 */
public abstract class BaseSplash {
	protected String splashId = "";
	protected String backupAppId = "0";
	protected String backupSlotId = "0";
	protected SplashReporter reporter;

	public void setReporter(SplashReporter reporter) {
		this.reporter = reporter;
	}

	public void setBackupIds(String appId, String slotId) {
		backupAppId = appId;
		backupSlotId = slotId;
	}

	public abstract void setAdIndex(int adIndex);
	public abstract void init(String aid, String bid);
	public abstract void show(FrameLayout adContainer);
}
