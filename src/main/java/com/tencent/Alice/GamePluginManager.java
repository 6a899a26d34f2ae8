/*
 * Hosts the Unity game as its Android activity and bridges it to the WGPlatform SDK. Unity calls
 * the public static methods, which forward login, sharing, notice, reporting and update requests
 * to WGPlatform. SDK results come back through the two inner observers, which build comma-joined
 * strings and deliver them with UnitySendMessage to the WgPlatform object. onCreate must run
 * first: it initialises the SDK, stores the AssetManager and builds the static Handler that later
 * static calls rely on. Static fields hold the state shared by the static entry points and the
 * callbacks: the current platform, a wake-up notice held until Unity reports it is ready, and the
 * Handler.
 */
package com.tencent.Alice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.tencent.Alice.pay.PayHelper;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.msdk.api.CallbackRet;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.api.eQQScene;
import com.tencent.msdk.api.eWechatScene;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.myapp.autoupdate.WGSaveUpdateObserver;
import com.tencent.msdk.notice.NoticeInfo;
import com.tencent.msdk.notice.eMSG_NOTICETYPE;
import com.tencent.msdk.remote.api.RelationRet;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

public class GamePluginManager extends UnityPlayerActivity {
	private static String m_logTag = "MSDK_LOG";

	/**
	 * Set in onCreate; WGSendToWeixin reads thumbnails through it, so that method needs onCreate
	 * to have run.
	 */
	private static AssetManager m_assetManager;

	/**
	 * Platform code of the account being logged in; WGLogin sets it either from the saved login
	 * record or from the requested platform.
	 */
	private static int m_curPlatform = EPlatform.ePlatform_None.val();

	// 保存unity层由微信唤起游戏的通知信息
	private static String m_wakeUpNotifyStr = "";

	/**
	 * Built by SetCurrentActivity during onCreate; LaunchWebViewPlugin posts to it, so it needs
	 * onCreate to have run first.
	 */
	private static Handler mHandler;

	/**
	 * Last exit dialog built by ShowExitAlertDialog; onKeyDown checks it so the back key does not
	 * open a second one while one is showing.
	 */
	private AlertDialog dialog = null;

