/*
 * Handles the method=regedit response. Code 9 shows the server message. Otherwise it saves the
 * info, sets UserSession uid and phone, stores the encoded and plain values in preferences, hides
 * the keyboard and logs in with the same encoded tel and pwd.
 */
package com.selnetor.model.zhuce;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.model.user.UserSession;

import java.util.Properties;

import org.json.JSONObject;

/**
 * 注册结果回调
 * 
 */
class RegisterResultCallback extends RequestTasks.RequestCallback {
	final RegisterRequests requests;

	RegisterResultCallback(RegisterRequests requests) {
		super();
		this.requests = requests;
	}

	@Override
	public void onResponse(JSONObject infos, int responseCode, String errorMsg,
			int addPoint) {
		super.onResponse(infos, responseCode, errorMsg, addPoint);
		if (9 == responseCode) {
			requests.endHelper.showToast(errorMsg);
		} else {
			requests.endHelper.saveUserInfo("register", infos);
			UserSession.uid = infos.optString("uid");
			UserSession.phoneNumber=requests.endActivity.tel;
			requests.endHelper.putString("telEncode", requests.endActivity.encodedTel);
			requests.endHelper.putString("pwdEncode", requests.endActivity.encodedPwd);
			requests.endHelper.putString("tel", requests.endActivity.tel);
			requests.endHelper.putString("pwd", "");//不保存明文密码，自动登录用pwdEncode
			// Committed before the login request starts, so the stored values are in place even if
			// that login then fails.
			requests.endHelper.commitPrefs();
			requests.endHelper.hideKeyboard();
			Properties params = BaseApplication.getConfig();
			// Clearing drops regedit keys such as name and recommendTel, leaving only tel and pwd
			// for the login request.
			params.clear();
			params.put("tel", requests.endActivity.encodedTel);
			params.put("pwd", requests.endActivity.encodedPwd);
			RequestTasks.requestWithLoader("method=login", params,requests.endHelper,requests.loginAfterRegisterCallback);
		}
	}

	@Override
	public void onError(int code, String msg) {
		super.onError(code, msg);
		requests.endHelper.showToast(msg);
	}
}
