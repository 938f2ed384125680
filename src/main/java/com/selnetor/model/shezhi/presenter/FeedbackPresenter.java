/*
 * Ties FeedbackCallback to the feedback screen and ActivityHelper; activity stays null unless the
 * constructor receives a FeedbackActivity, and the callback calls finish on it.
 */
package com.selnetor.model.shezhi.presenter;

import android.app.Activity;

import com.selnetor.controller.network.RequestTasks.RequestCallback;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.shezhi.FeedbackActivity;

public class FeedbackPresenter {
    FeedbackActivity activity;
    ActivityHelper actionHelper;

    public FeedbackPresenter(Activity activity, ActivityHelper actionHelper) {
        this.actionHelper = actionHelper;

        if (activity instanceof FeedbackActivity) {
            this.activity = (FeedbackActivity) activity;
        }
    }

    public RequestCallback callback = new FeedbackCallback(this);
}
