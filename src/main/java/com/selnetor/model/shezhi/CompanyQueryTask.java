package com.selnetor.model.shezhi;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.UiLabels;

/**
 * 管理企业列表的查询任务
 */
class CompanyQueryTask implements Runnable {
    final ManagementCompanyActivity activity;

    CompanyQueryTask(ManagementCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // When not loading, the footer only gets the no-data label. Otherwise paging is reset and
        // loadMode is set to 1 (load more) before the query goes out.
        if (!activity.loading) {
            activity.pullDownView.notifyDidMore(UiLabels.noDataLabel);
        } else {
            activity.resetPageParams();
            activity.loadMode = 1;
            RequestTasks.request("method=mngCompQry", activity.params, activity.companyRequest.callback);
        }
    }
}
