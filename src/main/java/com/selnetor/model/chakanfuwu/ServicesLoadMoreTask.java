/*
 * Loads the next page for the services screen when onMore posts it. With loading false it only
 * shows UiLabels.noDataLabel. Otherwise it resets params, sets loadMode 1 and requests the current
 * tab's list: myRpt for tab 0 and publish for tab 1.
 */
package com.selnetor.model.chakanfuwu;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.UiLabels;

class ServicesLoadMoreTask implements Runnable {
	final ServicesNumberActivity activity;

	ServicesLoadMoreTask(ServicesNumberActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.loading) {
			activity.pullDownView.notifyDidMore(UiLabels.noDataLabel);
		} else {
			activity.resetPageParams();
			activity.loadMode = 1;
			if (activity.tabIndex == 0) {
				RequestTasks.requestWithLoader("method=myRpt",
						activity.params, activity.helper,
						activity.servicesRequest.reportCallback);
			} else if (activity.tabIndex == 1) {
				RequestTasks.requestWithLoader("method=publish",
						activity.params, activity.helper,
						activity.servicesRequest.servicesCallback);
			}
		}
	}
}
