// Stand-in for the platform SDK (sign-in, share, notices, self-update), a service not rebuilt here.
package com.tencent.msdk.myapp.autoupdate;

public abstract class WGSaveUpdateObserver {
	public abstract void OnCheckNeedUpdateInfo(long newApkSize, String newFeature, long patchSize, int status,
			String updateDownloadUrl, int updateMethod);

	public abstract void OnDownloadAppProgressChanged(long receiveDataLen, long totalDataLen);

	public abstract void OnDownloadAppStateChanged(int state, int retCode, String errorMsg);

	public abstract void OnDownloadYYBProgressChanged(String apkUrl, long receiveDataLen, long totalDataLen);

	public abstract void OnDownloadYYBStateChanged(String apkUrl, int state, int retCode, String errorMsg);
}
