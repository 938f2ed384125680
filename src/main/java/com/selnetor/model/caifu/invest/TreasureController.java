/*
 * Holds the TreasureActivity, the ActivityHelper and a public deedsLayout, and exposes five
 * request callbacks, each built with this controller.
 */
package com.selnetor.model.caifu.invest;

import android.widget.LinearLayout;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.caifu.TreasureActivity;

public class TreasureController {
    TreasureActivity activity;
    public LinearLayout deedsLayout;
    private String remark = "";
    ActivityHelper utils;

    public TreasureController(ActivityHelper utils,
                              TreasureActivity activity) {
        this.utils = utils;
        this.activity = activity;
    }

    /**
     * These field initializers run before the constructor body, so each handler receives the
     * controller before utils and activity are set.
     */
    public RequestTasks.RequestCallback reportCallback = new InvestReportHandler(this);
    public RequestTasks.RequestCallback projectsCallback = new ProjectListHandler(this);
    public RequestTasks.RequestCallback deedsCallback = new InvestListHandler(this);
    public RequestTasks.RequestCallback activitiesCallback = new ActivityListHandler(this);
    public RequestTasks.RequestCallback applyCallback = new ApplyListHandler(this);
}
