/*
 * Runnable posted one second after a pull-down. It empties the comment list on screen at once,
 * resets the page counter to 0 and sends the comment query again, marked with loadMode 2.
 */
package com.selnetor.model.shequ;

import com.selnetor.controller.network.RequestTasks;

class CommunityRefreshTask implements Runnable {

    CommunityActivity activity;

    CommunityRefreshTask(CommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dataList.clear();
        activity.adapter.notifyDataSetChanged();
        activity.currentPage = 0;
        activity.resetPageParams();
        activity.loadMode = 2;
        RequestTasks.requestWithLoader("method=prjForumQry", activity.params, activity.helper, activity.api.commentListener);

    }
}
