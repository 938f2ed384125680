/*
 * Parses a bonus details response into the adapter's row maps and passes them to the activity's
 * handler, updating the pull-down view and footer along the way. A responseCode of -1 or 9 shows
 * responseComment in the footer and ends the refresh without touching the rows. Any other code
 * replaces the rows with the "recommUserLists" entries, sets the paging fields and builds
 * footerState from localized strings.
 */
package com.selnetor.model.gerenxinxi.adapter;

import android.os.Message;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.utils.ActivityHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class BonusDetailsLoadCallback extends RequestTasks.RequestCallback {
    final BonusDetailsAdapter owner;

    BonusDetailsLoadCallback(BonusDetailsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onData(JSONObject data) {
        // The four footer pieces are read from the application resources on every call, before the
        // response is checked.
        String page_end = BaseApplication.getInstance().getResources().getString(R.string.page_end);
        String all_page = BaseApplication.getInstance().getResources().getString(R.string.all_page);
        String page = BaseApplication.getInstance().getResources().getString(R.string.page);
        String show_more = BaseApplication.getInstance().getResources().getString(R.string.show_more);
        // responseCode is parsed outside the try. A missing code gives "", and parseInt then
        // throws NumberFormatException out of onData before any view is updated.
        int pageCode = Integer.parseInt(data.optString("responseCode"));
        String pageComment = data.optString("responseComment");
        int shownPage;
        try {
            // -1 and 9 take the same path. Returning inside the try also skips the footer update
            // at the end of the method.
            if (pageCode == -1) {
                this.owner.activity.pullDownView.notifyDidMore(pageComment);
                this.owner.activity.pullDownView.RefreshComplete();
                return;
            } else if (pageCode == 9) {
                this.owner.activity.pullDownView.notifyDidMore(pageComment);
                this.owner.activity.pullDownView.RefreshComplete();
                return;
            }
            // Paging is pinned to a single page: currentPage and pageCount are both 1 and loading
            // is false.
            this.owner.activity.currentPage = 1;
            this.owner.activity.loading = false;
            this.owner.activity.pageCount = 1;
            // Clearing first makes each response replace the rows rather than add to them.
            this.owner.items.clear();
            JSONArray array = data.optJSONArray("recommUserLists");
            if (array != null) {
                for (int z = 0; z < array.length(); z++) {
                    JSONObject jsonObject = array.getJSONObject(z);
                    Map<String, String> map = new HashMap();
                    map.put("recommUserName", ActivityHelper.optStringSafe(jsonObject, "recommUserName"));
                    map.put("rwdAmt", jsonObject.optString("rwdAmt"));
                    map.put("rwdName", ActivityHelper.optStringSafe(jsonObject, "rwdName"));
                    map.put("recommUserId", ActivityHelper.optStringSafe(jsonObject, "recommUserId"));
                    this.owner.items.add(map);
                }
            }
            // shownPage is the page number shown in the footer. With both values at 1, 1 + 1 > 1
            // holds, so it is pageCount, 1.
            if (this.owner.activity.currentPage + 1 > this.owner.activity.pageCount) {
                shownPage = this.owner.activity.pageCount;
            } else {
                shownPage = this.owner.activity.currentPage;
            }
            if (this.owner.activity.loading) {
                // footerState joins its pieces with no spaces: show_more or page_end, then
                // shownPage, all_page, pageCount and page. With both counts at 1 and loading
                // false, it is page_end + "1" + all_page + "1" + page.
                this.owner.activity.footerState = show_more + shownPage + all_page + this.owner.activity.pageCount + page;
            } else {
                this.owner.activity.footerState = page_end + shownPage + all_page + this.owner.activity.pageCount + page;
            }
            // Hand the list to the activity's handler; the message type depends on loadMode.
            Message msg;
            // loadMode 0 or 1 sends handler message 2. A value of 2 sends message 1 and
            // also ends the pull-down refresh. Other values send nothing.
            switch (this.owner.activity.loadMode) {
                case 0:
                case 1:
                    msg = this.owner.activity.handler.obtainMessage(2);
                    // The handler receives the adapter's items list itself, so a later clear
                    // empties that same list object.
                    msg.obj = this.owner.items;
                    msg.sendToTarget();
                    break;
                case 2:
                    msg = this.owner.activity.handler.obtainMessage(1);
                    msg.obj = this.owner.items;
                    msg.sendToTarget();
                    this.owner.activity.pullDownView.RefreshComplete();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // A failure while parsing a row or sending the message still ends the pull-down
            // refresh. Rows added before the failure stay in items.
            this.owner.activity.pullDownView.RefreshComplete();
            e.printStackTrace();
        }
        // The footer is computed again after the try, so footerState is also set when the try
        // threw. On the normal path it yields the same text a second time.
        if (this.owner.activity.currentPage + 1 > this.owner.activity.pageCount) {
            shownPage = this.owner.activity.pageCount;
        } else {
            shownPage = this.owner.activity.currentPage;
        }
        if (this.owner.activity.loading) {
            this.owner.activity.footerState = show_more + shownPage + all_page + this.owner.activity.pageCount + page;
        } else {
            this.owner.activity.footerState = page_end + shownPage + all_page + this.owner.activity.pageCount + page;
        }
    }
}
