/*
 * Connects Unity script calls to a payment SDK. Initilize must run first: it creates the singleton
 * and configures AndroidPay with the app id, environment and logging, and until then every
 * launcher does nothing. Each launcher moves to the UI thread, stores the user's credentials and
 * session kind through setSkeyParams, then opens a currency purchase view, a goods purchase view
 * or an Mp data request. Pay results go to Unity's WgPayManager object as a comma-separated
 * string, and Mp results go to native methods.
 */
package com.tencent.Alice.pay;

import android.app.Activity;
import android.util.Log;

import com.pay.AndroidPay;
import com.pay.api.APPayGameService;
import com.pay.api.APPayResponseInfo;
import com.pay.api.IAPPayGameServiceCallBack;
import com.pay.http.APBaseHttpAns;
import com.pay.http.IAPHttpAnsObserver;
import com.pay.network.modle.APMpAns;
import com.tencent.Alice.R;
import com.unity3d.player.UnityPlayer;

public class PayHelper implements IAPPayGameServiceCallBack, IAPHttpAnsObserver
{
	/**
	 * Singleton and activity shared by every launcher; sContext is replaced on each Initilize
	 * call, but the SDK is set up only when no instance exists.
	 */
	private static PayHelper sInstance = null;
	private static Activity  sContext  = null;
    
    private static String    m_logTag  = "";
    private static String    PAY_ENV   = "release";
    private static String    sAppID    = "";

	private String mSessionId  = "";
	private String mSessionType= "";
	private String mPayPf      = "";
	/**
	 * Zone and action type are fixed; the other fields change only through setSkeyParams.
	 */
	private String mZoneId     = "2";
	private String mActType    = "common";
	private boolean mCanChange = false;
	private String mUserId     = "";
	private String mUserKey    = "";
	private String mSaveValue  = "";
	private String mPfKey      = "";
	
	public static void Initilize(Activity ctx, String appid){
		sContext = ctx;
		sAppID = appid;
		// Because of this guard, a second Initilize with a different appid updates sAppID but not
		// the offer id AndroidPay was given.
		if (sInstance == null) {
			sInstance = new PayHelper();
			AndroidPay.Initialize(sContext);
			AndroidPay.setOfferId(appid);
			AndroidPay.setEnv(PAY_ENV);
			AndroidPay.setLogEnable(true);
		}
	}
	
	public static void launchView(final int platId, final String userId, final String userKey, final String pf, final String pfKey, final String saveVal) {
		// Calls made before Initilize, or after hide cleared the singleton, are dropped silently.
		if ( sInstance != null ) {
			sContext.runOnUiThread(new Runnable() 
			{ 
				public void run() 
				{ 
					sInstance.setSkeyParams(platId, userId, userKey, pf, pfKey, saveVal);
					sInstance.LaunchPayWindow();
				} 
			} );
		}
	}
	
	/**
	 * Only the reference is cleared; the next Initilize then creates a new helper and runs the
	 * AndroidPay setup again.
	 */
	public static void hide() {
		if ( sInstance != null ) {
			sInstance = null;
		}
	}
	
    public static PayHelper GetHelper() {
    	return sInstance;
    }
	
	private void setSkeyParams(int platId, String userId, String userKey, String pf, String pfKey, String saveVal)
	{
		mUserId = userId;
		mUserKey = userKey;
		mPayPf = pf;
		mPfKey = pfKey;
		mSaveValue = saveVal;
		// platId 1 selects hy_gameid with wc_actoken; every other value, including 0 or negative
		// ones, selects openid with kp_actoken.
		if ( platId == 1 ) {
			mSessionId = "hy_gameid";
			mSessionType = "wc_actoken";
		} else {
			mSessionId = "openid";
			mSessionType = "kp_actoken";
		}
	}

	@SuppressWarnings("unused")
	@Override
    public void       PayGameNeedLogin()
	{
		// Unity receives a null message here.
		UnityPlayer.UnitySendMessage("WgPayManager", "PayGameNeedLoginNtf", null);
	}

	@SuppressWarnings("unused")
    public native void nativePayGameServiceCallBack(APPayResponseInfo payResponseInfo);

