package com.selnetor.model.shezhi.presenter;

import com.selnetor.controller.network.RequestTasks.RequestCallback;

import org.json.JSONObject;

class GenericCallback extends RequestCallback {
    final AccountPresenter presenter;

    GenericCallback(AccountPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Only reports the server message, whatever the code, with no navigation or screen change.
     */
    @Override
    public void onResponse(JSONObject result, int errCode, String errMsg, int requestId) {
        super.onResponse(result, errCode, errMsg, requestId);
        presenter.actionHelper.showToast(errMsg);
    }

    @Override
    public void onError(int requestId, String errMsg) {
        super.onError(requestId, errMsg);
    }
}
