package com.selnetor.fragment;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.UiLabels;

/**
 * Requests the next page of projects, or reports that there is no more data.
 */
class ProjectLoadMore implements Runnable {
	final ProjectFragment fragment;

	ProjectLoadMore(ProjectFragment fragment) {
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
		RequestTasks.request("method=prjList", fragment.params,
				fragment.listCallbacks.callback);
	}
}
