/*
 * Holds the InvestDetailActivity for InvestDetailCallback, which appends rows to its container,
 * and exposes that callback.
 */
package com.selnetor.model.caifu.invest;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.caifu.InvestDetailActivity;

public class InvestDetailController {
    InvestDetailActivity activity;
    private ActivityHelper utils;

    public InvestDetailController(InvestDetailActivity investDetailActivity,
                                  ActivityHelper utils) {

        this.activity = investDetailActivity;
        this.utils = utils;
    }

    /**
     * Built during field initialization, before the constructor assigns activity. The callback
     * only keeps the controller and reads activity when a response arrives.
     */
    public RequestTasks.RequestCallback callback = new InvestDetailCallback(this);
}
