// Stand-in for the Unity engine's UnityPlayer: the engine is not rebuilt; a message to the
// game's scripts is only logged under tag Unity as object.method(text).
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	public static Activity currentActivity;

	public static void UnitySendMessage(String object, String method, String text) {
		Log.d("Unity", object + "." + method + "(" + text + ")");
	}
}
