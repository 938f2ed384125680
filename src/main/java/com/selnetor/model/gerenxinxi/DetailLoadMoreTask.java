/*
 * Load-more action for the point detail list: if the activity's loading flag is false it only
 * tells the pull-down view there is no more data; otherwise it resets paging params, sets loadMode
 * 1 and sends pointDtl.
 */
package com.selnetor.model.gerenxinxi;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.UiLabels;

class DetailLoadMoreTask implements Runnable {

    final DetailActivity activity;

    DetailLoadMoreTask(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.loading) {
            activity.pullDownView.notifyDidMore(UiLabels.noDataLabel);
        } else {
            activity.resetPageParams();
            activity.loadMode = 1;
            RequestTasks.requestWithDefault("method=pointDtl", activity.params, activity.detailModel.loadCallback, activity.resultKey);
        }
    }
}
