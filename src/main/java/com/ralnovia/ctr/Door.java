/*
 * Gives host code one entry point, reached through getInstance, for ads, parameter loading, SDK
 * start-up and the optional parent-center, home-button and market features. The public static
 * strings carry shared configuration: HD and BD_TJ_KEY start at "0" and the id strings at "".
 * Several calls are aliases: showInter and clickIconAD both end in showFV, isReadyIconAD returns
 * isFullVideoReady, and showB(userId) calls showB with isKeep 0.
 */
package com.ralnovia.ctr;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Singleton facade. Each call forwards to AdManager, ParamsLoader or SdkInitializer, or to class
 * ParentCenter, HomeButton or Market after looking it up by name. If that class is absent, the
 * call does nothing.
 */
public class Door {
	/**
	 * Created eagerly when the class loads; the private constructor keeps it the only instance.
	 */
	private static final Door single=new Door();
	public static String APPID = "";
	public static String H5Game_APPID = "";
	public static String XCX_APPID ="";
	public static String HD = "0";
	public static String BD_TJ_KEY = "0";
	private boolean isPay = false;
	private Door (){
	}
	public static Door getInstance() {
		return single;
	}

	/**
	 * Starts the ad SDKs from the ids in the manifest meta-data; see SdkInitializer.
	 */
	public void InitApp(final Context context) {
		SdkInitializer.initSdks(context);
	}

	public void InitConversion(final Context context) {
	}


	public void showParentsCenter(final boolean isTest) {
		// The forName probe carries out the absent-class rule. Its ClassNotFoundException is
		// caught and the method returns before ParentCenter is touched. Every ParentCenter,
		// HomeButton and Market forwarder below repeats this guard with its own class name.
		try {
			Class.forName("com.ralnovia.ctr.ParentCenter");
			ParentCenter.getInstance().showParentsCenter(isTest);
		} catch(ClassNotFoundException e) {
			return;
		}
	}

	public void initHomeButton(final String position, final String mainColor,final String subColor, final String topColor) {
		try {
			Class.forName("com.ralnovia.ctr.HomeButton");
			HomeButton.getInstance().initHomeButton(position, mainColor, subColor,topColor);
		} catch (ClassNotFoundException e) {
			return;
		}
	}

	public void start() {
		try {
			Class.forName("com.ralnovia.ctr.HomeButton");
			HomeButton.getInstance().start();
		} catch (ClassNotFoundException e) {
			return;
		}
	}
	public void uploadImg(final String path, final String img){
		try {
			Class.forName("com.ralnovia.ctr.ParentCenter");
			ParentCenter.getInstance().uploadImg(path, img);
		} catch(ClassNotFoundException e) {
			return;
		}
	}
	public void showCommunity(final boolean isTest) {
		try {
			Class.forName("com.ralnovia.ctr.ParentCenter");
			ParentCenter.getInstance().showCommunity(isTest);
		} catch(ClassNotFoundException e) {
			return;
		}
	}
	public void showPrivacy(final boolean isTest) {
       try {
			Class.forName("com.ralnovia.ctr.ParentCenter");
			ParentCenter.getInstance().showPrivacy(isTest);
		} catch (ClassNotFoundException e) {
			return;
		}
	}
	/**
	 * Ad queries and commands from here to showV are passed straight to AdManager with their
	 * arguments unchanged.
	 */
	public boolean isShowWxGames(){
		return AdManager.getInstance().isShowWxGames();
	}
	public void clearADS(){
		AdManager.getInstance().clearADS();
	}
    /**
     * Returns "" when class ParentCenter is absent.
     */
    public String getAPPID() {
		// Stays "" when the probe throws, because the catch leaves appid untouched.
		String appid = "";
		try {
			Class.forName("com.ralnovia.ctr.ParentCenter");
			appid = ParentCenter.getInstance().getAppId();
		} catch(ClassNotFoundException e) {
			
		}
		return appid;
	}
	/**
	 * Overload without an interstitial id; the overload taking interId passes it on to AdManager
	 * as well.
	 */
	public void init(final String bid, final boolean isVideo, final boolean isInter){
		AdManager.getInstance().init(bid, isVideo, isInter);
	}
	public void initFullVideo(){
		AdManager.getInstance().initFullVideo();
	}
	public boolean isFullVideoReady(){
		return AdManager.getInstance().isFullVideoReady();
	}
	public void showFV(){
		AdManager.getInstance().showFV();
	}
	public void initVideo() {
		AdManager.getInstance().initVideo();
	}
	public boolean isVideoReady() {
		return AdManager.getInstance().isVideoReady();
	}
	public void showV() {
		AdManager.getInstance().showV();
	}
	public void setPayResult(BaseResp result){
		try {
			Class.forName("com.ralnovia.ctr.ParentCenter");
			ParentCenter.getInstance().setPayResult(result);
		} catch(ClassNotFoundException e) {
			return;
		}
	}
	public void showPay() {
		try {
			Class.forName("com.ralnovia.ctr.ParentCenter");
			ParentCenter.getInstance().showPay();
		} catch(ClassNotFoundException e) {
			return;
		}
	}
	public void showInter(){
		showFV();
	}
	public boolean isReadyIconAD() {
	return isFullVideoReady();
	}

