/*
 * Asks for the next page of members for a BigBossFragment. When the fragment's loading flag is
 * off, it only writes the no-data label into the pull-down footer.
 */
package com.selnetor.fragment;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.UiLabels;

class LoadMoreRunnable implements Runnable {

    final BigBossFragment fragment;

    LoadMoreRunnable(BigBossFragment param) {
        this.fragment = param;
    }
   
    @Override
    public void run() {
        if (!this.fragment.loading) {
            this.fragment.pullDownView.notifyDidMore(UiLabels.noDataLabel);
            return;
        }

        this.fragment.resetPageParams();

        // Set to 1 before the request. The search watcher sets 0 and the refresh runnable sets 2
        // for the same memberList call.
        this.fragment.loadMode = 1;
        RequestTasks.requestWithDefault("method=memberList", this.fragment.params, this.fragment.memberQuery.callback, this.fragment.friendsListResult);
    }
}
