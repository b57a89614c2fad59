package com.ralnovia.ctr;

import com.umeng.onlineconfig.OnlineConfigAgent;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The start, with this class playing the game: run by the README's start command, not by the tests.
 */
public class HostExample extends HostTest {
	@Test
	public void play() throws Exception {
		idle(5);
		// the player accepts the privacy terms; the online params give a video slot
		OnlineConfigAgent.getInstance().setServerParams("umeng_app", new JSONObject().put("v", "5550007"));
		door.initDelay("wx_app", true, "umeng_app", true);
		door.initUmengParas();
		idle(0);
		door.init("5550001", false, false);
		door.initVideo();
		idle(0);
		if (door.isVideoReady()) door.showV();
		idle(15);
		for (String message : log("unity")) System.out.println("unity: " + message);
	}
}
