/*
 * Runs when the member fans list asks for more rows, either showing the no-data footer label or
 * requesting the next page of the fans list.
 */
package com.selnetor.model.huiyuan;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.UiLabels;

class FansLoadMoreTask implements Runnable {
    @Override
    public void run() {

        // When the activity's loading flag is false, no request goes out and only the footer label
        // changes.
        if (!activity.loading) {
            activity.pullDownView.notifyDidMore(UiLabels.noDataLabel);
        } else {
            activity.resetPageParams();
            // loadMode 1 is in place before the request, apart from 0 for the first load and 2 for
            // a refresh.
            activity.loadMode = 1;
            RequestTasks.requestWithDefault("method=fansList", activity.params, activity.fansModel.fansCallback, activity.cachedResult);
        }
    }
    
    final MembersFansListActivity activity;
    FansLoadMoreTask(MembersFansListActivity instance){
        activity = instance;
    }
};