	private Activity mCurrentActivity;
	/**
	 * Becomes true once Unity calls NotifyUnityWGInited; until then OnWakeupNotify stores wake-up
	 * data in m_wakeUpNotifyStr instead of sending it.
	 */
	private static boolean m_unityWGInited = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// InitPlatformSDK also hands the launch Intent to the SDK, so a wake-up carried by the
		// Intent that started the activity is processed here.
		InitPlatformSDK();
		m_assetManager = getAssets();
		// Builds mHandler, which LaunchWebViewPlugin depends on.
		SetCurrentActivity(this);
		// Registers for push messages using the application context, not the activity.
		XGPushManager.registerPush(getApplicationContext());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// An Intent delivered to the already running activity is passed to the SDK, just as the
		// launch Intent is in InitPlatformSDK.
		WGPlatform.handleCallback(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		WGPlatform.onResume();
		// Re-shows the notice view after the show_delay resource value, in milliseconds, using a
		// Handler bound to the calling (UI) thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				NoticeUI.reshow();
			}

		}, getResources().getInteger(R.integer.show_delay));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the notice view while paused; onResume shows it again after the delay.
		NoticeUI.hiden();
	}

	@Override
	public void onLowMemory() {
		Log.d("LowMemory", "OnLowMemory event!");
		// Reports low memory to Unity as the TRIM_MEMORY_COMPLETE level, passed as a decimal
		// string.
		UnityPlayer.UnitySendMessage("WgPlatform", "OnAndroidTrimMemeory", String.valueOf(ComponentCallbacks2.TRIM_MEMORY_COMPLETE));
	}

	/* 提供给Unity接口 */

	// 游戏退出接口
	public static void GameExit(int ret) {
		// Ends the whole process with ret as the exit status; nothing after this call runs.
		System.exit(ret);
	}

	// 显示弹出框
	public void ShowAlertDialog(String title, String info, String buttonText) {
		// Android dialogs must be built on the UI thread, and callers of this method may be on
		// another thread.
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(GamePluginManager.this);
				builder.setMessage(info);
				builder.setTitle(title);
				builder.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processKey = false;
		// Only the back key is handled, and only when no exit dialog is showing; every other key,
		// and back while the dialog shows, returns false and is left unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (dialog == null || !dialog.isShowing()) {
				ShowExitAlertDialog("提示", "是否确定要退出游戏？", "确   定", "取   消");
				processKey = true;
			}
		}
		return processKey;
	}

	// 显示带处理函数的弹出框
	public void ShowExitAlertDialog(String title, String info, String positiveText, String negativeText) {
		runOnUiThread(new Runnable() {
			public void run() {
				// Tells Unity to pause before the dialog appears.
				UnityPlayer.UnitySendMessage("Boot", "OnGamePause", "");

				AlertDialog.Builder builder = new AlertDialog.Builder(GamePluginManager.this);
				builder.setMessage(info);
				builder.setTitle(title);

				builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Both buttons send OnGameExit, and the argument is the pressed button's
						// label, which is the only thing that tells confirm from cancel.
						UnityPlayer.UnitySendMessage("Boot", "OnGameExit", positiveText);
					}
				});

				builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						UnityPlayer.UnitySendMessage("Boot", "OnGameExit", negativeText);
					}
				});

				// 处理系统搜索键和返回键
				builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						// Returning true consumes search and back, so neither can dismiss the
						// dialog.
						return keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK;
					}
				});
				// Stored in the field so onKeyDown can check whether it is showing.
				dialog = builder.create();
				// With the key listener above, neither an outside touch nor back can close it, so
				// one of the two buttons must be pressed.
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
		});

	}

	// 通知Unity层WGPlatform已初始化
	public static void NotifyUnityWGInited() {
		m_unityWGInited = true;
	}

	// 微信或QQ登陆
	public static void WGLogin(int platform) {
		LoginRet ret = new LoginRet();
		// Fills ret from the saved login record and takes that record's platform code.
		m_curPlatform = WGPlatform.WGGetLoginRecord(ret);
		// The saved login is reused only when one exists, is for the requested platform and its
		// flag is none of 1006, 2008, 1007 or -1; otherwise a fresh SDK login starts. For example,
		// a saved record for platform 1 with flag 0 and a request for 1 sends the saved result
		// straight to Unity.
		if (EPlatform.ePlatform_None.val() != m_curPlatform && m_curPlatform == platform && ret.flag != 1006 && ret.flag != 2008 && ret.flag != 1007 && ret.flag != -1) {
			// A reusable record with flag 2007 triggers a WeChat token refresh instead of being
			// reported.
			if (ret.flag == 2007) {
				WGPlatform.WGRefreshWXToken();
			} else {
				SendLoginResultToGame(ret);
			}
		} else
		{
			m_curPlatform = platform;
			// platform is used as an index into EPlatform.values(), so it must be a valid ordinal.
			WGPlatform.WGLogin(EPlatform.values()[platform]);
		}
	}

	// 登出账户（清票）
	public static void WGLogout() {
		WGPlatform.WGLogout();
	}

	// 获取上次记录的登陆信息（微信、QQ、游客）
	public static int GetWGLoginRecord() {
		LoginRet ret = new LoginRet();
		// Only the platform code is returned; the filled LoginRet is dropped.
		return WGPlatform.WGGetLoginRecord(ret);
	}

	// 判断platform是否安装
	public static boolean WGIsPlatformInstalledPlugin(int platform) {
		// 1 selects Weixin; any other value selects QQ. WGIsPlatformSupportAPIPlugin uses the same
		// mapping.
		return platform == 1 ? WGPlatform.WGIsPlatformInstalled(EPlatform.ePlatform_Weixin) : WGPlatform.WGIsPlatformInstalled(EPlatform.ePlatform_QQ);
	}

	// 判断platform是否支持分享、拉起好友等功能
	public static boolean WGIsPlatformSupportAPIPlugin(int platform) {
		return platform == 1 ? WGPlatform.WGIsPlatformSupportApi(EPlatform.ePlatform_Weixin) : WGPlatform.WGIsPlatformSupportApi(EPlatform.ePlatform_QQ);
	}

	// 刷新微信票据
	public static void WGRefreshWXTokenPlugin() {
		WGPlatform.WGRefreshWXToken();
	}

	// 分享消息给QQ
	public static void WGSendToQQPlugin(int scene, String title, String desc, String url, String imgUrl) {
		// Scene 1 shares to QZone and any other value to a QQ session; imgUrl must be non-null
		// because its length is taken.
		eQQScene qqScene = 1 == scene ? eQQScene.QQScene_QZone : eQQScene.QQScene_Session;
		WGPlatform.WGSendToQQ(qqScene, title, desc, url, imgUrl, imgUrl.length());
	}
	
	
	// 拉QQ好友
		public static void WGSendToQQGameFriend(int act, String openid, String title, String desc, String url, String imgUrl,
				String previewText, String gameTag) {

			WGPlatform.WGSendToQQGameFriend(act, openid, title, desc, url, imgUrl, previewText, gameTag);
		}

	// 分享图片给QQ
	public static void WGSendToQQWithPhotoPlugin(int scene, String path) {
		eQQScene qqScene = 1 == scene ? eQQScene.QQScene_QZone : eQQScene.QQScene_Session;
		WGPlatform.WGSendToQQWithPhoto(qqScene, path);
		Log.d(m_logTag, "WGSendToQQWithPhotoPlugin Ok.");
	}

	// 分享消息到微信
	public static void WGSendToWeixin(int scene, String title, String desc, String url,
			String mediaTagName, String thumbFileName) {
		// Scene 0 means a chat session and any other value the timeline, as in
		// WGSendToWeixinWithPhoto.
		eWechatScene wechatScene = 0 == scene ? eWechatScene.WechatScene_Session : eWechatScene.WechatScene_Timeline;
		try {
			// The thumbnail is read from the APK assets into a 30720-byte buffer with a single
			// read call, so at most 30720 bytes are read; thumbDataLen is the count actually read.
			byte[] thumbData = new byte[30 * 1024];
			InputStream stream = m_assetManager.open(thumbFileName);
			try {
				int thumbDataLen = stream.read(thumbData);
				WGPlatform.WGSendToWeixin(title, desc, mediaTagName, thumbData, thumbDataLen, "");
			} catch (Exception ex) {
				Log.e(m_logTag, ex.toString());
			}
			// Reached whether the send succeeded or threw; errors from opening or closing the
			// stream are logged by the outer catch.
			stream.close();
		} catch (Exception ex) {
			Log.e(m_logTag, ex.toString());
		}
	}

	// 拉起微信好友
	public static void WGSendToWXGameFriend(String fopenid, String title, String description,
			String thumb_media_id, String extinfo, String media_tag_name) {
		Log.d(m_logTag, "WGSendToWXGameFriend thumb_media_id = " + thumb_media_id + ", extinfo = " + extinfo
				+ ", media_tag_name = " + media_tag_name);
		// Arguments are reordered for the SDK call: extinfo and media_tag_name come before
		// thumb_media_id.
		WGPlatform.WGSendToWXGameFriend(fopenid, title, description, extinfo, media_tag_name, thumb_media_id);
	}

	
	// 发送微信图片消息
	public static void WGSendToWeixinWithPhoto(int scene, String mediaTagName, String screenShootFilePath) {
		eWechatScene wechatScene = 0 == scene ? eWechatScene.WechatScene_Session : eWechatScene.WechatScene_Timeline;
		byte[] imgData;
		int size;
		FileInputStream fs;
		File f = new File(screenShootFilePath);
		// A missing file is skipped with no send and no log.
		if(f.exists()){
			try {
				// The whole file goes into one array sized by its length cast to int, filled by a
				// single read call.
				size = (int) f.length();
				imgData = new byte[size];
				fs = new FileInputStream(f);
				try {
					fs.read(imgData);
					WGPlatform.WGSendToWeixinWithPhoto(wechatScene, mediaTagName, imgData, size, "", "");
				} catch (Exception ex) {
					Log.e(m_logTag, ex.toString());
				} finally {
					// The stream is closed whether the send succeeds or throws.
					fs.close();
				}
			} catch (Exception ex) {
				Log.e(m_logTag, ex.toString());
			}
			// Logged whenever the file existed, including when the catches above ran.
			Log.d(m_logTag, "WGSendToWeixinWithPhoto Ok.");
		}
		
	}

	// 发送登陆返回结果到Unity层
	static void SendLoginResultToGame(LoginRet ret) {
		// Flags 0 and 2005 count as success: desc is overwritten with "Success", and each token is
		// sent as its own TokenResponse message "type,value,expiration" before MsdkAuthorResponse
		// is sent.
		if (ret.flag == 0 || ret.flag == 2005) {
			ret.desc = "Success";
			for (int i = 0; i < ret.token.size(); i++) {
				TokenRet tr = ret.token.elementAt(i);
				// 票据内容不写入日志
				Log.d(m_logTag, tr.type + ",***," + tr.expiration);
				UnityPlayer.UnitySendMessage("WgPlatform", "TokenResponse",
						String.valueOf(tr.type) + "," + tr.value + "," + String.valueOf(tr.expiration));

			}
		}
		// Seven comma-joined fields in order flag, desc, platform, open_id, user_id, pf, pf_key;
		// for example flag 0 on platform 1 starts with "0,Success,1,".
		String str = String.valueOf(ret.flag) + "," + ret.desc + "," + String.valueOf(ret.platform) + ","
				+ ret.open_id + "," + ret.user_id + "," + ret.pf + "," + ret.pf_key;
		// pf_key不写入日志
		Log.d(m_logTag, String.valueOf(ret.flag) + "," + ret.desc + "," + String.valueOf(ret.platform));
		UnityPlayer.UnitySendMessage("WgPlatform", "MsdkAuthorResponse", str);
	}

	// 获取微信唤醒通知数据
	public static String GetWGWakeUpNotify() {
		 // Hands out the stored wake-up string once and clears it, so a second call returns an
		 // empty string until OnWakeupNotify stores another.
		 String notify = m_wakeUpNotifyStr;
		 m_wakeUpNotifyStr = "";

		 return notify;
	}

	// 打开浏览器
	public static void WGOpenUrl(String url) {
		WGPlatform.WGOpenUrl(url);
	}

	// 打开意见反馈界面
	public static void WGFeedback(String game, String txt) {
		WGPlatform.WGFeedback(txt);
	}

	// 数据上报
	public static void WGReportEvent(String name, String key, String value, int flag) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(key, value);
		// Sends one key/value pair per event; flag 1 passes true as the third argument, any other
		// value false.
		WGPlatform.WGReportEvent(name, params, 1 == flag);
	}

	// 初始化MSDK
	private void InitPlatformSDK() {
		// Called once from onCreate; handleCallback runs only after both observers are set, so a
		// wake-up in the launch Intent is processed with the observers already in place.
		MsdkBaseInfo baseInfo = new MsdkBaseInfo();
		// QQ互联注册的应用Id
		baseInfo.qqAppId = "YOUR_QQ_APP_ID";
		// QQ互联注册的应用Key
		baseInfo.qqAppKey = "YOUR_QQ_APP_KEY";
		// 微信开发者平台上注册的应用ID
		baseInfo.wxAppId = "YOUR_WX_APP_ID";
		// 微信开发者平台上注册的应用key
		baseInfo.wxAppKey = "YOUR_WX_APP_KEY";
		// 该游戏在QQ互联上注册的offerId
		baseInfo.offerId = "YOUR_OFFER_ID";

		// 初始化MSDK
		WGPlatform.Initialized(this, baseInfo);

		// 设置授权权限
		WGPlatform.WGSetPermission(16777215);

		// 将平台回调通知设置为MsdkCallback
		WGPlatform.WGSetObserver(new MsdkCallback());

		// 设置自助更新回调通知
		WGPlatform.WGSetSaveUpdateObserver(new SaveUpdateCallback());

		// 处理启动Intent中被微信或手Q唤起时传递过来的数据
		WGPlatform.handleCallback(getIntent());

		// The payment helper receives this activity and the same offer ID string as
		// baseInfo.offerId.
		PayHelper.Initilize(this, "YOUR_OFFER_ID");
	}

	/**
	 * Inner observer registered in InitPlatformSDK; each notify either turns an SDK result into a
	 * string for Unity's WgPlatform object or only logs it.
	 */
	class MsdkCallback implements WGPlatformObserver {

		@Override
		public void OnLoginNotify(LoginRet loginRet) {
			// Same path as a reused saved login in WGLogin, so Unity gets one message format for
			// both.
			SendLoginResultToGame(loginRet);

		}

		@Override
		public void OnShareNotify(ShareRet ret) {
			String str = String.valueOf(ret.flag);
			UnityPlayer.UnitySendMessage("WgPlatform", "ShareResponse", str);
			Log.d(m_logTag, "OnShareNotify : ret = " + str);
		}

		@Override
		public void OnWakeupNotify(WakeupRet ret) {
			// Format is flag,platform,the literal text wxcode,media_tag_name,open_id.
			String str = String.valueOf(ret.flag) + "," + String.valueOf(ret.platform) + "," + "wxcode" + "," + ret.media_tag_name + "," + ret.open_id;
			Log.d(m_logTag, "OnWakeupNotify : ret = " + str);

			Log.d(m_logTag, "m_unityWGInited: " + m_unityWGInited);
			// Before Unity reports readiness, only the latest wake-up is kept; an unread earlier
			// one is overwritten.
			if (m_unityWGInited) {
				UnityPlayer.UnitySendMessage("WgPlatform", "WakeupResponse", str);
			} else {
				m_wakeUpNotifyStr = str;
			}
		}

		// CallbackRet信息log
		private void logCallbackRet(CallbackRet cr) {
			Log.d(m_logTag, cr.toString() + ":flag:" + cr.flag);
			Log.d(m_logTag, cr.toString() + "desc:" + cr.desc);
			Log.d(m_logTag, cr.toString() + "platform:" + cr.platform);
		}

		@Override
		public void OnRelationNotify(RelationRet relationRet) {
			Log.d(m_logTag, "OnRelationNotify" + relationRet);
		}

		@Override
		public void OnLocationNotify(RelationRet relationRet) {

		}

		@Override
		public void OnFeedbackNotify(int flag, String desc) {
			Log.d(m_logTag, String.format(Locale.CHINA, "flag: %d; desc: %s;", flag, desc));
		}

		@Override
		public String OnCrashExtMessageNotify() {
			Log.d(m_logTag, String.format(Locale.CHINA, "OnCrashExtMessageNotify called"));
			Date nowTime = new Date();
			SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Returns a fixed message stamped with the current local time in yyyy-MM-dd HH:mm:ss
			// form.
			return "Upload extra crashing message on " + time.format(nowTime);
		}
	}

	// 自助更新回调接口
	class SaveUpdateCallback extends WGSaveUpdateObserver {

		/**
		 * Each update callback joins its arguments with commas in parameter order and sends the
		 * result to the Unity method of the same name, then logs it.
		 */
		@Override
		public void OnCheckNeedUpdateInfo(long newApkSize, String newFeature, long patchSize, int status,
				String updateDownloadUrl, int updateMethod) {
		    String msg = String.valueOf(newApkSize) + "," +
		    		newFeature + "," +
		    		String.valueOf(patchSize) + "," +
		    		String.valueOf(status) + "," +
		    		updateDownloadUrl + "," +
		    		String.valueOf(updateMethod);
			UnityPlayer.UnitySendMessage("WgPlatform", "OnCheckNeedUpdateInfo", msg);
			Log.d(m_logTag, "SaveUpdateCallback: OnCheckNeedUpdateInfo " + msg);
		}

		@Override
		public void OnDownloadAppProgressChanged(long receiveDataLen, long totalDataLen) {
		    // For example, receiveDataLen 512000 and totalDataLen 1024000 give "512000,1024000".
		    String msg = String.valueOf(receiveDataLen) + "," +
		            String.valueOf(totalDataLen);
			UnityPlayer.UnitySendMessage("WgPlatform", "OnDownloadAppProgressChanged", msg);
			Log.d(m_logTag, "SaveUpdateCallback: OnDownloadAppProgressChanged " + msg);
		}

		@Override
		public void OnDownloadAppStateChanged(int state, int retCode, String errorMsg) {
		    String msg = String.valueOf(state) + "," +
                    String.valueOf(retCode) + "," +
		    		errorMsg;
			UnityPlayer.UnitySendMessage("WgPlatform", "OnDownloadAppStateChanged", msg);
			Log.d(m_logTag, "SaveUpdateCallback: OnDownloadAppStateChanged " + msg);
		}

		@Override
		public void OnDownloadYYBProgressChanged(String apkUrl, long receiveDataLen, long totalDataLen) {
		    String msg = apkUrl + "," +
                    String.valueOf(receiveDataLen) + "," +
                    String.valueOf(totalDataLen);
			UnityPlayer.UnitySendMessage("WgPlatform", "OnDownloadYYBProgressChanged", msg);
			Log.d(m_logTag, "SaveUpdateCallback: OnDownloadYYBProgressChanged " + msg);
		}

		@Override
		public void OnDownloadYYBStateChanged(String apkUrl, int state, int retCode, String errorMsg) {
		    String msg = apkUrl + "," +
                    String.valueOf(state) + "," +
                    String.valueOf(retCode) + "," +
		    		errorMsg;
			UnityPlayer.UnitySendMessage("WgPlatform", "OnDownloadYYBStateChanged", msg);
			Log.d(m_logTag, "SaveUpdateCallback: OnDownloadYYBStateChanged " + msg);
		}
	}

	public void SetCurrentActivity(Activity activity) {
		mCurrentActivity = activity;

		// Replaced on each call and bound to the calling thread's Looper, which is the UI thread
		// when called from onCreate; message 1 opens the notice web view, while 0 and any other
		// code are ignored.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					break;
				case 1:
					LaunchWebView(msg);
					break;
				default:
					break;
				}
			}
		};
	}

	// ////////////////////////Handler、Message
	public static void LaunchWebViewPlugin(String msg) {
		// Passes the URL from the caller's thread to mHandler's thread: message 1 carries the
		// string, and handleMessage calls LaunchWebView there.
		Message message = mHandler.obtainMessage(1, msg);
		mHandler.sendMessage(message);
	}

	// ////////////////Message处理///////////////////////////
	private void LaunchWebView(Message msg) {
		// msg.obj is the String given to LaunchWebViewPlugin.
		String url = (String) msg.obj;
		NoticeUI.unityShow(url);
	}

	// 得到渠道ID
	public static int WGGetChannelID() {
		// 1001 is the fallback when the SDK channel id is absent, not a decimal integer, or the
		// call throws; for example "2002" gives 2002 and "abc" gives 1001.
		int channelID = 1001;
		try {
			channelID = Integer.parseInt(WGPlatform.WGGetChannelId());
		} catch (Exception e) {
			channelID = 1001;
		}
		return channelID;
	}

	// 拉公告
	public static void WGShowNotice(int flag, String pf) {
		// flag indexes eMSG_NOTICETYPE.values(), so an out-of-range value throws
		// ArrayIndexOutOfBoundsException.
		WGPlatform.WGShowNotice(eMSG_NOTICETYPE.values()[flag], pf);
	}

	public static void WGHideScrollNotice() {
		WGPlatform.WGHideScrollNotice();
	}

	public static Vector<NoticeInfo> GetNoticeInfo(int flag, String pf) {
		// This lookup is outside the try, so a bad flag still throws; only failures inside the SDK
		// call become an empty Vector.
		eMSG_NOTICETYPE type = eMSG_NOTICETYPE.values()[flag];
		Vector<NoticeInfo> noticeInfo = new Vector<NoticeInfo>();
		try {
			noticeInfo = WGPlatform.WGGetNoticeData(type, pf);
		} catch (Exception e) {
			noticeInfo = new Vector<NoticeInfo>();
		}
		return noticeInfo;
	}

	// 自助更新

	// 启动资源更新
	public static void WGStartSaveUpdate() {
		Log.d(m_logTag, "WGStartSaveUpdate");
		// Starts the update without returning anything; download progress and state reach Unity
		// through SaveUpdateCallback.
		WGPlatform.WGStartSaveUpdate();
	}

	// 强更或常规更新
	public static void WGStartCommonUpdate() {
		Log.d(m_logTag, "WGStartCommonUpdate");
		WGPlatform.WGStartCommonUpdate();
	}
	
	// 检查版本更新
	public static void WGCheckNeedUpdate() {
		// Only starts the check; SaveUpdateCallback.OnCheckNeedUpdateInfo is the method that
		// forwards update info to Unity.
		WGPlatform.WGCheckNeedUpdate();
	}
}
