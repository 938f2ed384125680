package com.selnetor.model.shezhi.presenter;

import android.content.Intent;

import com.selnetor.MainActivity;
import com.selnetor.controller.network.RequestTasks.RequestCallback;

import org.json.JSONObject;

class PwdEndCallback extends RequestCallback {
    final AccountPresenter presenter;

    PwdEndCallback(AccountPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The message is shown for every code. On success it stores the new password for the next
     * silent login, opens MainActivity and finishes this screen.
     */
    @Override
    public void onResponse(JSONObject result, int errCode, String errMsg, int addPoint) {
        super.onResponse(result, errCode, errMsg, addPoint);
        presenter.actionHelper.showToast(errMsg);
        if (9 != errCode) {
            presenter.actionHelper.putString("pwdEncode", presenter.updatePwdEndActivity.encodedPwd);
            presenter.actionHelper.commitPrefs();
            Intent intent = new Intent(presenter.updatePwdEndActivity, MainActivity.class);
            presenter.updatePwdEndActivity.startActivity(intent);
            presenter.updatePwdEndActivity.finish();
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        super.onError(errCode, errMsg);
        presenter.actionHelper.showToast(errMsg);
    }
}
