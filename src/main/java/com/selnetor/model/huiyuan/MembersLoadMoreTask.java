/*
 * Loads the next page of the member list when the pull view asks for more, or shows the no-data
 * footer label when the activity's loading flag is false.
 */
package com.selnetor.model.huiyuan;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.UiLabels;

class MembersLoadMoreTask implements Runnable {
    @Override
    public void run() {

        if (!activity.loading) {
            activity.pullDownView.notifyDidMore(UiLabels.noDataLabel);
        } else {
            // Params are rebuilt before each page request, and loadMode 1 is set before sending so
            // it is in place when memberCallback runs.
            activity.resetPageParams();
            activity.loadMode = 1;
            RequestTasks.requestWithDefault("method=memberList", activity.params, activity.memberListModel.memberCallback, activity.cachedResult);
        }
    }
	    
    final MembersListActivity activity;
    MembersLoadMoreTask(MembersListActivity instance){
        activity = instance;
    }
};
