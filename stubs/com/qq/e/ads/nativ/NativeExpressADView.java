// Stand-in for the GDT SDK's native express ad view: render() shows a plain "AD" view.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTADManager;

public class NativeExpressADView extends FrameLayout {
	NativeExpressADView(Context context) {
		super(context);
	}

	public void render() {
		addView(GDTADManager.adView(getContext()));
	}

	public void destroy() {
		removeAllViews();
	}
}
