/*
 * Turns a detail list response into row maps and posts them to the activity's handler, the same
 * way BonusDetailsLoadCallback does, but reading "lists" entries with val, desc and time. A
 * responseCode of -1 or 9 puts responseComment in the footer and ends the refresh. Any other code
 * pins paging to one page, replaces the rows, builds footerState and lets loadMode choose the
 * handler message.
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

class DetailListLoadCallback extends RequestTasks.RequestCallback {
    final DetailListAdapter owner;

    DetailListLoadCallback(DetailListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onData(JSONObject data) {
        String page_end = BaseApplication.getInstance().getResources().getString(R.string.page_end);
        String all_page = BaseApplication.getInstance().getResources().getString(R.string.all_page);
        String page = BaseApplication.getInstance().getResources().getString(R.string.page);
        String show_more = BaseApplication.getInstance().getResources().getString(R.string.show_more);
        // A missing responseCode gives "" from optString, and parseInt then throws before the try,
        // so no view changes.
        int pageCode = Integer.parseInt(data.optString("responseCode"));
        String pageComment = data.optString("responseComment");
        int shownPage;
        try {
            if (pageCode == -1) {
                this.owner.activity.pullDownView.notifyDidMore(pageComment);
                this.owner.activity.pullDownView.RefreshComplete();
                // Returning from inside the try also skips the footer computation after it.
                return;
            } else if (pageCode == 9) {
                this.owner.activity.pullDownView.notifyDidMore(pageComment);
                this.owner.activity.pullDownView.RefreshComplete();
                return;
            }
            // With loading set to false here, the footer built on this path starts with page_end.
            this.owner.activity.currentPage = 1;
            this.owner.activity.loading = false;
            this.owner.activity.pageCount = 1;
            // Clearing first makes each response replace the rows rather than add to them.
            this.owner.items.clear();
            JSONArray array = data.optJSONArray("lists");
            if (array != null) {
                for (int z = 0; z < array.length(); z++) {
                    JSONObject jsonObject = array.getJSONObject(z);
                    Map<String, String> map = new HashMap();
                    map.put("val", ActivityHelper.optStringSafe(jsonObject, "val"));
                    map.put("desc", jsonObject.optString("desc"));
                    map.put("time", ActivityHelper.optStringSafe(jsonObject, "time"));
                    this.owner.items.add(map);
                }
            }
            // shownPage is the page number for the footer. Since 1 + 1 > 1, it takes
            // activity.pageCount, which is 1.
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
            Message msg;
            // Modes 0 and 1 post message 2 with the rows. Mode 2 posts message 1 and ends the
            // refresh. Any other mode posts nothing, and RefreshComplete is not called.
            switch (this.owner.activity.loadMode) {
                case 0:
                case 1:
                    msg = this.owner.activity.handler.obtainMessage(2);
                    // msg.obj is the adapter's own items list, so the next response's clear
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
            // An exception while reading rows still ends the refresh but skips the handler
            // message. Rows parsed before the exception remain in items.
            this.owner.activity.pullDownView.RefreshComplete();
            e.printStackTrace();
        }
        // Runs after both a normal finish and a caught exception, recomputing footerState from the
        // activity's current paging fields.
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

    /**
     * Adds nothing to the inherited error handling.
     */
    @Override
    public void onError(int errorCode, String errorMessage) {
        super.onError(errorCode, errorMessage);
    }
}
