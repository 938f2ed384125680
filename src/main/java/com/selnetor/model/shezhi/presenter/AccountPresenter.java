/*
 * Holds the callbacks for the password-change and phone-change request flows, each wired back to
 * this presenter. The constructor keeps the activity only in the one field matching its type and
 * leaves the other three null. The code-request and submit callbacks read the field of the screen
 * they serve, so the presenter has to be built by that screen.
 */
package com.selnetor.model.shezhi.presenter;

import android.app.Activity;

import com.selnetor.controller.network.RequestTasks.RequestCallback;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.shezhi.UpdatePhoneActivity;
import com.selnetor.model.shezhi.UpdatePhoneEndActivity;
import com.selnetor.model.shezhi.UpdatePwdActivity;
import com.selnetor.model.shezhi.UpdatePwdEndActivity;

public class AccountPresenter {
    ActivityHelper actionHelper;

    UpdatePwdActivity updatePwdActivity;
    UpdatePwdEndActivity updatePwdEndActivity;

    UpdatePhoneActivity updatePhoneActivity;
    UpdatePhoneEndActivity updatePhoneEndActivity;

    public AccountPresenter(Activity activity, ActivityHelper actionHelper) {
        this.actionHelper = actionHelper;

        if (activity instanceof UpdatePwdActivity) {
            this.updatePwdActivity = (UpdatePwdActivity) activity;
        } else if (activity instanceof UpdatePwdEndActivity) {
            this.updatePwdEndActivity = (UpdatePwdEndActivity) activity;
        } else if (activity instanceof UpdatePhoneActivity) {
            this.updatePhoneActivity = (UpdatePhoneActivity) activity;
        } else if (activity instanceof UpdatePhoneEndActivity) {
            this.updatePhoneEndActivity = (UpdatePhoneEndActivity) activity;
        }
    }

    /**
     * Field initializers run before the constructor body, so these callbacks get the presenter
     * before its activity field is set; they only read that field when a response arrives.
     */
    public RequestCallback pwdSubmitCallback = new PwdSubmitCallback(this);
    public RequestCallback pwdCodeCallback = new PwdCodeCallback(this);
    public RequestCallback pwdEndCallback = new PwdEndCallback(this);
    public RequestCallback phoneSubmitCallback = new PhoneSubmitCallback(this);
    public RequestCallback phoneCodeCallback = new PhoneCodeCallback(this);
    public RequestCallback phoneEndCodeCallback = new PhoneEndCodeCallback(this);
    public RequestCallback phoneEndCallback = new PhoneEndCallback(this);
}
