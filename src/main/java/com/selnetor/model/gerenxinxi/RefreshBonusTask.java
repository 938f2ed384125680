package com.selnetor.model.gerenxinxi;

import com.selnetor.controller.network.RequestTasks;

/**
 * Restarts the bonus list from page zero. It clears the rows, resets paging and sets
 * loadMode to 2 before querying.
 */
class RefreshBonusTask implements Runnable {
    final MyRwdActivity activity;

    RefreshBonusTask(MyRwdActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.dataList.clear();
        this.activity.adapter.notifyDataSetChanged();
        this.activity.currentPage = 0;
        this.activity.resetPageParams();
        this.activity.loadMode = 2;
        RequestTasks.requestWithLoader("method=memberBonusInfoQuery", this.activity.params, this.activity.helper, this.activity.myRwdModel.bonusListCallback);
    }
}
