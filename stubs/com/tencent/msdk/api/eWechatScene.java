// Stand-in for the platform SDK (sign-in, share, notices, self-update), a service not rebuilt here.
package com.tencent.msdk.api;

public enum eWechatScene {
	WechatScene_Session, WechatScene_Timeline
}
