/*
 * Refreshes the information list. It empties the rows and notifies the adapter, zeroes currentPage
 * and resets the paging parameters, sets loadMode 2 so the response is handled as a refresh, then
 * requests informationQuery.
 */
package com.selnetor.fragment;

import com.selnetor.controller.network.RequestTasks;

/**
 * Clears the information list and requests the first page again.
 */
class InfoRefresher implements Runnable {
	final InformationFragment fragment;

	InfoRefresher(InformationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.dataList.clear();
		fragment.adapter.notifyDataSetChanged();
		fragment.currentPage = 0;
		fragment.resetPageParams();
		fragment.loadMode = 2;
		RequestTasks.request("method=informationQuery", fragment.params,
				fragment.dataSource.loadCallback);
	}
}
