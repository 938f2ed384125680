/*
 * Runnable that reloads ManagementCompanyActivity's company list from scratch, calling mngCompQry
 * with the activity's params and its companyRequest callback.
 */
package com.selnetor.model.shezhi;

import com.selnetor.controller.network.RequestTasks;

class CompanyRefreshTask implements Runnable {
    final ManagementCompanyActivity activity;

    CompanyRefreshTask(ManagementCompanyActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        // Clears the rows and loads the list again from page 0; loadMode 2 marks a refresh.
        activity.dataList.clear();
        // The adapter is told about the cleared list before the request, so no old rows stay on
        // screen while it loads.
        activity.adapter.notifyDataSetChanged();
        activity.currentPage = 0;
        activity.resetPageParams();
        activity.loadMode = 2;
        RequestTasks.request("method=mngCompQry", activity.params, activity.companyRequest.callback);
    }
}
