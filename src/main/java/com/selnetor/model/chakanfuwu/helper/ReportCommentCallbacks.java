/*
 * Bundles the report comment screen's two request callbacks with the activity and helper they
 * reach through this object. Field initializers run before the constructor body, so both callbacks
 * are created while activity and utils are still null.
 */
package com.selnetor.model.chakanfuwu.helper;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.chakanfuwu.ReportCommentActivity;

/**
 * Request callbacks of the report comment screen.
 */
public class ReportCommentCallbacks {
    ActivityHelper utils;
    ReportCommentActivity activity;

    public RequestTasks.RequestCallback submitCallback = new ReportCommentSubmitCallback(this);
    public RequestTasks.RequestCallback detailCallback = new ReportCommentDetailCallback(this);

    public ReportCommentCallbacks(ReportCommentActivity activity, ActivityHelper utils) {
        this.activity = activity;
        this.utils = utils;
    }
}
