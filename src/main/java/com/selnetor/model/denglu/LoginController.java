/*
 * Holds the activity, helper and countdown timer that the three request callbacks use, and builds
 * one callback each for sending a code, login and startup.
 */
package com.selnetor.model.denglu;

import android.os.CountDownTimer;

import com.selnetor.controller.network.RequestTasks.RequestCallback;
import com.selnetor.controller.utils.ActivityHelper;

public class LoginController {

    LoginActivity activity;

    ActivityHelper helper;
    CountDownTimer countDownTimer;

    /**
     * Field initializers run before the constructor body, so each callback gets a reference to
     * this controller and reads its fields only when a reply arrives, after they have been set.
     */
    public RequestCallback sendCodeCallback = new SendCodeCallback(this);

    public RequestCallback loginCallback = new LoginCallback(this);

    public RequestCallback startupCallback = new StartupCallback(this);

    public LoginController(LoginActivity activity, ActivityHelper helper, CountDownTimer countDownTimer) {
        this.helper = helper;
        this.activity = activity;
        this.countDownTimer = countDownTimer;
    }


}
