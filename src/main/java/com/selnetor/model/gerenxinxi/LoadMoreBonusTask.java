/*
 * Runs a "load more" step for the bonus list. While the activity's loading flag is set, it
 * rebuilds the paging params and queries the next page with loadMode 1. Otherwise it tells the
 * pull-down view there is no more data, using the shared no-data label.
 */
package com.selnetor.model.gerenxinxi;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.UiLabels;

class LoadMoreBonusTask implements Runnable {
    final MyRwdActivity activity;

    LoadMoreBonusTask(MyRwdActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (this.activity.loading) {
            // More pages remain: request the next page of bonus details.
            this.activity.resetPageParams();
            this.activity.loadMode = 1;
            RequestTasks.requestWithLoader("method=memberBonusInfoQuery", this.activity.params, this.activity.helper, this.activity.myRwdModel.bonusListCallback);
            return;
        }
        this.activity.pullDownView.notifyDidMore(UiLabels.noDataLabel);
    }
}
