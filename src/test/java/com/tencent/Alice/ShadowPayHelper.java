package com.tencent.Alice;

import android.util.Log;

import com.pay.network.modle.APMpAns;
import com.tencent.Alice.pay.PayHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Plays the game's native library, which implements PayHelper's native methods: logs what they get. */
@Implements(PayHelper.class)
public class ShadowPayHelper {
	@Implementation
	protected void nativeMpGetSuccess(APMpAns mpAns) {
		Log.d("ShadowPayHelper", "nativeMpGetSuccess(" + mpAns.getResultCode() + ")");
	}

	@Implementation
	protected void nativeMpGetFailed(int gs) {
		Log.d("ShadowPayHelper", "nativeMpGetFailed(" + gs + ")");
	}
}
