// Stand-in for the platform SDK (sign-in, share, notices, self-update), a service not rebuilt here.
package com.tencent.msdk.api;

import com.tencent.msdk.remote.api.RelationRet;

public interface WGPlatformObserver {
	void OnLoginNotify(LoginRet loginRet);

	void OnShareNotify(ShareRet ret);

	void OnWakeupNotify(WakeupRet ret);

	void OnRelationNotify(RelationRet relationRet);

	void OnLocationNotify(RelationRet relationRet);

	void OnFeedbackNotify(int flag, String desc);

	String OnCrashExtMessageNotify();
}
