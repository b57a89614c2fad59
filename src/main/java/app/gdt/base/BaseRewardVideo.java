/*
 * Holds what every network's reward video shares: the video and interstitial slot ids, a numeric
 * state and the AdCallback that receives its messages. Subclasses implement the calls from init
 * and load through show to release.
 */
package app.gdt.base;

/**
 * A reward video of one ad network.
 */
public abstract class BaseRewardVideo {
	protected String videoId;
	protected String interId = "";
	protected int state = 0;
	protected AdCallback callback;

	public void setCallback(AdCallback callback) {
		this.callback = callback;
	}

	public abstract void init(String appid, String videoid, String interid);
	public abstract boolean isReady();
	public abstract boolean hasCallback();
	public abstract void reset();
	public abstract void show();
	public abstract void release();
	public abstract void load();
}
