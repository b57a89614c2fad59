/*
 * A page url is the PARENT_CENTER_URL metadata, then the page, then the encoded app name from
 * parentCenterInit, then "&test=1" in test mode. An upload runs in steps: uploadImg stores the
 * path and file name and asks for read permission if needed. onRequestPermissionsResult opens the
 * image picker once permission is granted, and onActivityResult posts the picked bytes on a
 * background thread. Both result methods ignore request codes other than their own.
 */
package com.ralnovia.ctr;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The parents' centre pages under the PARENT_CENTER_URL metadata, WeChat pay results and image
 * uploads to the centre. Messages go to the game under the log tag "unity".
 */
public class ParentCenter {
	private static final ParentCenter single = new ParentCenter();
	private static final int PICK_IMAGE = 7101;
	private static final int READ_PERMISSION = 7102;
	private String appName = "";
	private String uploadPath = "";
	private String uploadName = "";

	public static ParentCenter getInstance() {
		return single;
	}

	public void parentCenterInit(String appName) {
		this.appName = appName;
	}

	public void showParentsCenter(boolean isTest) {
		openPage("/parents", isTest);
	}

	public void showCommunity(boolean isTest) {
		openPage("/community", isTest);
	}

	public void showPrivacy(boolean isTest) {
		openPage("/privacy", isTest);
	}

	public void showPay() {
		openPage("/pay", false);
	}

	private void openPage(String page, boolean isTest) {
		String url = ActivityHolder.getInstance().getMetaData("PARENT_CENTER_URL") + page + "?app=" + Uri.encode(appName) + (isTest ? "&test=1" : "");
		ActivityHolder.getInstance().getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public String getAppId() {
		return Door.APPID;
	}

	public void setPayResult(BaseResp resp) {
		// Only ERR_OK counts as success; any other code, such as -2, logs Pay:OnFailed.
		Log.i("unity", resp.errCode == BaseResp.ErrCode.ERR_OK ? "Pay:OnSuccess" : "Pay:OnFailed");
	}

	/**
	 * The path and name are kept in fields because the picker's result arrives later in
	 * onActivityResult. A second call before then replaces them.
	 */
	public void uploadImg(String path, String img) {
		uploadPath = path;
		uploadName = img;
		Activity activity = ActivityHolder.getInstance().getActivity();
		if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			pickImage();
		} else {
			activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_PERMISSION);
		}
	}

	private void pickImage() {
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		pick.setType("image/*");
		ActivityHolder.getInstance().getActivity().startActivityForResult(pick, PICK_IMAGE);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode != READ_PERMISSION) return;
		// An empty result array, as when the request is interrupted, counts as refused.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			pickImage();
		} else {
			Log.i("unity", "Upload:OnFailed");
		}
	}

	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		if (requestCode != PICK_IMAGE) return;
		// A cancelled picker, or one that returns no data, reports failure without any network
		// call.
		if (resultCode != Activity.RESULT_OK || data == null) {
			Log.i("unity", "Upload:OnFailed");
			return;
		}
		final ContentResolver resolver = ActivityHolder.getInstance().getActivity().getContentResolver();
		// Built on the calling thread from the fields uploadImg stored.
		final String url = ActivityHolder.getInstance().getMetaData("PARENT_CENTER_URL") + uploadPath + "?name=" + Uri.encode(uploadName);
		// The request runs on a new thread because Android forbids network I/O on the main thread.
		// The result is logged from that thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean sent = false;
				try (InputStream in = resolver.openInputStream(data.getData())) {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/octet-stream");
					OutputStream out = connection.getOutputStream();
					// The whole image is read into memory and sent as one octet-stream body.
					out.write(in.readAllBytes());
					out.close();
					// Only HTTP 200 counts as sent. Any exception leaves sent false, which logs
					// Upload:OnFailed.
					sent = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
					connection.disconnect();
				} catch (Exception e) {}
				Log.i("unity", sent ? "Upload:OnSuccess" : "Upload:OnFailed");
			}
		}).start();
	}
}
