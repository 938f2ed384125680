/*
 * Handles a reply that carries a stored comment. Status 9 shows info as a toast; any other status
 * reads commentType and readComment, marks one of the owner activity's three tabs as chosen and
 * puts the comment into contentInput. All views and the toast helper are reached through the
 * ReportCommentCallbacks owner, so its activity's tabs and input must exist before the reply
 * arrives.
 */
package com.selnetor.model.chakanfuwu.helper;

import android.graphics.Color;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;

import org.json.JSONObject;

class ReportCommentDetailCallback extends RequestTasks.RequestCallback {
    /**
     * Gives access to utils for the toast and to the activity whose tabs and input are updated.
     */
    final ReportCommentCallbacks owner;

    ReportCommentDetailCallback(ReportCommentCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response, int status, String info, int addPoint) {
        // Status 9 only shows the info text; any other status is read as a loaded comment.
        if(9 == status) {
            // Only the toast is shown; the tabs and the input keep whatever they showed before.
            owner.utils.showToast(info);
        } else {
            // optString returns an empty string for a missing key, so none of these values is ever
            // null.
            String readFlg = response.optString("readFlg");
            String type = response.optString("commentType");
            String comment = response.optString("readComment");
            String readTime = response.optString("readTime");

            // Highlight the tab matching the comment type
            if (null != type && !"".equals(type)) {
                // Type "0" selects the first tab, "1" the second, and any other non-empty value
                // the third; the chosen tab gets the red background and white text, the other two
                // the border and grey text.
                if (type.equals("0")) {
                    owner.activity.firstTab.setBackgroundResource(R.drawable.shape_button_red_angle);
                    owner.activity.secondTab.setBackgroundResource(R.drawable.shape_border_write);
                    owner.activity.thirdTab.setBackgroundResource(R.drawable.shape_border_write);

                    // Text colors change together with the backgrounds, so the chosen tab always
                    // has white text on the red shape and the others grey text on the border.
                    owner.activity.firstTab.setTextColor(Color.parseColor("#ffffff"));
                    owner.activity.secondTab.setTextColor(Color.parseColor("#666666"));
                    owner.activity.thirdTab.setTextColor(Color.parseColor("#666666"));
                } else if (type.equals("1")) {
                    owner.activity.secondTab.setBackgroundResource(R.drawable.shape_button_red_angle);
                    owner.activity.firstTab.setBackgroundResource(R.drawable.shape_border_write);
                    owner.activity.thirdTab.setBackgroundResource(R.drawable.shape_border_write);

                    owner.activity.secondTab.setTextColor(Color.parseColor("#ffffff"));
                    owner.activity.firstTab.setTextColor(Color.parseColor("#666666"));
                    owner.activity.thirdTab.setTextColor(Color.parseColor("#666666"));
                } else {
                    owner.activity.thirdTab.setBackgroundResource(R.drawable.shape_button_red_angle);
                    owner.activity.secondTab.setBackgroundResource(R.drawable.shape_border_write);
                    owner.activity.firstTab.setBackgroundResource(R.drawable.shape_border_write);

                    owner.activity.thirdTab.setTextColor(Color.parseColor("#ffffff"));
                    owner.activity.secondTab.setTextColor(Color.parseColor("#666666"));
                    owner.activity.firstTab.setTextColor(Color.parseColor("#666666"));
                }

                // The comment text is filled only when a type is present; an empty type leaves the
                // tabs and the input untouched.
                owner.activity.contentInput.setText(comment);
            }
        }
    }
}
