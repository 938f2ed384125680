/*
 * Refresh action for the point detail list: it empties the shown rows, sets currentPage back to 0,
 * resets params and sends pointDtl with loadMode 2, where the load-more task sets 1.
 */
package com.selnetor.model.gerenxinxi;

import com.selnetor.controller.network.RequestTasks;

class DetailRefreshTask implements Runnable {

    final DetailActivity activity;

    DetailRefreshTask(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dataList.clear();
        activity.adapter.notifyDataSetChanged();
        activity.currentPage = 0;
        activity.resetPageParams();
        activity.loadMode = 2;
        RequestTasks.requestWithDefault("method=pointDtl", activity.params, activity.detailModel.loadCallback, activity.resultKey);
    }
}
