package com.tencent.Alice;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.Alice.pay.PayHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android launches GamePluginManager, then this plays the Unity engine's part and makes
 * a few of the calls the game's scripts make. Everything that reaches the stand-ins and comes back
 * to Unity is printed. Run with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPayHelper.class)
public class StartExample {
	@Test
	public void run() {
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(GamePluginManager.class).setup();
		GamePluginManager.NotifyUnityWGInited();
		GamePluginManager.WGLogin(1);
		GamePluginManager.WGSendToWeixin(0, "title", "desc", "https://example.com", "tag", "thumb.png");
		GamePluginManager.LaunchWebViewPlugin("https://example.com/notice");
		PayHelper.launchView(2, "user", "key", "pf", "pfKey", "60");
		PayHelper.launchMp(1, "user", "key", "pf", "pfKey");
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("notice dialog showing: " + NoticeUI.sDialog.isShowing());
	}
}
