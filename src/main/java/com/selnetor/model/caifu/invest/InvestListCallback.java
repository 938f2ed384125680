/*
 * Handles paged responses for the project list. It caches the first page's raw response in
 * preferences, rebuilds the controller's shared items list from prjList, stores page numbers and
 * footer text on InvestListActivity, and posts the items to the activity's handler. Codes -1 and 9
 * pass the message to the pull-down view instead. The posted what depends on loadMode. onError
 * only delegates to the base callback.
 */
package com.selnetor.model.caifu.invest;

import android.os.Message;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.utils.ActivityHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class InvestListCallback extends RequestTasks.RequestCallback {
    final InvestListController owner;

    InvestListCallback(InvestListController investListController) {

        this.owner = investListController;
    }

    @Override
    public void onPage(JSONObject data,
                       int code,
                       String message,
                       int page,
                       int pageSize,
                       int pageCount,
                       int dataSize,
                       boolean hasMore,
                       String response) {
        // The four resource strings are read on every call, including the -1 and 9 early returns,
        // which do not use them.
        String pageEnd = BaseApplication
            .getInstance()
            .getResources()
            .getString(R.string.page_end);
        String allPage = BaseApplication
            .getInstance()
            .getResources()
            .getString(R.string.all_page);
        String pageS = BaseApplication
            .getInstance()
            .getResources()
            .getString(R.string.page);
        String showMore = BaseApplication
            .getInstance()
            .getResources()
            .getString(R.string.show_more);

        try {
            // pullDownView is completed first, whatever the outcome of the code checks below.
            owner.activity.pullDownView.RefreshComplete();
            // Codes -1 and 9 pass the message to notifyDidMore and return. Page fields, items and
            // footerState are left unchanged.
            if (code == -1) {
                owner.activity.pullDownView.notifyDidMore(message);
                owner.activity.pullDownView.RefreshComplete();
                return;
            } else if (code == 9) {
                owner.activity.pullDownView.notifyDidMore(message);
                owner.activity.pullDownView.RefreshComplete();
                return;
            }

            // Only the raw response string of page 1 is stored, under the key
            // foucsPrjListActivityResult, and committed at once. Later pages leave it as it is.
            if (page == 1) {
                owner.utils.putString("foucsPrjListActivityResult",
                                      response);
                owner.utils.commitPrefs();
            }

            // Page fields are stored before parsing. That way the footerState after the try uses this
            // response's numbers even if a row fails.
            owner.activity.currentPage = page;
            owner.activity.loading = hasMore;
            owner.activity.pageCount = pageCount;

            Map<String, String> item = null;
            // Clearing means items holds only this page's rows. The same list object is posted as
            // msg.obj, so the handler receives a reference that the next response will refill.
            owner.items.clear();

            // A missing prjList leaves items empty, and the empty list is still posted.
            JSONArray pData = data.optJSONArray("prjList");

            if (pData != null)
                for (int i = 0; i < pData.length(); i++) {
                    // getJSONObject throws on a non-object element. The catch then completes
                    // pullDownView, and rows already added stay in items without being sent.
                    JSONObject obj = pData.getJSONObject(i);
                    item = new HashMap<String, String>();

                    // Eight fields are copied under their own key names via optStringSafe.
                    // InvestListItemRenderer reads logo, prjName, mngCompName, rGrowAmt, rAmt and
                    // prjCode, and ProtocolClickListener reads prjCode.
                    item.put("logo",
                             ActivityHelper.optStringSafe(obj, "logo"));
                    item.put("prjName",
                             ActivityHelper.optStringSafe(obj,
                                                          "prjName"));
                    item.put("returnName",
                             ActivityHelper.optStringSafe(obj,
                                                          "returnName"));
                    item.put("returnValue",
                             ActivityHelper.optStringSafe(obj,
                                                          "returnValue"));
                    item.put("prjCode",
                             ActivityHelper.optStringSafe(obj,
                                                          "prjCode"));
                    item.put("mngCompName",
                             ActivityHelper.optStringSafe(obj,
                                                          "mngCompName"));
                    item.put("rGrowAmt",
                             ActivityHelper.optStringSafe(obj,
                                                          "rGrowAmt"));
                    item.put("rAmt",
                             ActivityHelper.optStringSafe(obj,
                                                          "rAmt"));
                    owner.items.add(item);
                }

            // Yields the smaller of currentPage and pageCount. With pageCount 4, page 2 gives 2,
            // and page 4 or more gives 4. loading, copied from hasMore, picks showMore over
            // pageEnd.
            int curPage = owner.activity.currentPage + 1 > owner.activity.pageCount ? owner.activity.pageCount
                : owner.activity.currentPage;
            if (!owner.activity.loading) {
                owner.activity.footerState = pageEnd + curPage + allPage + owner.activity.pageCount
                           + pageS;
            } else {
                owner.activity.footerState = showMore + curPage + allPage + owner.activity.pageCount
                           + pageS;
            }

            // Unlike the records list, mode 0 sends what 0 here. Mode 1 sends 2, and mode 2 sends
            // 1 and completes pullDownView again. Other modes send nothing.
            switch (owner.activity.loadMode) {
                case 0: {
                    Message msg = owner.activity.handler
                        .obtainMessage(0);
                    msg.obj = owner.items;
                    msg.sendToTarget();

                    break;
                }
                case 1: {
                    Message msg = owner.activity.handler
                        .obtainMessage(2);
                    msg.obj = owner.items;
                    msg.sendToTarget();

                    break;
                }
                case 2: {
                    Message msg = owner.activity.handler
                        .obtainMessage(1);
                    msg.obj = owner.items;
                    msg.sendToTarget();
                    owner.activity.pullDownView
                        .RefreshComplete();

                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            owner.activity.pullDownView.RefreshComplete();
            e.printStackTrace();
        }
        // This runs after the try so that footerState is still set when parsing threw.
        int curPage = owner.activity.currentPage + 1 > owner.activity.pageCount ? owner.activity.pageCount
            : owner.activity.currentPage;
        // On a normal run this recomputes the value set inside the try from the same fields.
        if (!owner.activity.loading) {
            owner.activity.footerState = pageEnd + curPage + allPage + owner.activity.pageCount
                       + pageS;
        } else {
            owner.activity.footerState = showMore + curPage + allPage + owner.activity.pageCount
                       + pageS;
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        // Only delegates; no list, page or footer state changes on error.
        super.onError(errorCode, message);
    }
}
