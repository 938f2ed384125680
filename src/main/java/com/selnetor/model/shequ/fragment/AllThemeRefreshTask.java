/*
 * Runnable posted one second after a pull-down that empties the theme list and queries it again.
 */
package com.selnetor.model.shequ.fragment;

import com.selnetor.controller.network.RequestTasks;

class AllThemeRefreshTask implements Runnable {
    final AllThemeFragment fragment;
    AllThemeRefreshTask(AllThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Old rows are cleared and the adapter notified before the query is sent.
        fragment.dataList.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.currentPage = 0;
        fragment.resetPageParams();
        // Refresh sets loadMode to 2; loading more sets it to 1.
        fragment.loadMode = 2;
        RequestTasks.request("method=prjForumQry", fragment.params, fragment.themeLoader.listListener);
    }
}
