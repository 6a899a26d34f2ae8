// Stand-in for the billing SDK, a service not rebuilt here: nothing is ever paid through it.
package com.pay.api;

public class APPayResponseInfo {
	public int resultCode;
	public int realSaveNum;
	public int payState;
}
