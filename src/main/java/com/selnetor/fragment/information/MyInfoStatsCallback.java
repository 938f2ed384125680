/*
 * Copies the personal statistics response into static UserSession fields, then fills the
 * fragment's views from them. It shows the unread badge, three amounts formatted by
 * NumberFormatter.formatWan with a 元 suffix, and the focus and point texts. The project and
 * activity sections are each swapped for their placeholder text when their counts are "0".
 */
package com.selnetor.fragment.information;

import android.view.View;

import org.json.JSONObject;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.NumberFormatter;
import com.selnetor.model.user.UserSession;

/**
 * Request callback for the personal statistics.
 * Populates invest/apply/focus/activity numbers and amounts,
 * and toggles the visibility of the project and activity layouts.
 */
class MyInfoStatsCallback extends RequestTasks.RequestCallback {
    final MyInfoHolder holder;

    MyInfoStatsCallback(MyInfoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onData(JSONObject object) {
        super.onData(object);
        // JSONObject.optString returns an empty string for a missing key, never null, so the
        // equals("0") checks below are safe from null. A missing count is "", which does not equal
        // "0", so its section is shown.
        UserSession.investNum = object.optString("investNum");
        UserSession.applyNum = object.optString("applyNum");
        UserSession.focusNum = object.optString("focusNum");
        UserSession.activityNum = object.optString("actNum");
        UserSession.fansNum = object.optString("fansNum");
        // optInt gives 0 when point is missing or not numeric, so the point text then shows "0".
        UserSession.point = object.optInt("point");

        String requestAmt = object.optString("rReqInvestAmt");
        String upText = object.optString("rGrowAmt");
        String investAmt = object.optString("rInvestAmt");
        // A missing or zero notReadNum hides the badge. A value of 3, for example, shows "3".
        int notReadNum = object.optInt("notReadNum",0);
        if (notReadNum != 0) {
            holder.fragment.serviceNameText.setVisibility(View.VISIBLE);
            holder.fragment.serviceNameText.setText(notReadNum + "");
        } else {
            holder.fragment.serviceNameText.setVisibility(View.GONE);
        }
        holder.fragment.growthAmountText.setText(NumberFormatter
                .formatWan(requestAmt) + "元");
        holder.fragment.upText.setText(NumberFormatter.formatWan(upText)
                + "元");
        holder.fragment.principalAmountText.setText(NumberFormatter
                .formatWan(investAmt) + "元");
        holder.fragment.focusText.setText(object.optString("focusNum"));
        holder.fragment.integralText.setText(UserSession.point + "");

        // The project section is hidden only when applyNum and investNum are both exactly "0".
        // With "0" and "2" it is shown, with applyNum in projectCountText and investNum in
        // projectText2.
        if (UserSession.applyNum.equals("0")
                && UserSession.investNum.equals("0")) {
            holder.fragment.goneText.setVisibility(View.VISIBLE);
            holder.fragment.projectLayout.setVisibility(View.GONE);
        } else {
            holder.fragment.goneText.setVisibility(View.GONE);
            holder.fragment.projectLayout.setVisibility(View.VISIBLE);
            holder.fragment.projectCountText.setText(UserSession.applyNum + "");
            holder.fragment.projectText2.setText(UserSession.investNum + "");
        }

        // The activity section follows the same rule using actNum alone.
        if (UserSession.activityNum.equals("0")) {
            holder.fragment.goneText2.setVisibility(View.VISIBLE);
            holder.fragment.activityLayout.setVisibility(View.GONE);
        } else {
            holder.fragment.goneText2.setVisibility(View.GONE);
            holder.fragment.activityLayout.setVisibility(View.VISIBLE);
            holder.fragment.activityCountText.setText(UserSession.activityNum
                    + "");
        }
    }

    @Override
    public void onError(int requestType, String message) {
        super.onError(requestType, message);
    }
}
