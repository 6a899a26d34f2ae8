// Stand-in for the billing SDK, a service not rebuilt here: nothing is ever paid through it.
package com.pay.http;

public class APBaseHttpAns {
}
