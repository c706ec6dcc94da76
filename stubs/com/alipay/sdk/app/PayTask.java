// Stand-in for Alipay's payment SDK (a billing service): every payment comes back unpaid, as a
// user who cancelled, in Alipay's resultStatus={..};memo={..};result={..} form.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
