/*
 * initDelay registers the WeChat app id, which it also stores in Door.APPID, and starts Umeng with
 * the UMENG_CHANNEL metadata; each step runs only when its flag is true. initUmengParas then
 * requests the online params and copies every received key into IdOverrides. hasData and setData
 * let the game poll for their arrival.
 */
package com.ralnovia.ctr;

import android.app.Activity;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.onlineconfig.OnlineConfigListener;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The start-ups held back until the player has accepted the privacy terms, and the online control
 * params, each of which goes into IdOverrides.
 */
public class ParamsLoader {
	private static final ParamsLoader single = new ParamsLoader();
	private boolean hasData = false;
	private boolean setData = false;

	public static ParamsLoader getInstance() {
		return single;
	}

	public void initDelay(String wxappid, boolean iswx, String umengappid, boolean ismain) {
		Activity activity = ActivityHolder.getInstance().getActivity();
		if (iswx) {
			Door.APPID = wxappid;
			IWXAPI api = WXAPIFactory.createWXAPI(activity, wxappid, true);
			api.registerApp(wxappid);
		}
		if (ismain) {
			String channel = ActivityHolder.getInstance().getMetaData("UMENG_CHANNEL");
			UMConfigure.init(activity, umengappid, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
		}
	}

	public void initUmengParas() {
		OnlineConfigAgent agent = OnlineConfigAgent.getInstance();
		agent.setOnDataReceivedListener(new OnlineConfigListener() {
			@Override
			public void onDataReceived(JSONObject json) {
				// hasData is set before the keys are copied and setData after, so a poll between
				// the two sees data that has arrived but is not yet applied.
				hasData = true;
				Iterator<String> keys = json.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					// optString gives the text of a value that is not a string. A later receipt
					// overwrites ids with the same key.
					IdOverrides.getInstance().setId(key, json.optString(key));
				}
				setData = true;
			}
		});
		// The listener is set before the update is requested, so the answer is received.
		agent.updateOnlineConfig(ActivityHolder.getInstance().getActivity());
	}

	public boolean isHasData() {
		return hasData;
	}

	public boolean isSetData() {
		return setData;
	}
}
