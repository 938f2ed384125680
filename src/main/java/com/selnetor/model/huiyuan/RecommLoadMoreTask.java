/*
 * Fetches the next page of the user's fans on the recommend screen, or shows the no-data label
 * when the activity's loading flag is false.
 */
package com.selnetor.model.huiyuan;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.UiLabels;

class RecommLoadMoreTask implements Runnable {
            @Override
            public void run() {

            	if (!activity.loading) {
    				activity.pullDownView.notifyDidMore(UiLabels.noDataLabel);
    			} else {
    			    activity.resetPageParams();
    			    activity.loadMode = 1;
                    // Unlike the other load-more tasks, this uses plain request with the
                    // activity's fansListQuery and no cached default.
                    RequestTasks.request(activity.fansListQuery, activity.params, activity.recommModel.fansCallback);
    			}
            }
            
			final InnerRecomm2FansActivity activity;
			RecommLoadMoreTask(InnerRecomm2FansActivity instance){
				activity = instance;
			}
        };
