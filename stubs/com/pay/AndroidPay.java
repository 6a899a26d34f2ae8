// Stand-in for the billing SDK, a service not rebuilt here: nothing is ever paid through it.
package com.pay;

import android.content.Context;
import android.util.Log;

public class AndroidPay {
	public static void Initialize(Context context) {
		Log.d("AndroidPay", "Initialize(" + context + ")");
	}

	public static void setOfferId(String offerId) {
		Log.d("AndroidPay", "setOfferId(" + offerId + ")");
	}

	public static void setEnv(String env) {
		Log.d("AndroidPay", "setEnv(" + env + ")");
	}

	public static void setLogEnable(boolean enable) {
		Log.d("AndroidPay", "setLogEnable(" + enable + ")");
	}
}
