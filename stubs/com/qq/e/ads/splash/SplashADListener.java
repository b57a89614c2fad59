// Stand-in for the GDT SDK's splash listener.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
	void onADLoaded(long expireTs);
	void onADPresent();
	void onADClicked();
	void onADTick(long millisUntilFinished);
	void onADExposure();
	void onADDismissed();
	void onNoAD(AdError adError);
}
