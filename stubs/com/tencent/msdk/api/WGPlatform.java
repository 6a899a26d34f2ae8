// Stand-in for the platform SDK (sign-in, share, notices, self-update), a service not rebuilt here.
// It logs each call with its arguments, keeps what it is handed in public static fields (so a run
// can answer through the observers as the SDK would), and signs in or shares nothing: those calls
// answer at once through the observer with flag -1.
package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.myapp.autoupdate.WGSaveUpdateObserver;
import com.tencent.msdk.notice.NoticeInfo;
import com.tencent.msdk.notice.eMSG_NOTICETYPE;

import java.util.HashMap;
import java.util.Vector;

public class WGPlatform {
	public static Activity activity;
	public static WGPlatformObserver observer;
	public static WGSaveUpdateObserver updateObserver;
	/** The stored login record; none at first. */
	public static LoginRet loginRecord;
	public static String channelId;
	public static Vector<NoticeInfo> noticeData;

	private static void log(String method, Object... args) {
		StringBuilder text = new StringBuilder(method).append('(');
		for (int i = 0; i < args.length; i++) {
			Object arg = args[i];
			text.append(i == 0 ? "" : ", ").append(arg instanceof byte[] ? "byte[" + ((byte[]) arg).length + "]" : arg);
		}
		Log.d("WGPlatform", text.append(')').toString());
	}

	/** The answer to a sign-in or share call: there is no platform app here to do it with. */
	private static <T extends CallbackRet> T failed(T ret, EPlatform platform) {
		ret.flag = -1;
		ret.desc = "no platform app here";
		ret.platform = platform.val();
		return ret;
	}

	private static boolean hasApp(EPlatform platform) {
		String app = platform == EPlatform.ePlatform_Weixin ? "com.tencent.mm" : "com.tencent.mobileqq";
		try {
			activity.getPackageManager().getPackageInfo(app, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void Initialized(Activity activity, MsdkBaseInfo baseInfo) {
		log("Initialized", activity, baseInfo.qqAppId, baseInfo.wxAppId, baseInfo.offerId);
		WGPlatform.activity = activity;
	}

	public static void WGSetPermission(int permission) {
		log("WGSetPermission", permission);
	}

	public static void WGSetObserver(WGPlatformObserver observer) {
		log("WGSetObserver", observer);
		WGPlatform.observer = observer;
	}

	public static void WGSetSaveUpdateObserver(WGSaveUpdateObserver observer) {
		log("WGSetSaveUpdateObserver", observer);
		updateObserver = observer;
	}

	public static void handleCallback(Intent intent) {
		log("handleCallback", intent);
	}

	public static void onResume() {
		log("onResume");
	}

	public static int WGGetLoginRecord(LoginRet ret) {
		log("WGGetLoginRecord", ret);
		if (loginRecord == null) {
			return 0;
		}
		ret.flag = loginRecord.flag;
		ret.desc = loginRecord.desc;
		ret.platform = loginRecord.platform;
		ret.open_id = loginRecord.open_id;
		ret.user_id = loginRecord.user_id;
		ret.pf = loginRecord.pf;
		ret.pf_key = loginRecord.pf_key;
		ret.token = new Vector<TokenRet>(loginRecord.token);
		return ret.platform;
	}

	public static void WGLogin(EPlatform platform) {
		log("WGLogin", platform);
		observer.OnLoginNotify(failed(new LoginRet(), platform));
	}

	public static void WGRefreshWXToken() {
		log("WGRefreshWXToken");
		observer.OnLoginNotify(failed(new LoginRet(), EPlatform.ePlatform_Weixin));
	}

	public static void WGLogout() {
		log("WGLogout");
		loginRecord = null;
	}

	public static boolean WGIsPlatformInstalled(EPlatform platform) {
		log("WGIsPlatformInstalled", platform);
		return hasApp(platform);
	}

	public static boolean WGIsPlatformSupportApi(EPlatform platform) {
		log("WGIsPlatformSupportApi", platform);
		return hasApp(platform);
	}

	public static void WGSendToQQ(eQQScene scene, String title, String desc, String url, String imgUrl, int imgUrlLen) {
		log("WGSendToQQ", scene, title, desc, url, imgUrl, imgUrlLen);
		observer.OnShareNotify(failed(new ShareRet(), EPlatform.ePlatform_QQ));
	}

	public static void WGSendToQQGameFriend(int act, String openid, String title, String desc, String url,
			String imgUrl, String previewText, String gameTag) {
		log("WGSendToQQGameFriend", act, openid, title, desc, url, imgUrl, previewText, gameTag);
		observer.OnShareNotify(failed(new ShareRet(), EPlatform.ePlatform_QQ));
	}

	public static void WGSendToQQWithPhoto(eQQScene scene, String imgFilePath) {
		log("WGSendToQQWithPhoto", scene, imgFilePath);
		observer.OnShareNotify(failed(new ShareRet(), EPlatform.ePlatform_QQ));
	}

	public static void WGSendToWeixin(String title, String desc, String mediaTagName, byte[] thumbData,
			int thumbDataLen, String messageExt) {
		log("WGSendToWeixin", title, desc, mediaTagName, thumbData, thumbDataLen, messageExt);
		observer.OnShareNotify(failed(new ShareRet(), EPlatform.ePlatform_Weixin));
	}

	public static void WGSendToWXGameFriend(String fopenid, String title, String description, String extinfo,
			String mediaTagName, String thumbMediaId) {
		log("WGSendToWXGameFriend", fopenid, title, description, extinfo, mediaTagName, thumbMediaId);
		observer.OnShareNotify(failed(new ShareRet(), EPlatform.ePlatform_Weixin));
	}

	public static void WGSendToWeixinWithPhoto(eWechatScene scene, String mediaTagName, byte[] imgData,
			int imgDataLen, String messageExt, String messageAction) {
		log("WGSendToWeixinWithPhoto", scene, mediaTagName, imgData, imgDataLen, messageExt, messageAction);
		observer.OnShareNotify(failed(new ShareRet(), EPlatform.ePlatform_Weixin));
	}

	public static void WGOpenUrl(String url) {
		log("WGOpenUrl", url);
	}

	public static void WGFeedback(String body) {
		log("WGFeedback", body);
	}

	public static void WGReportEvent(String name, HashMap<String, String> params, boolean isRealTime) {
		log("WGReportEvent", name, params, isRealTime);
	}

	public static String WGGetChannelId() {
		log("WGGetChannelId");
		return channelId;
	}

	public static void WGShowNotice(eMSG_NOTICETYPE type, String scene) {
		log("WGShowNotice", type, scene);
	}

	public static void WGHideScrollNotice() {
		log("WGHideScrollNotice");
	}

	/** A copy of the notice data; with none set, the call fails as the SDK does without data. */
	public static Vector<NoticeInfo> WGGetNoticeData(eMSG_NOTICETYPE type, String scene) {
		log("WGGetNoticeData", type, scene);
		return new Vector<NoticeInfo>(noticeData);
	}

	public static void WGCheckNeedUpdate() {
		log("WGCheckNeedUpdate");
	}

	public static void WGStartSaveUpdate() {
		log("WGStartSaveUpdate");
	}

	public static void WGStartCommonUpdate() {
		log("WGStartCommonUpdate");
	}
}
