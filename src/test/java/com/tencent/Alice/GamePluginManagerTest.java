/*
 * Drives the GamePluginManager activity under Robolectric and judges it only by Android log
 * output. WGPlatform, AndroidPay and XGPushManager write each call they receive under their own
 * tag, and messages bound for Unity appear under the tag "Unity" as Class.Method(args). Each test
 * gets a newly set-up activity, a cleared login record and an empty log, so the exact lists it
 * compares hold only what that test triggered, in call order. Tests choose branches by writing
 * WGPlatform's public static fields, and they answer by calling WGPlatform.observer and
 * updateObserver directly, which the activity has set by the end of startup.
 */
package com.tencent.Alice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;

import com.tencent.Alice.pay.PayHelper;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.notice.NoticeInfo;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class GamePluginManagerTest {
	private ActivityController<GamePluginManager> controller;
	private GamePluginManager activity;

	/** The messages logged under a tag: what reached a stand-in, or Unity for tag "Unity". */
	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		// ShadowLog keeps entries in the order they were written, so comparing these lists with
		// assertEquals also checks the order of the calls.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Before
	public void start() {
		// WGPlatform's fields are static and can carry a record left by an earlier test, so the
		// record is cleared before the activity is built.
		WGPlatform.loginRecord = null;
		// setup() takes the activity through create, start and resume, so all startup calls have
		// been made when it returns.
		controller = Robolectric.buildActivity(GamePluginManager.class).setup();
		activity = controller.get();
		// Drops the startup calls, such as WGSetPermission and handleCallback, from the log; the
		// exact-list assertions below rely on starting empty.
		ShadowLog.clear();
	}

	/**
	 * Builds a record whose fields are echoed verbatim in the Unity messages: a flag-2005 record
	 * for platform 1 becomes "TokenResponse(3,access,7200)" then
	 * "MsdkAuthorResponse(2005,Success,1,open,user,pf,pfkey)". The desc "stored" shows whether
	 * desc is passed on (flag 3) or replaced (2005 gives "Success").
	 */
	private static LoginRet record(int flag, int platform) {
		LoginRet ret = new LoginRet();
		ret.flag = flag;
		ret.desc = "stored";
		ret.platform = platform;
		ret.open_id = "open";
		ret.user_id = "user";
		ret.pf = "pf";
		ret.pf_key = "pfkey";
		TokenRet token = new TokenRet();
		token.type = 3;
		token.value = "access";
		token.expiration = 7200;
		ret.token.add(token);
		return ret;
	}

	@Test
	public void startInitialisesSdkPayAndPush() {
		// The log was cleared after start() built the first activity, so everything asserted here
		// comes from the second build, and the single XGPushManager entry means one push
		// registration per start.
		PayHelper.hide();
		// Building again after PayHelper.hide() shows that startup makes a new pay helper, which
		// the last assertion checks.
		controller = Robolectric.buildActivity(GamePluginManager.class).setup();
		assertSame(controller.get(), WGPlatform.activity);
		assertSame(controller.get(), UnityPlayer.currentActivity);
		assertNotNull(WGPlatform.observer);
		assertNotNull(WGPlatform.updateObserver);
		assertTrue(logs("WGPlatform").contains("WGSetPermission(16777215)"));
		// The same Intent object is logged, so its toString matches: the launch intent reaches
		// handleCallback just as a new intent does in the next test.
		assertTrue(logs("WGPlatform").contains("handleCallback(" + controller.get().getIntent() + ")"));
		assertTrue(logs("AndroidPay").contains("setOfferId(YOUR_OFFER_ID)"));
		assertEquals(1, logs("XGPushManager").size());
		assertNotNull(PayHelper.GetHelper());
	}

	@Test
	public void lifeCycleHandsIntentsAndLowMemoryOn() {
		Intent intent = new Intent("wake");
		// newIntent delivers the intent through onNewIntent, which is expected to forward it to
		// handleCallback as well.
		controller.newIntent(intent);
		assertTrue(logs("WGPlatform").contains("handleCallback(" + intent + ")"));
		// pause() then resume() reaches onResume again after the log was cleared, so
		// WGPlatform.onResume is seen from this resume, not from startup.
		controller.pause().resume();
		assertTrue(logs("WGPlatform").contains("onResume()"));
		activity.onLowMemory();
		// An exact one-item list, so onLowMemory sends nothing else to Unity.
		assertEquals(Arrays.asList("WgPlatform.OnAndroidTrimMemeory(80)"), logs("Unity"));
	}

	@Test
	public void alertButtonDismissesIt() {
		activity.ShowAlertDialog("title", "info", "OK");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("info", shadowOf(dialog).getMessage());
		// The click only queues the dismissal on the main thread's handler; idling the main looper
		// runs it before the dialog is checked.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void backShowsExitDialogThatOnlyItsButtonsClose() {
		// The first Back returns true, shows the exit dialog and tells Unity the game paused.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(Arrays.asList("Boot.OnGamePause()"), logs("Unity"));
		assertTrue(dialog.isShowing());
		assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
		// With the dialog up, a second Back is not consumed and sends nothing to Unity: the final
		// list below holds one pause per dialog shown.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// A tracked Back key-up, which would cancel a dialog that did not swallow it.
		dialog.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, 0, 0, KeyEvent.FLAG_TRACKING));
		shadowOf(Looper.getMainLooper()).idle();
		// Still showing after a full Back press, so this dialog can be closed only by one of its
		// buttons.
		assertTrue(dialog.isShowing());

		// The negative button closes the dialog and reports its own label to Unity through
		// Boot.OnGameExit.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// Shown directly, the dialog takes its button labels from the arguments, so its positive
		// button reports "yes".
		activity.ShowExitAlertDialog("t", "i", "yes", "no");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Traced: the first Back gives OnGamePause, the back dialog's negative button gives
		// OnGameExit with its built-in label, ShowExitAlertDialog gives a second OnGamePause, and
		// its positive button gives OnGameExit(yes).
		assertEquals(Arrays.asList("Boot.OnGamePause()", "Boot.OnGameExit(取   消)", "Boot.OnGamePause()",
				"Boot.OnGameExit(yes)"), logs("Unity"));
	}

	@Test
	public void loginWithoutRecordStartsFreshLogin() {
		// With no stored record, platform 2 maps to ePlatform_QQ and a new login starts;
		// WGPlatform answers at once through the observer with flag -1 and its desc, and open id,
		// user id, pf and pf key stay unset, hence the four nulls.
		GamePluginManager.WGLogin(2);
		assertTrue(logs("WGPlatform").contains("WGLogin(ePlatform_QQ)"));
		assertEquals(Arrays.asList("WgPlatform.MsdkAuthorResponse(-1,no platform app here,2,null,null,null,null)"),
				logs("Unity"));
		// Gives 0 here and the record's platform, 1, in the next test, matching what
		// WGGetLoginRecord returns.
		assertEquals(0, GamePluginManager.GetWGLoginRecord());
		// Refreshing the Weixin token goes straight to WGRefreshWXToken, with no record needed.
		GamePluginManager.WGRefreshWXTokenPlugin();
		assertTrue(logs("WGPlatform").contains("WGRefreshWXToken()"));
	}

	@Test
	public void loginReusesMatchingRecordWithItsTokens() {
		WGPlatform.loginRecord = record(2005, 1);
		// Flag 2005 on the same platform that is asked for reuses the record: no WGLogin is made,
		// each stored token goes to Unity first, then the record with its desc replaced by
		// "Success".
		GamePluginManager.WGLogin(1);
		assertFalse(logs("WGPlatform").contains("WGLogin(ePlatform_Weixin)"));
		assertEquals(Arrays.asList("WgPlatform.TokenResponse(3,access,7200)",
				"WgPlatform.MsdkAuthorResponse(2005,Success,1,open,user,pf,pfkey)"), logs("Unity"));
		assertEquals(1, GamePluginManager.GetWGLoginRecord());
		// WGLogout clears WGPlatform.loginRecord, so the next lookup finds none and gives 0.
		GamePluginManager.WGLogout();
		assertEquals(0, GamePluginManager.GetWGLoginRecord());
	}

	@Test
	public void loginRecordBranches() {
		// A flag other than 0 or 2005: the record is sent without tokens and keeps its desc.
		WGPlatform.loginRecord = record(3, 2);
		GamePluginManager.WGLogin(2);
		assertEquals(Arrays.asList("WgPlatform.MsdkAuthorResponse(3,stored,2,open,user,pf,pfkey)"), logs("Unity"));

		// 2007 refreshes the WeChat token instead of sending the record.
		ShadowLog.clear();
		WGPlatform.loginRecord = record(2007, 1);
		// With flag 2007 the token is refreshed; that refresh answers with flag -1, so Unity does
		// get a login answer, but none carrying the stored record.
		GamePluginManager.WGLogin(1);
		assertTrue(logs("WGPlatform").contains("WGRefreshWXToken()"));
		assertFalse(logs("Unity").toString().contains("2007"));

		// Expired flags and other platforms start a fresh login.
		for (int flag : new int[] { 1006, 2008, 1007, -1 }) {
			ShadowLog.clear();
			WGPlatform.loginRecord = record(flag, 1);
			GamePluginManager.WGLogin(1);
			assertTrue(logs("WGPlatform").contains("WGLogin(ePlatform_Weixin)"));
		}
		ShadowLog.clear();
		// A flag-0 record for platform 1 is not reused when platform 2 is asked for: the platforms
		// must match.
		WGPlatform.loginRecord = record(0, 1);
		GamePluginManager.WGLogin(2);
		assertTrue(logs("WGPlatform").contains("WGLogin(ePlatform_QQ)"));
	}

	@Test
	public void platformChecksAskForWeixinOnOneElseQQ() {
		PackageInfo weixin = new PackageInfo();
		weixin.packageName = "com.tencent.mm";
		// Registering com.tencent.mm makes WGPlatform's package lookup succeed for Weixin; the QQ
		// package stays unknown, so any check that lands on QQ gives false.
		shadowOf(activity.getPackageManager()).installPackage(weixin);
		assertTrue(GamePluginManager.WGIsPlatformInstalledPlugin(1));
		assertFalse(GamePluginManager.WGIsPlatformInstalledPlugin(2));
		// Only 1 is looked up as Weixin; WGPlatform.hasApp checks every other platform as the QQ
		// package, so 0 here and 2 above give false.
		assertTrue(GamePluginManager.WGIsPlatformSupportAPIPlugin(1));
		assertFalse(GamePluginManager.WGIsPlatformSupportAPIPlugin(0));
	}

	@Test
	public void shareToQQ() {
		// Scene 1 is sent as QQScene_QZone and 0 as QQScene_Session; the last argument, 3, is the
		// length of the image url "img".
		GamePluginManager.WGSendToQQPlugin(1, "t", "d", "u", "img");
		GamePluginManager.WGSendToQQPlugin(0, "t", "d", "u", "img");
		GamePluginManager.WGSendToQQGameFriend(1, "open", "t", "d", "u", "img", "pre", "tag");
		GamePluginManager.WGSendToQQWithPhotoPlugin(1, "/p.png");
		// An exact list: each share call made one WGPlatform call, in order.
		assertEquals(Arrays.asList("WGSendToQQ(QQScene_QZone, t, d, u, img, 3)",
				"WGSendToQQ(QQScene_Session, t, d, u, img, 3)",
				"WGSendToQQGameFriend(1, open, t, d, u, img, pre, tag)",
				"WGSendToQQWithPhoto(QQScene_QZone, /p.png)"), logs("WGPlatform"));
		ShadowLog.clear();
		// Every share above already answered with flag -1 before the clear; this hands the
		// observer a ShareRet with all fields 0, and Unity gets ShareResponse(0).
		ShareRet ret = new ShareRet();
		WGPlatform.observer.OnShareNotify(ret);
		assertEquals(Arrays.asList("WgPlatform.ShareResponse(0)"), logs("Unity"));
	}

	@Test
	public void shareToWeixin() throws Exception {
		// The url "u" does not reach WGSendToWeixin; "thumb.png" is read as a 30720-byte thumbnail
		// and sent with that length and an empty messageExt.
		GamePluginManager.WGSendToWeixin(0, "t", "d", "u", "tag", "thumb.png");
		// A thumbnail that cannot be found stops the share: no second WGSendToWeixin appears in
		// the list.
		GamePluginManager.WGSendToWeixin(0, "t", "d", "u", "tag", "missing.png");
		// The arguments are reordered on the way: ext comes before the tag, and the thumb media id
		// goes last.
		GamePluginManager.WGSendToWXGameFriend("friend", "t", "d", "thumbId", "ext", "tag");
		File photo = File.createTempFile("shot", ".png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(new byte[] { 1, 2, 3, 4, 5 });
		}
		// Scene 1 is sent as WechatScene_Timeline with the file's 5 bytes and length 5; the
		// missing file in the next line makes no call.
		GamePluginManager.WGSendToWeixinWithPhoto(1, "tag", photo.getPath());
		GamePluginManager.WGSendToWeixinWithPhoto(1, "tag", photo.getPath() + ".missing");
		assertEquals(Arrays.asList("WGSendToWeixin(t, d, tag, byte[30720], 30720, )",
				"WGSendToWXGameFriend(friend, t, d, ext, tag, thumbId)",
				"WGSendToWeixinWithPhoto(WechatScene_Timeline, tag, byte[5], 5, , )"), logs("WGPlatform"));
		// One ShareResponse for each of the three shares that reached WGPlatform, each answered
		// through the observer.
		assertEquals(3, logs("Unity").size());
	}

	@Test
	public void wakeupParkedUntilUnityInitedThenSent() {
		WakeupRet ret = new WakeupRet();
		ret.platform = 1;
		ret.media_tag_name = "tag";
		ret.open_id = "open";
		// Before NotifyUnityWGInited the wakeup is held back from Unity and kept as a comma-joined
		// string.
		WGPlatform.observer.OnWakeupNotify(ret);
		assertTrue(logs("Unity").isEmpty());
		assertEquals("0,1,wxcode,tag,open", GamePluginManager.GetWGWakeUpNotify());
		// Reading it hands it over once: the second read gives "".
		assertEquals("", GamePluginManager.GetWGWakeUpNotify());

		GamePluginManager.NotifyUnityWGInited();
		// After NotifyUnityWGInited the same wakeup goes straight to Unity and nothing is kept for
		// GetWGWakeUpNotify.
		WGPlatform.observer.OnWakeupNotify(ret);
		assertEquals(Arrays.asList("WgPlatform.WakeupResponse(0,1,wxcode,tag,open)"), logs("Unity"));
		assertEquals("", GamePluginManager.GetWGWakeUpNotify());
	}

	@Test
	public void browserFeedbackAndReports() {
		GamePluginManager.WGOpenUrl("https://example.com");
		// Only the text reaches WGFeedback; "game" does not.
		GamePluginManager.WGFeedback("game", "text");
		// Key and value travel as a one-entry map, and the int becomes isRealTime: 1 gives true, 0
		// gives false.
		GamePluginManager.WGReportEvent("event", "key", "value", 1);
		GamePluginManager.WGReportEvent("event", "key", "value", 0);
		assertEquals(Arrays.asList("WGOpenUrl(https://example.com)", "WGFeedback(text)",
				"WGReportEvent(event, {key=value}, true)", "WGReportEvent(event, {key=value}, false)"),
				logs("WGPlatform"));
		// The observer also supplies extra text for crash reports, checked here only by its
		// prefix.
		assertTrue(WGPlatform.observer.OnCrashExtMessageNotify().startsWith("Upload extra crashing message on "));
	}

	@Test
	public void channelIdFallsBackTo1001() {
		// A channel id that is null or not a number gives 1001; a numeric one such as "2002" is
		// parsed.
		WGPlatform.channelId = null;
		assertEquals(1001, GamePluginManager.WGGetChannelID());
		WGPlatform.channelId = "abc";
		assertEquals(1001, GamePluginManager.WGGetChannelID());
		WGPlatform.channelId = "2002";
		assertEquals(2002, GamePluginManager.WGGetChannelID());
	}

	@Test
	public void sdkNotices() {
		// Flag 1 selects eMSG_NOTICETYPE_SCROLL.
		GamePluginManager.WGShowNotice(1, "pf");
		GamePluginManager.WGHideScrollNotice();
		assertEquals(Arrays.asList("WGShowNotice(eMSG_NOTICETYPE_SCROLL, pf)", "WGHideScrollNotice()"), logs("WGPlatform"));
		WGPlatform.noticeData = new Vector<NoticeInfo>(Arrays.asList(new NoticeInfo()));
		assertEquals(1, GamePluginManager.GetNoticeInfo(1, "pf").size());
		WGPlatform.noticeData = null;
		// With no data, WGGetNoticeData fails here, yet GetNoticeInfo still gives an empty list.
		assertTrue(GamePluginManager.GetNoticeInfo(0, "pf").isEmpty());
		try {
			// Flags 0 and 1 are accepted, while 2 throws ArrayIndexOutOfBoundsException, so the
			// flag is used as an array index.
			GamePluginManager.GetNoticeInfo(2, "pf");
			throw new AssertionError("no exception for an out-of-range flag");
		} catch (ArrayIndexOutOfBoundsException expected) {
		}
	}

	@Test
	public void selfUpdateCallsAndAnswers() {
		// Each self-update call is forwarded to WGPlatform unchanged and in order.
		GamePluginManager.WGCheckNeedUpdate();
		GamePluginManager.WGStartSaveUpdate();
		GamePluginManager.WGStartCommonUpdate();
		assertEquals(Arrays.asList("WGCheckNeedUpdate()", "WGStartSaveUpdate()", "WGStartCommonUpdate()"),
				logs("WGPlatform"));
		// Answers from the update observer reach Unity with their arguments joined by commas, in
		// the same order.
		WGPlatform.updateObserver.OnCheckNeedUpdateInfo(100, "new", 10, 1, "url", 2);
		WGPlatform.updateObserver.OnDownloadAppProgressChanged(5, 10);
		WGPlatform.updateObserver.OnDownloadAppStateChanged(1, 0, "err");
		WGPlatform.updateObserver.OnDownloadYYBProgressChanged("apk", 5, 10);
		WGPlatform.updateObserver.OnDownloadYYBStateChanged("apk", 1, 0, "err");
		assertEquals(Arrays.asList("WgPlatform.OnCheckNeedUpdateInfo(100,new,10,1,url,2)",
				"WgPlatform.OnDownloadAppProgressChanged(5,10)", "WgPlatform.OnDownloadAppStateChanged(1,0,err)",
				"WgPlatform.OnDownloadYYBProgressChanged(apk,5,10)",
				"WgPlatform.OnDownloadYYBStateChanged(apk,1,0,err)"), logs("Unity"));
	}
}
