/*
 * Reloads the member list from page zero by clearing the shown rows, notifying the adapter,
 * rewinding currentPage, rebuilding params and sending memberList with loadMode 2.
 */
package com.selnetor.model.huiyuan;

import com.selnetor.controller.network.RequestTasks;

class MembersRefreshTask implements Runnable {
		    @Override
			public void run() {
		    	activity.dataList.clear();
		    	// The adapter is told right away so the emptied list is drawn while the request is
		    	// in flight.
		    	activity.adapter.notifyDataSetChanged();
		    	activity.currentPage = 0;
		    	activity.resetPageParams();
				activity.loadMode = 2;
				RequestTasks.requestWithDefault("method=memberList", activity.params, activity.memberListModel.memberCallback, activity.cachedResult);
			}
		    
		    final MembersListActivity activity;
		    MembersRefreshTask(MembersListActivity instance){
		        activity = instance;
		    }
		};
