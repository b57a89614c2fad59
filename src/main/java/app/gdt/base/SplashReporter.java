package app.gdt.base;

/**
 * Receives a splash ad's messages for the game.
 */
public interface SplashReporter {
	void onStart(String message);
	void onShow(String message);
	void onClose(String message);
	void onFailed(String message);
}
