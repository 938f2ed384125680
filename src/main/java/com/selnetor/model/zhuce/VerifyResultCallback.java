/*
 * Handles the method=verify response from RegisterActivity. Code 9 shows the verify_fail message
 * in a dialog; any other code opens RegisterEndActivity and passes the trimmed phone field as
 * "tel".
 */
package com.selnetor.model.zhuce;

import android.content.Intent;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.ActivityHelper;

import org.json.JSONObject;

class VerifyResultCallback extends RequestTasks.RequestCallback {
	final RegisterRequests requests;

	VerifyResultCallback(RegisterRequests requests) {
		super();
		this.requests = requests;
	}

	@Override
	public void onResponse(JSONObject infos, int responseCode, String errorMsg,
			int addPoint) {
		super.onResponse(infos, responseCode, errorMsg, addPoint);
		if (9 == responseCode) {
			requests.helper.showMessageDialog(requests.activity.getResources()
					.getString(R.string.prompt), requests.activity
					.getResources().getString(R.string.verify_fail));
		} else {
			Intent intent = new Intent(requests.activity,
					RegisterEndActivity.class);
			// The number is read from the field when the response arrives, so an edit made while
			// the request was running is what gets passed on.
			ActivityHelper.putStringExtra(intent, "tel", requests.activity.phoneInput.getText().toString().trim());
			requests.activity.startActivity(intent);
		}
	}

	@Override
	public void onError(int code, String msg) {
		super.onError(code, msg);
		requests.helper.showToast(msg);
	}
}
