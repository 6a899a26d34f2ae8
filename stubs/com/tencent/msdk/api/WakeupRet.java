// Stand-in for the platform SDK (sign-in, share, notices, self-update), a service not rebuilt here.
package com.tencent.msdk.api;

public class WakeupRet extends CallbackRet {
	public String media_tag_name;
	public String open_id;
}
