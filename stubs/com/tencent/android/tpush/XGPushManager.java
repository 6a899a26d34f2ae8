// Stand-in for the push SDK: no push service is reached from here; a registration is only logged.
package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

public class XGPushManager {
	public static void registerPush(Context context) {
		Log.d("XGPushManager", "registerPush(" + context + ")");
	}
}
