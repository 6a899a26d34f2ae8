// Stand-in for the billing SDK, a service not rebuilt here: nothing is ever paid through it.
package com.pay.network.modle;

import com.pay.http.APBaseHttpAns;

public class APMpAns extends APBaseHttpAns {
	private final int resultCode;

	public APMpAns(int resultCode) {
		this.resultCode = resultCode;
	}

	public int getResultCode() {
		return resultCode;
	}
}
