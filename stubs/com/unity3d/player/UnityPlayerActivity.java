// Stand-in for the Unity engine's activity: the engine is not rebuilt; it only makes the activity
// the engine's current one, as the engine does when it starts.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class UnityPlayerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("UnityPlayerActivity", "onCreate(" + savedInstanceState + ")");
		UnityPlayer.currentActivity = this;
	}
}
