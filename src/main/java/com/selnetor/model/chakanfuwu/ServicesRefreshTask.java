/*
 * Reloads the current tab from scratch when onRefresh posts it. It empties dataList and redraws,
 * sets currentPage to 0, resets params and sets loadMode 2. It then clears the tab's own list and
 * requests it again: myRpt for tab 0 and publish for tab 1.
 */
package com.selnetor.model.chakanfuwu;

import com.selnetor.controller.network.RequestTasks;

class ServicesRefreshTask implements Runnable {
	final ServicesNumberActivity activity;

	ServicesRefreshTask(ServicesNumberActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.dataList.clear();
		activity.adapter.notifyDataSetChanged();
		activity.currentPage = 0;
		activity.resetPageParams();
		activity.loadMode = 2;
		if (activity.tabIndex == 0) {
			activity.reportList.clear();
			RequestTasks.requestWithLoader("method=myRpt", activity.params,
					activity.helper, activity.servicesRequest.reportCallback);
		} else if (activity.tabIndex == 1) {
			activity.publishList.clear();
			RequestTasks.requestWithLoader("method=publish", activity.params,
					activity.helper, activity.servicesRequest.servicesCallback);
		}
	}
}
