/*
 * Handles the reply to the recommend request by showing the returned message as a toast through
 * the activity's helper, then closing the recommend screen unless the code is 9.
 */
package com.selnetor.model.huiyuan;

import com.selnetor.controller.network.RequestTasks;

import org.json.JSONObject;

class RecommendCallback extends RequestTasks.RequestCallback {
        @Override
        public void onResponse(JSONObject json, int responseCode, String msg, int addPoint) {
            clickListener.activity.dataHelper.showToast(msg);
            // Code 9 keeps the screen open after the toast; any other code closes it.
            if (9 != responseCode) {
                clickListener.activity.finish();
            }
        }

        /**
         * Reaches the activity through the click listener that sent the request.
         */
        final RecommendClickListener clickListener;

        RecommendCallback(RecommendClickListener listener) {
            this.clickListener = listener;
        }
    }
