/*
 * Runnable posted by CommunityActivity.onMore. When the activity's loading flag is false it ends
 * the load-more with the no-data label; otherwise it rebuilds the activity's params and sends the
 * comment query again.
 */
package com.selnetor.model.shequ;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.UiLabels;

class CommunityLoadMoreTask implements Runnable {

    CommunityActivity activity;

    CommunityLoadMoreTask(CommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.loading) {
            activity.pullDownView.notifyDidMore(UiLabels.noDataLabel);
        } else {
            activity.resetPageParams();
            // loadMode 1 marks this request as a load-more.
            activity.loadMode = 1;
            RequestTasks.requestWithLoader("method=prjForumQry", activity.params, activity.helper, activity.api.commentListener);
        }

    }
}
