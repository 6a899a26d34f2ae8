// Stand-in for the platform SDK (sign-in, share, notices, self-update), a service not rebuilt here.
package com.tencent.msdk.api;

public class MsdkBaseInfo {
	public String qqAppId;
	public String qqAppKey;
	public String wxAppId;
	public String wxAppKey;
	public String offerId;
}
