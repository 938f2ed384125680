/*
 * After the base handling it shows errMsg as a toast for every result, and finishes the feedback
 * screen unless errCode is 9, in which case the screen stays open.
 */
package com.selnetor.model.shezhi.presenter;

import com.selnetor.controller.network.RequestTasks.RequestCallback;

import org.json.JSONObject;

class FeedbackCallback extends RequestCallback {
    final FeedbackPresenter presenter;

    FeedbackCallback(FeedbackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(JSONObject result, int errCode, String errMsg, int addPoint) {
        super.onResponse(result, errCode, errMsg, addPoint);
        presenter.actionHelper.showToast(errMsg);
        if (9 != errCode) {
            presenter.activity.finish();
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        super.onError(errCode, errMsg);
    }
}
