package com.selnetor.model.shezhi;

import com.selnetor.controller.network.RequestTasks;

class CompanyRefreshTask implements Runnable {
    final ManagementCompanyActivity activity;

    CompanyRefreshTask(ManagementCompanyActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        // Clears the rows and loads the list again from page 0; pendingRequests 2 marks a refresh.
        activity.dataList.clear();
        activity.adapter.notifyDataSetChanged();
        activity.currentPage = 0;
        activity.resetPageParams();
        activity.pendingRequests = 2;
        RequestTasks.request("method=mngCompQry", activity.params, activity.companyRequest.callback);
    }
}
