/*
 * Load-more action for the notification list: with loading false it only signals no more data to
 * the pull-down view; otherwise it resets paging params, sets loadMode 1 and sends myNotify.
 */
package com.selnetor.model.gerenxinxi;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.UiLabels;

class NotifyLoadMoreTask implements Runnable {

    final ImportantInfoActivity activity;

    NotifyLoadMoreTask(ImportantInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.loading) {
            activity.pullDownView.notifyDidMore(UiLabels.noDataLabel);
        } else {
            activity.resetPageParams();
            activity.loadMode = 1;
            RequestTasks.request("method=myNotify", activity.params, activity.infoModel.loadCallback);
        }
    }
}