	@SuppressWarnings("unused")
	@Override
    public void       PayGameServiceCallBack(APPayResponseInfo payResponseInfo)
	{
		// For example, resultCode 0, realSaveNum 60 and payState 1 become "0,60,1".
		String msg = String.valueOf(payResponseInfo.resultCode);
		String result = msg + "," + String.valueOf(payResponseInfo.realSaveNum) + "," + String.valueOf(payResponseInfo.payState);
		UnityPlayer.UnitySendMessage("WgPayManager", "PayGameServiceCallBack", result);

	}
	
	private void LaunchPayWindow()
	{
		// The delegate is set before each launch so the SDK's callbacks reach this instance.
		APPayGameService.SetDelegate(this);

		APPayGameService.LaunchSaveCurrencyView(mUserId, mUserKey, mSessionId, mSessionType, 
			mZoneId, mPayPf, mPfKey, mActType, mSaveValue, true, R.drawable.diamond_icon);

		// Credentials are masked so they never reach the log
		Log.w(m_logTag, "APPayGameService.LaunchSaveCurrencyView( " + mUserId + "," + "***"
	            + "," + mSessionId + "," + mSessionType + "," + mZoneId
                + "," + mPayPf + "," + "***" + "," + mActType);

	}

	public native void nativeMpGetSuccess(APMpAns mpAns);
    public native void nativeMpGetFailed(int gs);

    public static void launchMp(final int platId, final String userId, final String userKey, final String pf, final String pfKey) {
		if ( sInstance != null ) {
			sContext.runOnUiThread(new Runnable() 
			{ 
				public void run() 
				{ 
					// The "0" only overwrites mSaveValue, which the Mp request does not use.
					sInstance.setSkeyParams(platId, userId, userKey, pf, pfKey, "0");
					sInstance.GetMpData();
				} 
			} );
		}
	}
 
    private void GetMpData()
    {
    	APPayGameService.SetDelegate(this);
    	// Passing this as the observer sends the reply to onStop, onError or onFinish.
    	APPayGameService.LaunchMp(mUserId, mUserKey, mSessionId, mSessionType, mZoneId, mPayPf, mPfKey, this);
		Log.w(m_logTag, "APPayGameService.launchMp( " + mUserId + "," + "***"
	            + "," + mSessionId + "," + mSessionType + "," + mZoneId
                + "," + mPayPf + "," + "***" + " )");
    }

    @Override
	public void onStop(APBaseHttpAns ans) {
		 // The native side sees -1 for a stopped request and -2 for both errors and a nonzero
		 // result code.
		 nativeMpGetFailed(-1);
	}

	@Override
	public void onError(APBaseHttpAns ans) {
		 nativeMpGetFailed(-2);
	}

	@Override
	public void onFinish(APBaseHttpAns ans) {
		// The cast relies on the reply for this observer being an APMpAns.
		APMpAns iMpData = (APMpAns) ans;
		if ( iMpData.getResultCode() == 0 ) {
	        nativeMpGetSuccess(iMpData);
		} else {
			nativeMpGetFailed(-2);
		}
	}
	
	public static void launchSaveGoodsView(final int platId, final String userId, final String userKey, final String pf, final String pfKey, final String offerId, final String tokenUrl) {
		if ( sInstance != null ) {
			sContext.runOnUiThread(new Runnable() 
			{ 
				public void run() 
				{ 
					sInstance.setSkeyParams(platId, userId, userKey, pf, pfKey, "0");
					sInstance.LaunchPayPropWindow(offerId, tokenUrl);
				} 
			} );
		}
	}
	
	private void LaunchPayPropWindow(String offerId, String tokenUrl)
	{
        Log.d(m_logTag, "AndroidPay.setOfferId(" + offerId + ")");
        // Nothing in this class sets the offer id back to the app id from Initilize, so it keeps
        // this value after the call.
        AndroidPay.setOfferId(offerId);
        APPayGameService.SetDelegate(this);
        
        APPayGameService.LaunchSaveGoodsView(mUserId, mUserKey, mSessionId, mSessionType, 
        		mZoneId, mPayPf, mPfKey, tokenUrl, R.drawable.diamond_icon);
        
        Log.w(m_logTag, "APPayGameService.LaunchPayPropWindow( " + mUserId + "," + "***"
 	            + "," + mSessionId + "," + mSessionType + "," + mZoneId
                + "," + mPayPf + "," + "***" + "," + tokenUrl + " )");
	}
}
