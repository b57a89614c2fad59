/*
 * Checks the services other than ads through Door on the same host. It covers store, share and
 * parents' centre pages, the home button, pay results, and image upload to a loopback server. It
 * also covers SDK start-up ids, the delayed WeChat and Umeng start, online params, and the
 * OaidFetcher and UrlPinger requests. Intents are read back from the shadow activity, and
 * permission and picker results go in through the activity, as they would on a device.
 */
package com.ralnovia.ctr;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTADManager;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.umeng.onlineconfig.OnlineConfigAgent;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class ServicesTest extends HostTest {
	private static final String[] READ = {Manifest.permission.READ_EXTERNAL_STORAGE};

	private String opened() {
		// Takes the most recently started intent. That is why the centre pages below are checked
		// in the reverse of the order they were opened.
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	/** Answers the image picker with a 5-byte image and resultCode. */
	private void pick(int resultCode) throws Exception {
		// The shadow delivers the result to the activity's onActivityResult, which starts the
		// upload.
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		File image = File.createTempFile("avatar", ".jpg");
		Files.write(image.toPath(), new byte[5]);
		shadowOf(activity).receiveResult(picker, resultCode, new Intent().setData(Uri.fromFile(image)));
	}

	private void answerPermission(int result) {
		// Replies to the last permission request with its own request code, so ParentCenter's code
		// check passes.
		activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, READ, new int[]{result});
	}

	@Test
	public void marketShareAndCentrePagesOpen() {
		door.openMarket(activity, "com.ralnovia.game");
		assertEquals("market://details?id=com.ralnovia.game", opened());
		door.openShare("Come and play", 5);
		// The chooser wraps the send intent, so the text is read from its EXTRA_INTENT.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Come and play", send.getStringExtra(Intent.EXTRA_TEXT));
		door.parentCenterInit("game");
		door.showParentsCenter(true);
		door.showCommunity(false);
		door.showPrivacy(true);
		door.showPay();
		// The base comes from the host's PARENT_CENTER_URL metadata. showPay never adds test=1.
		for (String page : new String[]{"pay?app=game", "privacy?app=game&test=1", "community?app=game", "parents?app=game&test=1"}) {
			assertEquals("http://localhost:8808/" + page, opened());
		}
	}

	@Test
	public void homeButtonMovesLeftReportsClickOnceAndIsRemoved() {
		// The side and colours are given before start, which reads them.
		door.initHomeButton("right", "#1565C0", "#FFFFFF", "#0D47A1");
		door.start();
		ViewGroup content = activity.findViewById(android.R.id.content);
		Button home = (Button) content.getChildAt(content.getChildCount() - 1);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) home.getLayoutParams();
		assertEquals(asList("Home", Gravity.RIGHT), asList(home.getText().toString(), params.gravity & Gravity.HORIZONTAL_GRAVITY_MASK));
		door.showHomeButtonLeft(1);
		// runOnUiThread runs at once because the test is on the main thread. params is the same
		// object the button holds, so the gravity change shows here without rereading.
		assertEquals(Gravity.LEFT, params.gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
		home.performClick();
		// One click gives "click" once; the next poll sees the visible button.
		assertEquals(asList("click", "show"), asList(door.homeButtonLeftState(1), door.homeButtonLeftState(2)));
		door.destroy();
		assertNull(home.getParent());
		assertEquals("hide", door.homeButtonLeftState(3));
	}

	@Test
	public void payResultSuccessAndFailure() {
		closeSplash();
		// A new PayResp has errCode 0, which is ERR_OK, so the first call succeeds; -2 then fails.
		PayResp resp = new PayResp();
		door.setPayResult(resp);
		resp.errCode = -2;
		door.setPayResult(resp);
		assertEquals(asList("Pay:OnSuccess", "Pay:OnFailed"), log("unity"));
	}

	@Test
	public void pickedImageIsUploadedOnceReadIsGranted() throws Exception {
		setMetaData("PARENT_CENTER_URL", serve());
		closeSplash();
		door.uploadImg("/upload", "avatar.jpg");
		// 0 is PERMISSION_GRANTED, which opens the picker.
		answerPermission(0);
		pick(Activity.RESULT_OK);
		assertEquals("POST /upload?name=avatar.jpg 5", request());
		// The upload logs from its own thread, so the test polls the log for up to about 5 s.
		for (int n = 0; n < 100 && log("unity").isEmpty(); n++) Thread.sleep(50);
		assertEquals(asList("Upload:OnSuccess"), log("unity"));
	}

	@Test
	public void uploadFailsWhenReadIsRefusedOrPickerCancelled() throws Exception {
		closeSplash();
		door.uploadImg("/upload", "avatar.jpg");
		// -1 is PERMISSION_DENIED and logs the first failure. After the permission is granted,
		// uploadImg opens the picker directly, and cancelling it logs the second.
		answerPermission(-1);
		shadowOf(activity.getApplication()).grantPermissions(READ);
		door.uploadImg("/upload", "avatar.jpg");
		pick(Activity.RESULT_CANCELED);
		assertEquals(asList("Upload:OnFailed", "Upload:OnFailed"), log("unity"));
	}

	@Test
	public void startInitsSdksWithStrippedIdsAndLabelEvenWithAnIdMissing() {
		// Each SDK's init log is expected to carry its id once stripped. Re-running InitApp
		// without KSSDK_APPID must still start the TTAdSdk.
		assertEquals(asList("init appId=1110001"), log("KsAdSDK"));
		assertEquals("1110002", GDTADManager.getInstance().getAppId());
		assertEquals(asList("init appId=1110003 appName=Ralnovia"), log("TTAdSdk"));
		setMetaData("KSSDK_APPID", null);
		door.InitApp(activity);
		assertEquals("init appId=1110003 appName=Ralnovia", log("TTAdSdk").get(1));
	}

	@Test
	public void delayedStartRegistersWeChatAndStartsUmengOnlyWhenMain() {
		// iswx without ismain sets Door's app id and registers with WeChat but starts no Umeng.
		// The reverse starts Umeng with the metadata's channel, "official" on this host.
		door.initDelay("wx_app", true, "umeng_app", false);
		assertEquals("wx_app", door.getAPPID());
		assertTrue(log("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(msg -> msg.startsWith("register app")));
		assertTrue(log("UMConfigure").isEmpty());
		door.initDelay("wx_app", false, "umeng_app", true);
		assertEquals(asList("init appkey=umeng_app channel=official"), log("UMConfigure"));
	}

	@Test
	public void onlineParamsArriveAndSetTheVideoSlot() throws Exception {
		// Before initUmengParas, neither flag is set and there is no "v" id. After the params
		// arrive, init with an empty reward id is expected to load on the received "v" slot.
		assertFalse(door.isHasData() || door.isSetData());
		assertEquals("", IdOverrides.getInstance().getId("v"));
		OnlineConfigAgent.getInstance().setServerParams("umeng_app", new JSONObject().put("v", "5550007"));
		door.initDelay("wx_app", false, "umeng_app", true);
		door.initUmengParas();
		idle(0);
		assertTrue(door.isHasData() && door.isSetData());
		door.init("", true, false);
		idle(0);
		assertTrue(door.isVideoReady());
	}

	@Test
	public void oaidIsReportedWithIdNoneOrNot() throws Exception {
		String url = serve() + "/report?game=1";
		// Three ANDROID_ID cases: a value is expected as OAID, an empty one as OAID=none, and null
		// as no OAID parameter at all.
		for (String[] device : new String[][]{{"a1b2c3", "&OAID=a1b2c3"}, {"", "&OAID=none"}, {null, ""}}) {
			Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, device[0]);
			new OaidFetcher(activity).execute(url);
			assertEquals("GET /report?game=1" + device[1] + " 0", request());
		}
	}

	@Test
	public void pingArrivesAndClosedPortFailsQuietly() throws Exception {
		String url = serve() + "/ping";
		new UrlPinger(4000).execute(url);
		assertEquals("GET /ping 0", request());
		stopServer();
		// Once the server has stopped, the ping must end with a null result rather than throw.
		assertNull(new UrlPinger(4000).execute(url).get());
	}
}
