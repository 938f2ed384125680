package com.selnetor.model.huodong;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.UiLabels;
import com.selnetor.model.user.UserSession;

import java.util.Properties;

/**
 * Fetches the next page of the current tab only while loading is set; otherwise it just sets the
 * footer to the no-data label. loadMode = 1 makes the callback send message 2 instead of 1.
 */
class LoadMoreRunnable implements Runnable {
    final MyActivityListActivity activity;
    LoadMoreRunnable(MyActivityListActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        if (!activity.loading) {
            activity.pullDownView.notifyDidMore(UiLabels.noDataLabel);
        } else {
            activity.loadMode = 1;
            if (activity.currentTab == 0) {
                Properties params = new Properties();
                params.setProperty("uid", UserSession.uid);
                params.setProperty("pageNo", "" + (activity.myPageNo + 1));
                RequestTasks.request("method=myAct", params, activity.dataLoader.myCallback);
            } else if (activity.currentTab == 1) {
                Properties params = new Properties();
                params.setProperty("uid", UserSession.uid);
                // Asks for the page after the last one stored, e.g. otherPageNo 2 requests pageNo
                // 3.
                params.setProperty("pageNo", "" + (activity.otherPageNo + 1));
                params.setProperty("actType", "1");
                RequestTasks.request("method=myAct", params, activity.dataLoader.otherCallback);
            }
        }
    }
}
