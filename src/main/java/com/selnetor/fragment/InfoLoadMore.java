package com.selnetor.fragment;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.UiLabels;

/**
 * Requests the next page of information, or reports that there is no more data.
 */
class InfoLoadMore implements Runnable {
	final InformationFragment fragment;

	InfoLoadMore(InformationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// When loading is false no request is sent, and the pull-down footer only shows the
		// no-data label.
		if (!fragment.loading) {
			fragment.pullDownView.notifyDidMore(UiLabels.noDataLabel);
			return;
		}

		fragment.resetPageParams();
		fragment.loadMode = 1;
		RequestTasks.request("method=informationQuery", fragment.params,
				fragment.dataSource.loadCallback);
	}
}
