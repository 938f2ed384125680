/*
 * Counts the entries of prjList in a project-list response and shows the count in the fragment.
 * The count is also stored as a string in UserSession.projectNum. With no projects, the holder's
 * container is emptied and hidden. A response of type 9 is ignored after the superclass call.
 */
package com.selnetor.fragment.information;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.model.user.UserSession;

/**
 * Request callback for the user's project list.
 * Updates the project count shown by the fragment and {@link UserSession#projectNum}.
 */
class MyInfoProjectCountCallback extends RequestTasks.RequestCallback {
    final MyInfoHolder holder;

    MyInfoProjectCountCallback(MyInfoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResponse(JSONObject object, int requestType, String message,
            int addPoint) {
        super.onResponse(object, requestType, message, addPoint);
        if (requestType == 9) {
            return;
        }
        JSONArray prjList = object.optJSONArray("prjList");
        // A missing prjList counts as 0, so it takes the empty branch and the text still shows
        // "0".
        int projectCount = prjList == null ? 0 : prjList.length();

        if (prjList == null || projectCount == 0) {
            holder.container.removeAllViews();
            holder.container.setVisibility(View.GONE);
            UserSession.projectNum = "0";
        } else {
            UserSession.projectNum = projectCount + "";
        }

        // The text is set in both branches. For example, 4 entries give "4" both here and in
        // UserSession.projectNum.
        holder.fragment.projectText.setText(projectCount + "");
    }
}
