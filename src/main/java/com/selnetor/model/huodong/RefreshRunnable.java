/*
 * Runs on the activity's handler a second after onRefresh, clearing the visible list and the
 * current tab's cache before requesting, because the callbacks append rows to both.
 */
package com.selnetor.model.huodong;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.model.user.UserSession;

import java.util.Properties;

/**
 * Reloads only the current tab from page 0. loadMode = 2 makes the callback send message 1
 * and end the pull-down refresh.
 */
class RefreshRunnable implements Runnable {
    final MyActivityListActivity activity;
    RefreshRunnable(MyActivityListActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        activity.dataList.clear();
        activity.adapter.notifyDataSetChanged();
        activity.currentPage = 0;
        // Page state is reset before the request so the callback's footer text starts from page 0;
        // no pageNo is sent.
        activity.resetPageParams();
        activity.loadMode = 2;
        if (activity.currentTab == 0) {
            activity.myActivities.clear();
            Properties p = new Properties();
            p.setProperty("uid", UserSession.uid);
            RequestTasks.request("method=myAct", p, activity.dataLoader.myCallback);
        } else if (activity.currentTab == 1) {
            activity.otherActivities.clear();
            Properties p = new Properties();
            p.setProperty("uid", UserSession.uid);
            p.setProperty("actType", "1");
            RequestTasks.request("method=myAct", p, activity.dataLoader.otherCallback);
        }
    }
}
