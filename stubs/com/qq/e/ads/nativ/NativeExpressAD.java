// Stand-in for the GDT SDK's native express ads: loads plain views.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * The ADSize is dropped here, and loadAD builds count local views, where GDT uses the size and
 * fetches ads.
 */
public class NativeExpressAD {
	public interface NativeExpressADListener {
		void onADLoaded(List<NativeExpressADView> views);
		void onNoAD(AdError adError);
	}

	private final Context context;
	private final String posId;
	private final NativeExpressADListener listener;

	public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
		this.context = context;
		this.posId = posId;
		this.listener = listener;
	}

	public void loadAD(final int count) {
		GDTADManager.post(new Runnable() {
			@Override
			public void run() {
				if (!GDTADManager.hasAd(posId)) {
					listener.onNoAD(new AdError(5004, "no ad"));
					return;
				}
				List<NativeExpressADView> views = new ArrayList<NativeExpressADView>();
				for (int n = 0; n < count; n++) views.add(new NativeExpressADView(context));
				listener.onADLoaded(views);
			}
		}, 0);
	}
}
