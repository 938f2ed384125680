/*
 * Handles paged responses for the invest records list. It rebuilds the controller's shared items
 * list from investList, records page numbers on the InvestDeedsActivity and builds the footer
 * text. It then posts the items to the activity's handler with a what chosen by loadMode. onData
 * and onResponse only pass through to the base callback. Resource strings are read from the
 * BaseApplication instance on each call, and the footer text joins pageEnd or showMore, the
 * current page, allPage, the page count and pageS.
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

class InvestDeedsCallback extends RequestTasks.RequestCallback {
    final InvestDeedsController owner;

    InvestDeedsCallback(InvestDeedsController investDeedsController) {

        this.owner = investDeedsController;
    }

    @Override
    public void onData(JSONObject data) {
        // Only delegates; the records list is built in onPage.
        super.onData(data);
    }

    @Override
    public void onResponse(JSONObject responseObject, int status, String message, int addPoint) {
        super.onResponse(responseObject, status, message, addPoint);
    }

    @Override
    public void onPage(JSONObject data, int code, String message, int page, int pageSize, int pageCount, int dataSize, boolean hasMore, String response) {
        // The base handling runs first, before any code check here.
        super.onPage(data, code, message, page, pageSize,
            pageCount, dataSize, hasMore, response);
        // Codes -1 and 9 skip all processing. Page fields, items and footerState keep their previous
        // values.
        if ((code != -1)
            && (code != 9)) {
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
                JSONArray pData = data
                    .optJSONArray("investList");
                // Page fields are stored before parsing. That way the footerState computed after the
                // try uses this response's numbers even if a row fails.
                owner.activity.currentPage = page;
                owner.activity.loading = hasMore;
                owner.activity.pageCount = pageCount;

                Map<String, String> item = null;
                // Clearing means items holds only this page's rows, not an accumulation. The same
                // list object is later sent as msg.obj, so the handler gets a reference that the
                // next response will clear and refill.
                owner.items.clear();
                // A response without investList leaves items empty, and the empty list is still
                // posted.
                if (pData != null)
                    for (int i = 0; i < pData.length(); i++) {
                        JSONObject obj = pData.getJSONObject(i);
                        item = new HashMap<String, String>();
                        // Each field is read with ActivityHelper.optStringSafe and stored under
                        // the key the renderer reads (prjName, investSts, investAmt, investTime).
                        String investTime = ActivityHelper
                            .optStringSafe(obj, "investTime");
                        String prjName = ActivityHelper
                            .optStringSafe(obj,
                                           "prjName");
                        String investSts = ActivityHelper
                            .optStringSafe(obj,
                                           "investSts");
                        String investAmt = ActivityHelper
                            .optStringSafe(obj,
                                           "investAmt");
                        item.put("investTime",
                                 investTime);
                        item.put("prjName",
                                 prjName);
                        item.put("investSts",
                                 investSts);
                        item.put("investAmt",
                                 investAmt);
                        owner.items.add(item);
                    }
                // Yields the smaller of currentPage and pageCount. With pageCount 3, currentPage 2
                // gives 2, and currentPage 3 or 5 gives 3. loading, copied from hasMore, picks
                // showMore while more pages remain and pageEnd otherwise.
                int curPage = owner.activity.currentPage + 1 > owner.activity.pageCount ? owner.activity.pageCount
                    : owner.activity.currentPage;
                if (!owner.activity.loading) {
                    owner.activity.footerState = pageEnd + curPage + allPage + owner.activity.pageCount + pageS;
                } else {
                    owner.activity.footerState = showMore + curPage + allPage + owner.activity.pageCount + pageS;
                }

                // Modes 0 and 1 send what 2, and mode 2 sends what 1 and also completes
                // pullDownView. Any other mode sends nothing.
                switch (owner.activity.loadMode) {
                    case 0:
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
                // On a parse error only pullDownView is completed. Rows added before the failure
                // stay in items, but no message is sent.
                owner.activity.pullDownView
                    .RefreshComplete();
                e.printStackTrace();
            }
            // This runs after the try so that footerState is still set when parsing threw.
            int curPage = owner.activity.currentPage + 1 > owner.activity.pageCount ? owner.activity.pageCount
                : owner.activity.currentPage;
            // On a normal run this recomputes the value set inside the try from the same fields,
            // so footerState comes out the same.
            if (!owner.activity.loading) {
                owner.activity.footerState = pageEnd + curPage + allPage + owner.activity.pageCount + pageS;
            } else {
                owner.activity.footerState = showMore + curPage + allPage + owner.activity.pageCount + pageS;
            }
        }
    }
}
