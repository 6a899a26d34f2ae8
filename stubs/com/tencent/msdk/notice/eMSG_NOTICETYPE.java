// Stand-in for the platform SDK (sign-in, share, notices, self-update), a service not rebuilt here.
package com.tencent.msdk.notice;

public enum eMSG_NOTICETYPE {
	eMSG_NOTICETYPE_ALERT, eMSG_NOTICETYPE_SCROLL
}
