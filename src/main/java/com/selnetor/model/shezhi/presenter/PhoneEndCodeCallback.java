/*
 * Handles a verification-code reply on UpdatePhoneEndActivity. On errCode 9 it toasts errMsg;
 * otherwise it starts that screen's countdown timer and shows the prompt dialog with the send_code
 * text.
 */
package com.selnetor.model.shezhi.presenter;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks.RequestCallback;

import org.json.JSONObject;

class PhoneEndCodeCallback extends RequestCallback {
    final AccountPresenter presenter;

    PhoneEndCodeCallback(AccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(JSONObject result, int errCode, String errMsg, int addPoint) {
        super.onResponse(result, errCode, errMsg, addPoint);
        try {
            if (errCode == 9) {
                presenter.actionHelper.showToast(errMsg);
            } else {
                // The timer starts before the dialog, so a failure while showing the dialog leaves
                // the countdown running; any exception is only logged.
                presenter.updatePhoneEndActivity.countDownTimer.start();
                presenter.actionHelper.showMessageDialog(
                        presenter.updatePhoneEndActivity.getResources().getString(R.string.prompt),
                        presenter.updatePhoneEndActivity.getResources().getString(R.string.send_code)
                );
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
