/*
 * Turns paged fansList responses into row maps for FansListController and hands them to the
 * activity's handler. Statuses -1 and 9, and request errors, only put the info text in the footer
 * and end the refresh. Other statuses update the activity's page fields and refill the
 * controller's items list. They also switch between two empty-state layouts by fansType, store a
 * footer string and post items with a what code picked by loadMode. The footer wording comes from
 * four string resources read at the start of each call.
 */
package com.selnetor.model.huiyuan.members;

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

class FansPageCallback extends RequestTasks.RequestCallback {

    final FansListController owner;

    FansPageCallback(FansListController owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onPage(JSONObject object, int statusCode, String info, int currentPage, int pageSize, int pageCount, int totalNo, boolean loading, String
            activityResult) {
        // Read before the try so the footer rebuild after the catch can use them.
        String pageEndStr = BaseApplication.getInstance().getResources().getString(R.string.page_end);
        String allPageStr = BaseApplication.getInstance().getResources().getString(R.string.all_page);
        String pageStr = BaseApplication.getInstance().getResources().getString(R.string.page);
        String showMoreStr = BaseApplication.getInstance().getResources().getString(R.string.show_more);
        try {
            // The refresh is ended at the start of each page call, before the status is checked.
            // Later RefreshComplete calls repeat it.
            owner.activity.pullDownView.RefreshComplete();
            if (statusCode == -1) {
                owner.activity.pullDownView.notifyDidMore(info);
                owner.activity.pullDownView.RefreshComplete();
                return;
            } else if (statusCode == 9) {
                owner.activity.pullDownView.notifyDidMore(info);
                owner.activity.pullDownView.RefreshComplete();
                return;
            } else {
                owner.activity.currentPage = currentPage;
                owner.activity.loading = loading;
                owner.activity.pageCount = pageCount;

                // The controller's items list is the object posted to the handler. It is cleared
                // and refilled on each page, not appended to.
                owner.items.clear();

                JSONArray objects = object.optJSONArray("fansList");
                if (objects != null) {
                    for (int i = 0; i < objects.length(); i++) {
                        JSONObject obj = objects.getJSONObject(i);
                        Map<String, String> item = (new HashMap<String, String>());
                        item.put("name", ActivityHelper.optStringSafe(obj, "name"));
                        item.put("uid", ActivityHelper.optStringSafe(obj, "uid"));
                        item.put("logo", ActivityHelper.optStringSafe(obj, "logo"));
                        // praisenum is the bare fansNum and commentnum is investNum. These are the
                        // keys the boss row factory reads.
                        item.put("praisenum", ActivityHelper.optStringSafe(obj, "fansNum"));
                        item.put("point", ActivityHelper.optStringSafe(obj, "point"));
                        item.put("usrLevel", ActivityHelper.optStringSafe(obj, "usrLevel"));
                        item.put("commentnum", ActivityHelper.optStringSafe(obj, "investNum"));
                        owner.items.add(item);
                    }
                    // The empty-state layouts change only when fansList is present; if the key is
                    // missing they stay as they were. With fansType 1, idoEmptyLayout is shown
                    // instead of emptyLayout.
                    if (objects.length() == 0) {
                        if (owner.activity.fansType.equals("1")) {
                            owner.activity.emptyLayout.setVisibility(View.GONE);
                            owner.activity.idoEmptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            owner.activity.emptyLayout.setVisibility(View.VISIBLE);
                            owner.activity.idoEmptyLayout.setVisibility(View.GONE);
                        }
                    } else {
                        owner.activity.emptyLayout.setVisibility(View.GONE);
                        owner.activity.idoEmptyLayout.setVisibility(View.GONE);
                    }
                }

                // pageCount caps the shown page and is used as the total. Page 4 with pageCount 3
                // shows 3; page 2 shows 2.
                int nowPageNum = owner.activity.currentPage + 1 > owner.activity.pageCount ? owner.activity.pageCount : owner.activity.currentPage;
                // Here the page text is only stored in footerState. Nothing in this method passes
                // it to notifyDidMore.
                if (!owner.activity.loading) {
                    // The text is built in this order: end or show-more text, current page,
                    // all_page text, pageCount, page text.
                    owner.activity.footerState = pageEndStr + nowPageNum + allPageStr + owner.activity.pageCount + pageStr;
                } else {
                    owner.activity.footerState = showMoreStr + nowPageNum + allPageStr + owner.activity.pageCount + pageStr;
                }

                // loadMode 0 posts what=0, 1 posts what=2, and 2 posts what=1 and ends the
                // refresh. Any other value posts nothing.
                switch (owner.activity.loadMode) {
                    case 0:
                        Message msgN = owner.activity.handler.obtainMessage(0);
                        msgN.obj = owner.items;
                        msgN.sendToTarget();
                        break;
                    case 1:
                        Message msgL = owner.activity.handler.obtainMessage(2);
                        msgL.obj = owner.items;
                        msgL.sendToTarget();
                        break;

                    case 2:
                        Message msgR = owner.activity.handler.obtainMessage(1);
                        msgR.obj = owner.items;
                        msgR.sendToTarget();
                        owner.activity.pullDownView.RefreshComplete();
                        break;
                }
            }
        } catch (Exception e) {
            // After a parse failure, items may hold a partial page that is not posted.
            owner.activity.pullDownView.RefreshComplete();
            e.printStackTrace();
        }
        // footer text is set again, also after a failed parse
        int nowPageNum = owner.activity.currentPage + 1 > owner.activity.pageCount ? owner.activity.pageCount : owner.activity.currentPage;
        if (!owner.activity.loading) {
            owner.activity.footerState = pageEndStr + nowPageNum + allPageStr + owner.activity.pageCount + pageStr;
        } else {
            owner.activity.footerState = showMoreStr + nowPageNum + allPageStr + owner.activity.pageCount + pageStr;
        }
    }

    @Override
    public void onError(int statusCode, String info) {
        // Request errors show the info text in the footer and end the refresh; paging fields and
        // items are left unchanged.
        owner.activity.pullDownView.notifyDidMore(info);
        owner.activity.pullDownView.RefreshComplete();
    }
}
