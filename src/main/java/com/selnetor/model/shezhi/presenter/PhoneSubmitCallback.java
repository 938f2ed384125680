/*
 * Moves the phone-change flow from its first screen to UpdatePhoneEndActivity once the server
 * accepts the submission. errCode 9 only toasts errMsg. Any other code opens the next screen and
 * passes the trimmed text of the first screen's code field as the "code" extra.
 */
package com.selnetor.model.shezhi.presenter;

import android.content.Intent;

import com.selnetor.controller.network.RequestTasks.RequestCallback;
import com.selnetor.model.shezhi.UpdatePhoneEndActivity;

import org.json.JSONObject;

class PhoneSubmitCallback extends RequestCallback {
    final AccountPresenter presenter;

    PhoneSubmitCallback(AccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(JSONObject result, int errCode, String errMsg, int addPoint) {
        super.onResponse(result, errCode, errMsg, addPoint);
        try {
            if (errCode == 9) {
                presenter.actionHelper.showToast(errMsg);
            } else {
                Intent intent = new Intent(
                        presenter.updatePhoneActivity,
                        UpdatePhoneEndActivity.class
                );
                // The code is read from the input when the response arrives, so edits made while
                // the request was pending are what get passed on.
                intent.putExtra(
                        "code",
                        presenter.updatePhoneActivity.codeInput.getText().toString().trim()
                );
                presenter.updatePhoneActivity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        super.onError(errCode, errMsg);
    }
}
