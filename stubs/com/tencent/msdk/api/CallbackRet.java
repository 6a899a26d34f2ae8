// Stand-in for the platform SDK (sign-in, share, notices, self-update), a service not rebuilt here.
package com.tencent.msdk.api;

public class CallbackRet {
	public int flag;
	public String desc;
	public int platform;
}
