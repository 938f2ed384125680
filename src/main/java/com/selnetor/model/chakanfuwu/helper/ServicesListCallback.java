/*
 * Turns a publish list response into row maps flagged "services", refills the shared items list
 * and posts it to the activity's handler. It fills the activity's own service views from an entry
 * whose name matches a fixed string. It computes the footer text the same way as the report
 * callback and shows a services empty message with its hint when no rows were added. Rows go into
 * items only on tab 1, but every entry without that name is appended to the activity's publish
 * list.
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

class ServicesListCallback extends RequestTasks.RequestCallback {
    final ServicesListHolder owner;

    ServicesListCallback(ServicesListHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject json, int status, String info, int addPoint) {
        String strLoadOk = BaseApplication.getInstance().getResources().getString(R.string.page_end);
        String strAllPage = BaseApplication.getInstance().getResources().getString(R.string.all_page);
        String strPage = BaseApplication.getInstance().getResources().getString(R.string.page);
        String strLoading = BaseApplication.getInstance().getResources().getString(R.string.show_more);

        try {
            // A missing or non-array publishList gives null, leaving items empty.
            JSONArray array = json.optJSONArray("publishList");
            // Cleared first so items reflects only this response, even when the tab check below
            // keeps it empty.
            owner.items.clear();

            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject service = array.getJSONObject(i);
                    Map<String, String> map = new HashMap<String, String>();

                    // Each field is stored as a string under the same key it has in the JSON.
                    map.put("date", ActivityHelper.optStringSafe( service, "date"));
                    map.put("name", ActivityHelper.optStringSafe( service, "name"));
                    map.put("logo", ActivityHelper.optStringSafe( service, "logo"));
                    map.put("uri", ActivityHelper.optStringSafe( service, "uri"));
                    map.put("content", ActivityHelper.optStringSafe( service, "content"));
                    map.put("num", ActivityHelper.optStringSafe( service, "num"));
                    // The view factory selects the services layout by this flag value.
                    map.put("flag", "services");

                    // This entry is shown in the activity's own views instead of the list
                    if (ActivityHelper.optStringSafe( service, "name")
                            .equals("爱就投活动动态")) {
                        // If several entries carry this name, the last one processed sets every
                        // one of these views and serviceUri.
                        ActivityHelper.loadImageInto(
                                ActivityHelper.optStringSafe( service, "logo"),
                                owner.activity.serviceImage, owner.activity, false, 0, true, false, 0);

                        owner.activity.serviceContent.setText(
                                ActivityHelper.optStringSafe( service, "content"));
                        owner.activity.serviceName.setText(
                                ActivityHelper.optStringSafe( service, "name"));
                        ActivityHelper.setTruncatedText(ActivityHelper.optStringSafe( service, "date"),
                                owner.activity.serviceTime);
                        owner.activity.serviceUri = ActivityHelper.optStringSafe( service, "uri");
                    } else {
                        // Example: three entries, one with the special name. On tab 1 items gets 2
                        // rows; on any other tab items stays empty and the empty layout is shown,
                        // while publishList gains 2 rows in both cases.
                        if (owner.activity.tabIndex == 1) {
                            owner.items.add(map);
                        }
                        owner.activity.publishList.add(map);
                    }
                }
            }

            int from;
            // from is capped at pageCount: currentPage 5 with pageCount 3 gives 3, currentPage 2
            // gives 2.
            if (owner.activity.currentPage + 1 > owner.activity.pageCount) {
                from = owner.activity.pageCount;
            } else {
                from = owner.activity.currentPage;
            }

            // The footer is the page-end text when not loading and the show-more text while
            // loading, followed by from, the all-page text, pageCount and the page text.
            if (!owner.activity.loading) {
                owner.activity.footerState = strLoadOk + from + strAllPage
                        + owner.activity.pageCount + strPage;
            } else {
                owner.activity.footerState = strLoading + from + strAllPage
                        + owner.activity.pageCount + strPage;
            }

            Message msg;
            // With loadMode 0 or 1 the handler gets message 2; with 2 it gets message 1 and the
            // pull-down refresh is ended. Other modes send nothing.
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
            // Reached on a null json or a malformed element; the pull-down refresh is ended even
            // outside mode 2, and rows added so far stay in items.
            owner.activity.pullDownView.RefreshComplete();
            e.printStackTrace();
        }

        // Recomputed after the try block so the footer is set even when parsing failed part-way.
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

        // Services variant of the empty state: its own message with the hint shown, where the
        // report list hides it.
        if (owner.items == null || owner.items.isEmpty()) {
            owner.activity.emptyLayout.setVisibility(View.VISIBLE);
            owner.activity.emptyMessage.setText("您还没有投资过项目哦！");
            owner.activity.emptyHint.setVisibility(View.VISIBLE);
        } else {
            owner.activity.emptyLayout.setVisibility(View.GONE);
        }
    }
}
