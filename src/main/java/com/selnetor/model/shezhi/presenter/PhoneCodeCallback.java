/*
 * Handles the reply to a verification-code request on the phone-change screen. errCode 9 shows
 * errMsg as a toast; any other code starts the screen's countdown timer and shows the prompt
 * dialog with the send_code text.
 */
package com.selnetor.model.shezhi.presenter;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks.RequestCallback;

import org.json.JSONObject;

class PhoneCodeCallback extends RequestCallback {
    final AccountPresenter presenter;

    PhoneCodeCallback(AccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(JSONObject result, int errCode, String errMsg, int addPoint) {
        super.onResponse(result, errCode, errMsg, addPoint);
        try {
            if (errCode == 9) {
                presenter.actionHelper.showToast(errMsg);
            } else {
                // Reads updatePhoneActivity, which is null unless the presenter was built by that
                // screen; the exception would then only be logged by the catch below, and nothing
                // is shown.
                presenter.updatePhoneActivity.countDownTimer.start();
                presenter.actionHelper.showMessageDialog(
                        presenter.updatePhoneActivity.getResources().getString(R.string.prompt),
                        presenter.updatePhoneActivity.getResources().getString(R.string.send_code)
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
