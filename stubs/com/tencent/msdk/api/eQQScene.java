// Stand-in for the platform SDK (sign-in, share, notices, self-update), a service not rebuilt here.
package com.tencent.msdk.api;

public enum eQQScene {
	QQScene_QZone, QQScene_Session
}
