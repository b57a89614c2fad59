package app.gdt.base;

/**
 * Receives an ad's messages for the game.
 */
public interface AdCallback {
	void onShow(String message);
	void onFailed(String message);
	void onComplete(String message);
	void onReload(String message);
}
