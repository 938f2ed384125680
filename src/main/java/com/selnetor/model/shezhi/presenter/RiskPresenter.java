/*
 * Holds the risk screen for RiskCallback, which writes the response into that activity's text and
 * button views.
 */
package com.selnetor.model.shezhi.presenter;

import com.selnetor.controller.network.RequestTasks.RequestCallback;
import com.selnetor.model.shezhi.RiskActivity;

public class RiskPresenter {
    RiskActivity activity;
    public RequestCallback callback = new RiskCallback(this);
    public RiskPresenter(RiskActivity activity) {
        this.activity = activity;
    }
}
