/*
 * Turns a report list response into row maps flagged "report", refills the holder's shared items
 * list, appends the same rows to the activity's report list, and posts the items to the activity's
 * handler. It also builds the footer text from the activity's paging state. It then shows or hides
 * the empty-state layout depending on whether any rows were added. All of this reads and writes
 * fields of the holder's activity directly.
 */
package com.selnetor.model.chakanfuwu.helper;

import android.os.Message;
import android.view.View;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.utils.ActivityHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class ReportListCallback extends RequestTasks.RequestCallback{
    final ServicesListHolder owner;

    ReportListCallback(ServicesListHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject json, int status, String info, int addPoint) {
        String strLoadOk = BaseApplication.getInstance().getResources().getString(R.string.page_end);
        String strAllPage = BaseApplication.getInstance().getResources().getString(R.string.all_page);
        String strPage = BaseApplication.getInstance().getResources().getString(R.string.page);
        String strLoading = BaseApplication.getInstance().getResources().getString(R.string.show_more);

        try {
            // optJSONArray gives null when rptList is missing or is not an array; items is then
            // left empty and the empty state is shown below.
            JSONArray array = json.optJSONArray("rptList");
            // Cleared before refilling, so items holds only this response's rows, while
            // activity.reportList is not cleared here and keeps growing across responses.
            owner.items.clear();

            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject report = array.getJSONObject(i);
                    Map<String, String> map = new HashMap<String, String>();

                    map.put("rptNo", ActivityHelper.optStringSafe( report, "rptNo"));
                    map.put("rptTitle", ActivityHelper.optStringSafe( report, "rptTitle"));
                    map.put("rptUrl", ActivityHelper.optStringSafe( report, "rptUrl"));
                    map.put("readFlg", ActivityHelper.optStringSafe( report, "readFlg"));
                    map.put("readTime", ActivityHelper.optStringSafe( report, "readTime"));
                    // The view factory picks the report layout by this flag value.
                    map.put("flag", "report");

                    owner.items.add(map);
                    owner.activity.reportList.add(map);
                }
            }

            int from;
            // from never exceeds pageCount: currentPage 4 with pageCount 4 gives 4, currentPage 2
            // gives 2.
            if (owner.activity.currentPage + 1 > owner.activity.pageCount) {
                from = owner.activity.pageCount;
            } else {
                from = owner.activity.currentPage;
            }

            // Example: not loading, currentPage 2, pageCount 5 gives the page-end text, 2, the
            // all-page text, 5, then the page text.
            if (!owner.activity.loading) {
                owner.activity.footerState = strLoadOk + from + strAllPage
                        + owner.activity.pageCount + strPage;
            } else {
                owner.activity.footerState = strLoading + from + strAllPage
                        + owner.activity.pageCount + strPage;
            }

            Message msg;
            // Modes 0 and 1 post message 2 and mode 2 posts message 1, each carrying the items
            // list object itself, which the next response clears and refills.
            switch (owner.activity.loadMode) {
            case 0:
            case 1:
                msg = owner.activity.handler.obtainMessage(2);
                msg.obj = owner.items;
                msg.sendToTarget();
                break;

            case 2:
                msg = owner.activity.handler.obtainMessage(1);
                msg.obj = owner.items;
                msg.sendToTarget();
                owner.activity.pullDownView.RefreshComplete();
            }
        } catch (Exception e) {
            // A null json or a malformed array element lands here; the refresh is ended whatever
            // the mode, and rows added before the failure stay in items.
            owner.activity.pullDownView.RefreshComplete();
            e.printStackTrace();
        }

        // Runs whether or not the try block failed, so the footer is set even after an exception.
        int from;
        if (owner.activity.currentPage + 1 > owner.activity.pageCount) {
            from = owner.activity.pageCount;
        } else {
            from = owner.activity.currentPage;
        }

        if (!owner.activity.loading) {
            owner.activity.footerState = strLoadOk + from + strAllPage
                    + owner.activity.pageCount + strPage;
        } else {
            owner.activity.footerState = strLoading + from + strAllPage
                    + owner.activity.pageCount + strPage;
        }

        // Report variant of the empty state: its own message, with the hint hidden.
        if (owner.items == null || owner.items.isEmpty()) {
            owner.activity.emptyLayout.setVisibility(View.VISIBLE);
            owner.activity.emptyMessage.setText("暂时还没有您的投后报告");
            owner.activity.emptyHint.setVisibility(View.GONE);
        } else {
            owner.activity.emptyLayout.setVisibility(View.GONE);
        }
    }
}
