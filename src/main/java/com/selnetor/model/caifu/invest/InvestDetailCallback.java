/*
 * Fills the invest detail screen from a single response. Each investList entry becomes an inflated
 * row with status, time and amount, appended to the activity's container.
 */
package com.selnetor.model.caifu.invest;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.NumberFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class InvestDetailCallback extends RequestTasks.RequestCallback {
    final InvestDetailController owner;

    InvestDetailCallback(InvestDetailController investDetailController) {

        this.owner = investDetailController;
    }

    @Override
    public void onResponse(JSONObject responseObject, int status, String message, int addPoint) {

        super.onResponse(responseObject, status, message, addPoint);
        // Status 9 skips the list. For any other status responseObject must be non-null, since its
        // optJSONArray call sits outside the try.
        if (9 != status) {
            // Rows are only appended here and container is not cleared, so another response adds
            // its rows after the existing ones.
            JSONArray list = responseObject.optJSONArray("investList");
            if (list != null) {
                for (int i = 0; i < list.length(); i++) {
                    // The try is per element, so a JSONException on one entry drops only that row
                    // and the loop goes on with the next.
                    try {
                        // 获取列表项
                        JSONObject item = list.getJSONObject(i);
                        // 生成列表项样式对象，并从样式中获取控件对象
                        View sv = LayoutInflater.from(owner.activity).inflate(R.layout.layout__invest_detail_item, null);

                        TextView time = (TextView) sv.findViewById(R.id.investTime);
                        TextView statusView = (TextView) sv.findViewById(R.id.investListence);
                        TextView amount = (TextView) sv.findViewById(R.id.investAmt);


                        // 将内容设置给各个控件
                        statusView.setText(ActivityHelper.optStringSafe(item, "investSts"));
                        ActivityHelper.setTruncatedText(ActivityHelper.optStringSafe(item, "investTime"), time);
                        String amt = ActivityHelper.optStringSafe(item, "investAmt");

                        // Amounts of up to four characters show as given and longer ones through
                        // formatWan. For example "800" gives "800元".
                        if (amt.length() <= 4) {
                            amount.setText(amt + "元");
                        } else {
                            amount.setText(NumberFormatter.formatWan(amt) + "元");
                        }
                        // 将子项添加到父容器中
                        owner.activity.container.addView(sv);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }

    }
}
