/*
 * Advances the password-change flow to UpdatePwdEndActivity when the submission is accepted;
 * errCode 9 instead shows errMsg as a toast and stays on the screen.
 */
package com.selnetor.model.shezhi.presenter;

import android.content.Intent;

import com.selnetor.controller.network.RequestTasks.RequestCallback;
import com.selnetor.model.shezhi.UpdatePwdEndActivity;

import org.json.JSONObject;

class PwdSubmitCallback extends RequestCallback {
    final AccountPresenter presenter;

    PwdSubmitCallback(AccountPresenter presenter) {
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
                        presenter.updatePwdActivity,
                        UpdatePwdEndActivity.class);
                // The trimmed contents of the code input go to the next screen under the "code"
                // key, read when the response arrives rather than when the request was sent.
                intent.putExtra("code", presenter.updatePwdActivity.codeInput.getText()
                        .toString().trim());
                presenter.updatePwdActivity.startActivity(intent);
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
