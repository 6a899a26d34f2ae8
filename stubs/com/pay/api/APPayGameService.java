// Stand-in for the billing SDK, a service not rebuilt here: nothing is ever paid through it. It
// logs each call (keys masked), keeps the delegate, and answers unpaid: PayGameNeedLogin without a
// user key, else PayGameServiceCallBack with a non-zero result code and nothing saved; LaunchMp
// answers its observer's onError.
package com.pay.api;

import android.util.Log;

import com.pay.http.IAPHttpAnsObserver;
import com.pay.network.modle.APMpAns;

public class APPayGameService {
	public static IAPPayGameServiceCallBack delegate;

	private static void answerUnpaid(String userKey) {
		if (userKey == null || userKey.isEmpty()) {
			delegate.PayGameNeedLogin();
			return;
		}
		APPayResponseInfo info = new APPayResponseInfo();
		info.resultCode = -1;
		info.realSaveNum = 0;
		info.payState = -1;
		delegate.PayGameServiceCallBack(info);
	}

	public static void SetDelegate(IAPPayGameServiceCallBack callBack) {
		Log.d("APPayGameService", "SetDelegate(" + callBack + ")");
		delegate = callBack;
	}

	public static void LaunchSaveCurrencyView(String userId, String userKey, String sessionId, String sessionType,
			String zoneId, String pf, String pfKey, String acctType, String saveValue, boolean isCanChange,
			int resId) {
		Log.d("APPayGameService", "LaunchSaveCurrencyView(" + userId + ", ***, " + sessionId + ", " + sessionType
				+ ", " + zoneId + ", " + pf + ", ***, " + acctType + ", " + saveValue + ", " + isCanChange + ", "
				+ resId + ")");
		answerUnpaid(userKey);
	}

	public static void LaunchSaveGoodsView(String userId, String userKey, String sessionId, String sessionType,
			String zoneId, String pf, String pfKey, String tokenUrl, int resId) {
		Log.d("APPayGameService", "LaunchSaveGoodsView(" + userId + ", ***, " + sessionId + ", " + sessionType
				+ ", " + zoneId + ", " + pf + ", ***, " + tokenUrl + ", " + resId + ")");
		answerUnpaid(userKey);
	}

	public static void LaunchMp(String userId, String userKey, String sessionId, String sessionType, String zoneId,
			String pf, String pfKey, IAPHttpAnsObserver observer) {
		Log.d("APPayGameService", "LaunchMp(" + userId + ", ***, " + sessionId + ", " + sessionType + ", "
				+ zoneId + ", " + pf + ", ***, " + observer + ")");
		observer.onError(new APMpAns(-1));
	}
}
