package com.selnetor.fragment;

import com.selnetor.controller.network.RequestTasks;

class RefreshRunnable implements Runnable {

    final BigBossFragment fragment;

    RefreshRunnable(BigBossFragment param) {
        this.fragment = param;
    }

    @Override
    public void run() {
        this.fragment.dataList.clear();
        this.fragment.adapter.notifyDataSetChanged();

        this.fragment.currentPage = 0;
        this.fragment.resetPageParams();

        // 2 marks a refresh. The request goes out for the first page, with the search keyword and
        // the cached list result as fallback.
        this.fragment.loadMode = 2;
        RequestTasks.requestWithDefault("method=memberList", this.fragment.params, this.fragment.memberQuery.callback, this.fragment.friendsListResult);
    }
}