	public void showIconADReport() {
	}

	public void destroyIconAD() {
	}

	public void initIconAD() {
	}

	public void closeNA(String key) {
		AdManager.getInstance().closeNA(key);
	}
	public void showNA(String key,int userID,int x,int y,int width){
		AdManager.getInstance().showNA(key, userID, x, y, width);

	}
	public void showHomeButtonLeft(int userID){
		try {
			Class.forName("com.ralnovia.ctr.HomeButton");
			HomeButton.getInstance().showHomeButtonLeft(userID);
		} catch (ClassNotFoundException e) {
			return;
		}
	}
    /**
     * The data flags come straight from ParamsLoader; this class keeps no copy of them.
     */
    public boolean isHasData() {
        return ParamsLoader.getInstance().isHasData();
    }
	public boolean isSetData() {
		return ParamsLoader.getInstance().isSetData();
	}
	public void initUmengParas(){
		ParamsLoader.getInstance().initUmengParas();
	}
	/**
	 * All four arguments go to ParamsLoader in the same order.
	 */
	public void initDelay(final String wxappid, boolean iswx,final String umengappid,boolean ismain){
		ParamsLoader.getInstance().initDelay(wxappid, iswx,umengappid,ismain);
	}
	public void init(final String bid, final boolean isVideo, final String interId, final boolean isInter){
		AdManager.getInstance().init(bid, isVideo, interId, isInter);
	}
	/**
	 * userID and isKeep reach AdManager unchanged.
	 */
	public void showB(String userID,int isKeep) {
		AdManager.getInstance().showB(userID, isKeep);
	}
	public void showB(String userId){
		showB(userId,0);
	}
	public void destroyB(){
		AdManager.getInstance().destroyB();
	}
	public void hideB(boolean bannerShown) {
		AdManager.getInstance().hideB(bannerShown);
	}
	public void showN(String userId){
		AdManager.getInstance().showN(userId);
	}
	/**
	 * The show and click reports pass the pid and value through to AdManager as given.
	 */
	public void showReportN(final String pid,final int value) {
		AdManager.getInstance().showReportN(pid, value);
	}

	public void clickReportN(final String pid,final int value) {
		AdManager.getInstance().clickReportN(pid, value);
	}
	public void clickIconAD(){
		showFV();
	}

	/**
	 * ParentCenter sees activity results and permission results only if the host activity forwards
	 * its own callbacks through these two methods.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		try {
			Class.forName("com.ralnovia.ctr.ParentCenter");
			ParentCenter.getInstance().onActivityResult(requestCode, resultCode, data);
		} catch(ClassNotFoundException e) {
			return;
		}
	}
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		try {
			Class.forName("com.ralnovia.ctr.ParentCenter");
			ParentCenter.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
		} catch(ClassNotFoundException e) {
			return;
		}
	}
	/**
	 * The given context and appName are passed to Market unchanged.
	 */
	public void openMarket(Context context,String appName) {
		try {
			Class.forName("com.ralnovia.ctr.Market");
			Market.getInstance().openMarket(context,appName);
		} catch (ClassNotFoundException e) {
			return;
		}
	}
	public void parentCenterInit(String appName) {
		try {
			Class.forName("com.ralnovia.ctr.ParentCenter");
			ParentCenter.getInstance().parentCenterInit(appName);
		} catch (ClassNotFoundException e) {
			return;
		}
	}
	public void openShare(String title, int texture_id) {
		try {
			Class.forName("com.ralnovia.ctr.HomeButton");
			HomeButton.getInstance().openShare(title, texture_id);
		} catch (ClassNotFoundException e) {
			return;
		}
	}

	public void destroy() {
		try {
			Class.forName("com.ralnovia.ctr.HomeButton");
			HomeButton.getInstance().destroy();
		} catch (ClassNotFoundException e) {
			return;
		}
	}
	/**
	 * Returns "" when class HomeButton is absent.
	 */
	public String homeButtonLeftState(int nextframe) {
		String state = "";
		try {
			Class.forName("com.ralnovia.ctr.HomeButton");
			state = HomeButton.getInstance().homeButtonLeftState(nextframe);
		} catch (ClassNotFoundException e) {
			// Both exits return state, so a missing class still yields the initial "".
			return state;
		}
		return state;
	}
}
