/*
 * Refresh action for the notification list: it clears the shown rows, sets currentPage to 0,
 * resets params and sends myNotify with loadMode 2 through the activity's loadCallback.
 */
package com.selnetor.model.gerenxinxi;

import com.selnetor.controller.network.RequestTasks;

class NotifyRefreshTask implements Runnable {

    final ImportantInfoActivity activity;

    NotifyRefreshTask(ImportantInfoActivity importantInfoActivity) {
        activity = importantInfoActivity;
    }

    @Override
    public void run() {
        activity.dataList.clear();
        activity.adapter.notifyDataSetChanged();
        activity.currentPage = 0;
        activity.resetPageParams();
        activity.loadMode = 2;
        RequestTasks.request("method=myNotify", activity.params, activity.infoModel.loadCallback);
    }
}
