/*
 * Handles the reply to the request that ends a phone change. The server message is always shown.
 * Unless the code is 9, and only while the presenter holds an updatePhoneEndActivity, that
 * screen's new phone is copied into UserSession and into the stored prefs.
 */
package com.selnetor.model.shezhi.presenter;

import com.selnetor.controller.network.RequestTasks.RequestCallback;
import com.selnetor.model.user.UserSession;

import org.json.JSONObject;

class PhoneEndCallback extends RequestCallback {
    final AccountPresenter presenter;

    PhoneEndCallback(AccountPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Reports the server message, whatever the code, with no navigation or screen change. After a
     * phone change it also stores the new phone for the next login.
     */
    @Override
    public void onResponse(JSONObject result, int errCode, String errMsg, int addPoint) {
        super.onResponse(result, errCode, errMsg, addPoint);
        presenter.actionHelper.showToast(errMsg);
        if (9 != errCode && presenter.updatePhoneEndActivity != null) {
            UserSession.phoneNumber = presenter.updatePhoneEndActivity.newPhone;
            // phoneN and tel both get the plain number and telEncode gets the encoded one.
            // commitPrefs runs after the three puts, so all of them are written together.
            presenter.actionHelper.putString("phoneN", presenter.updatePhoneEndActivity.newPhone);
            presenter.actionHelper.putString("tel", presenter.updatePhoneEndActivity.newPhone);
            presenter.actionHelper.putString("telEncode", presenter.updatePhoneEndActivity.encodedPhone);
            presenter.actionHelper.commitPrefs();
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        // Adds nothing to super, so no toast is shown here for a request error.
        super.onError(errCode, errMsg);
    }
}
