/*
 * Opens the report comment screen for one report row, copying that row's rptTitle, readTime and
 * rptNo strings into the intent as extras under the same keys. The row is chosen by the position
 * captured at construction, and it is read from the shared list only when the click happens.
 */
package com.selnetor.model.chakanfuwu.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.chakanfuwu.ReportCommentActivity;

import java.util.List;
import java.util.Map;

class ReportItemClickListener implements View.OnClickListener{
    final ReportListViewProvider owner;
    private final Activity activity;
    private final List<Map<String, String>> items;
    private final int position;

    ReportItemClickListener(ReportListViewProvider owner, List<Map<String, String>> items, int position, Activity activity) {
        this.owner = owner;
        this.items = items;
        this.position = position;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // get(position) throws if the list has shrunk below the captured position; a missing key
        // gives null for that extra.
        String title = items.get(position).get("rptTitle");
        String readTime = items.get(position).get("readTime");
        String rptNo = items.get(position).get("rptNo");

        Intent intent = new Intent(activity, ReportCommentActivity.class);
        ActivityHelper.putStringExtra(intent, "rptTitle", title);
        ActivityHelper.putStringExtra(intent, "readTime", readTime);
        ActivityHelper.putStringExtra(intent, "rptNo", rptNo);

        activity.startActivity(intent);
    }
}
