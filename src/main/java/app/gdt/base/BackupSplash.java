package app.gdt.base;

/**
 * The splash shown on other ids when the first one closes or has no ad.
 */
public abstract class BackupSplash {
	public abstract void init(String appId, String slotId);
	public abstract void show();
}
