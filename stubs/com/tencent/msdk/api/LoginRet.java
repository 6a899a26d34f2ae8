// Stand-in for the platform SDK (sign-in, share, notices, self-update), a service not rebuilt here.
package com.tencent.msdk.api;

import java.util.Vector;

public class LoginRet extends CallbackRet {
	public String open_id;
	public String user_id;
	public String pf;
	public String pf_key;
	public Vector<TokenRet> token = new Vector<TokenRet>();
}
