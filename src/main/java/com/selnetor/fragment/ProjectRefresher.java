package com.selnetor.fragment;

import com.selnetor.controller.network.RequestTasks;

/**
 * Clears the project list and requests the first page again.
 */
class ProjectRefresher implements Runnable {
	final ProjectFragment fragment;

	ProjectRefresher(ProjectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.dataList.clear();
		fragment.adapter.notifyDataSetChanged();
		fragment.resetPageParams();
		// Mode 2 marks this request as a refresh; the list response handler reads loadMode
		// to decide how results are delivered.
		fragment.loadMode = 2;
		RequestTasks.requestWithDefault("method=prjList", null,
				fragment.listCallbacks.callback, fragment.listResult);
	}
}
