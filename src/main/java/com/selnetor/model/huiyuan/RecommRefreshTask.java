/*
 * Reloads the recommend screen's fans list from page zero, first clearing the rows and the ticked
 * uids, then resending the fans query with loadMode 2.
 */
package com.selnetor.model.huiyuan;

import com.selnetor.controller.network.RequestTasks;

class RecommRefreshTask implements Runnable {
            @Override
            public void run() {
            	activity.dataList.clear();
            	activity.adapter.notifyDataSetChanged();
            	// The reloaded rows come unticked, so the ticked uids go with the old rows.
            	activity.recommModel.checkedUids.clear();
            	activity.currentPage = 0;
            	// After the reset the reload carries the fixed uid and type 2 from the activity's
            	// resetPageParams.
            	activity.resetPageParams();
    			activity.loadMode = 2;
    			RequestTasks.request(activity.fansListQuery, activity.params, activity.recommModel.fansCallback);
            }

			final InnerRecomm2FansActivity activity;
			RecommRefreshTask(InnerRecomm2FansActivity instance){
				activity = instance;
			}
        };
