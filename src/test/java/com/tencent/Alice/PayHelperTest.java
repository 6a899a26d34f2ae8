/*
 * Calls PayHelper's billing entry points with ShadowPayHelper in place of its native methods, and
 * reads from the log what reached APPayGameService, AndroidPay, Unity and those methods.
 * APPayGameService answers every launch at once and unpaid, so each test also sees the answer path
 * back to Unity or the native methods.
 */
package com.tencent.Alice;

import static com.tencent.Alice.GamePluginManagerTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pay.api.APPayResponseInfo;
import com.pay.network.modle.APMpAns;
import com.tencent.Alice.pay.PayHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPayHelper.class)
public class PayHelperTest {
	@Before
	public void start() {
		// Building the activity creates the pay helper; the log is then cleared, so only each
		// test's own calls count.
		Robolectric.buildActivity(GamePluginManager.class).setup();
		ShadowLog.clear();
	}

	@Test
	public void saveCurrencyOnWeixinAnswersUnpaid() {
		PayHelper.launchView(1, "user", "key", "pf", "pfKey", "60");
		// Entry 0 is SetDelegate; platform 1 sends hy_gameid and wc_actoken as session id and
		// type, and both keys are logged as ***.
		assertEquals("LaunchSaveCurrencyView(user, ***, hy_gameid, wc_actoken, 2, pf, ***, common, 60, true, "
				+ R.drawable.diamond_icon + ")", logs("APPayGameService").get(1));
		PayHelper.launchView(2, "user", "", "pf", "pfKey", "60");
		// Two launches log SetDelegate, launch, SetDelegate, launch, so entry 3 is the second
		// launch; platform 2 sends openid and kp_actoken.
		assertTrue(logs("APPayGameService").get(3).contains(", openid, kp_actoken, "));
		// The first launch, with a key, is answered unpaid; the second, with an empty key, asks
		// for login, which Unity gets as PayGameNeedLoginNtf(null).
		assertEquals(Arrays.asList("WgPayManager.PayGameServiceCallBack(-1,0,-1)", "WgPayManager.PayGameNeedLoginNtf(null)"),
				logs("Unity"));
	}

	@Test
	public void paidAnswerSendsItsThreeFields() {
		APPayResponseInfo info = new APPayResponseInfo();
		info.resultCode = 0;
		info.realSaveNum = 60;
		info.payState = 1;
		// The answer reaches Unity as result code, saved amount and pay state, in that order.
		PayHelper.GetHelper().PayGameServiceCallBack(info);
		assertEquals(Arrays.asList("WgPayManager.PayGameServiceCallBack(0,60,1)"), logs("Unity"));
	}

	@Test
	public void saveGoodsViewSetsOfferAndDelegate() {
		PayHelper.launchSaveGoodsView(2, "user", "key", "pf", "pfKey", "offer", "token");
		// The offer id comes from the argument.
		assertEquals(Arrays.asList("setOfferId(offer)"), logs("AndroidPay"));
		assertEquals(Arrays.asList("SetDelegate(" + PayHelper.GetHelper() + ")",
				"LaunchSaveGoodsView(user, ***, openid, kp_actoken, 2, pf, ***, token, " + R.drawable.diamond_icon + ")"),
				logs("APPayGameService"));
		assertEquals(Arrays.asList("WgPayManager.PayGameServiceCallBack(-1,0,-1)"), logs("Unity"));
	}

	@Test
	public void mpAnswersReachNativePart() {
		PayHelper.launchMp(1, "user", "key", "pf", "pfKey");
		assertTrue(logs("APPayGameService").get(1).startsWith("LaunchMp(user, ***, hy_gameid, wc_actoken, 2, pf, ***, "));
		PayHelper helper = PayHelper.GetHelper();
		// Traced: LaunchMp's immediate onError gives nativeMpGetFailed(-2); onFinish with result 0
		// gives nativeMpGetSuccess(0), onFinish with 5 gives nativeMpGetFailed(-2), and onStop
		// gives nativeMpGetFailed(-1).
		helper.onFinish(new APMpAns(0));
		helper.onFinish(new APMpAns(5));
		helper.onStop(new APMpAns(0));
		assertEquals(Arrays.asList("nativeMpGetFailed(-2)", "nativeMpGetSuccess(0)", "nativeMpGetFailed(-2)",
				"nativeMpGetFailed(-1)"), logs("ShadowPayHelper"));
	}

	@Test
	public void hideDropsHelper() {
		// After hide there is no helper, and a launch makes no billing call at all.
		PayHelper.hide();
		assertNull(PayHelper.GetHelper());
		PayHelper.launchView(1, "user", "key", "pf", "pfKey", "60");
		assertTrue(logs("APPayGameService").isEmpty());
	}
}
