// Stand-in for the billing SDK, a service not rebuilt here: nothing is ever paid through it.
package com.pay.http;

public interface IAPHttpAnsObserver {
	void onStop(APBaseHttpAns ans);

	void onError(APBaseHttpAns ans);

	void onFinish(APBaseHttpAns ans);
}
