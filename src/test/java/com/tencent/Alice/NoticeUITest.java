/*
 * Opens the notice page through GamePluginManager.LaunchWebViewPlugin and checks the dialog
 * NoticeUI keeps in its static sDialog: its web view, loading image and width, its close button,
 * reuse of an open dialog, and hiding and showing again with the activity's pause and resume.
 * Because sDialog is static and outlives a test, each test closes it afterwards.
 */
package com.tencent.Alice;

import static com.tencent.Alice.GamePluginManagerTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NoticeUITest {
	/**
	 * JUnit makes a new instance for each test, so every test gets its own freshly set-up
	 * activity.
	 */
	private final ActivityController<GamePluginManager> controller = Robolectric.buildActivity(GamePluginManager.class).setup();

	@After
	public void close() {
		// Closes the dialog and clears sDialog, so the next test does not find a dialog left open.
		NoticeUI.close();
	}

	private Dialog launch(String url) {
		// Idling runs whatever the launch queued on the main thread before sDialog is read.
		GamePluginManager.LaunchWebViewPlugin(url);
		shadowOf(Looper.getMainLooper()).idle();
		return NoticeUI.sDialog;
	}

	@Test
	public void launchLoadsUrlAndHidesLoadingWhenFinished() {
		Dialog dialog = launch("https://example.com/notice");
		assertTrue(dialog.isShowing());
		WebView webView = dialog.findViewById(R.id.webview);
		View loading = dialog.findViewById(R.id.iv_loading);
		ShadowWebView shadow = shadowOf(webView);
		assertEquals("https://example.com/notice", shadow.getLastLoadedUrl());
		assertEquals(View.VISIBLE, loading.getVisibility());
		// The window width is 320 dp in pixels, within one pixel: at a density of 1.5 that is 480
		// px.
		assertEquals(320 * dialog.getContext().getResources().getDisplayMetrics().density,
				dialog.getWindow().getAttributes().width, 1);

		shadow.getWebViewClient().onPageFinished(webView, "https://example.com/notice");
		assertEquals(View.GONE, loading.getVisibility());
		// A link followed inside the page is loaded into the same web view.
		shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.com/link");
		assertEquals("https://example.com/link", shadow.getLastLoadedUrl());
	}

	@Test
	public void closeButtonDismissesAndTellsUnity() {
		Dialog dialog = launch("https://example.com/notice");
		// The close button dismisses the dialog, clears sDialog and tells Unity the web view
		// closed.
		dialog.findViewById(R.id.btn_close).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertNull(NoticeUI.sDialog);
		assertEquals(Arrays.asList("WgPlatform.CloseWebView()"), logs("Unity"));
	}

	@Test
	public void showAgainReusesOpenDialog() {
		Dialog dialog = launch("https://example.com/first");
		// hiden only hides: sDialog stays set, so the next launch shows the same dialog instead of
		// building another.
		NoticeUI.hiden();
		assertFalse(dialog.isShowing());
		assertSame(dialog, launch("https://example.com/second"));
		assertTrue(dialog.isShowing());
		NoticeUI.close();
		assertNull(NoticeUI.sDialog);
	}

	@Test
	public void pauseHidesAndResumeShowsAgainAfterDelay() {
		Dialog dialog = launch("https://example.com/notice");
		// Pausing the activity hides the dialog at once.
		controller.pause();
		assertFalse(dialog.isShowing());
		controller.resume();
		// Resuming does not show it at once; idleFor moves the main looper's clock 500 ms and runs
		// the tasks due by then, one of which shows it again.
		assertFalse(dialog.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(dialog.isShowing());
	}
}
