/*
 * Handles the method=verifyCode response. Code 9 shows the server message. Code 0 opens a dialog
 * saying the number is already registered, and its confirm button opens login through
 * GoLoginClickListener. Any other code starts the resend countdown and shows the send_code
 * message.
 */
package com.selnetor.model.zhuce;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;

import org.json.JSONObject;

class VerifyCodeCallback extends RequestTasks.RequestCallback {
	final RegisterRequests requests;

	VerifyCodeCallback(RegisterRequests requests) {
		this.requests = requests;
	}

	@Override
	public void onResponse(JSONObject infos, int responseCode,
			String errorMsg, int addPoint) {
		super.onResponse(infos, responseCode, errorMsg, addPoint);
		if (9 == responseCode) {
			requests.helper.showToast(errorMsg);
		} else if(responseCode==0){
			requests.helper.showConfirmDialog("温馨提示", "您已经注册,是否前往登录!(获取到的验证码可以用来登录)", "前往登录", "取消",new GoLoginClickListener(this), null);
		} else {
			// The timer starts only on this branch, so after code 9, code 0 or an error the
			// get-code button stays enabled and can be tapped again at once.
			requests.timer.start();
			requests.helper.showMessageDialog(requests.activity.getResources()
					.getString(R.string.prompt), requests.activity
					.getResources().getString(R.string.send_code));
		}
	}

	@Override
	public void onError(int code, String msg) {
		super.onError(code, msg);
		requests.helper.showToast(msg);
	}
}
