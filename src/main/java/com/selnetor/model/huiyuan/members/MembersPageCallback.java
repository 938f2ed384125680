/*
 * Parses paged memberList responses for MembersListController and delivers the rows through the
 * activity's handler. Statuses -1 and 9, and request errors, show the info text in the footer and
 * end the refresh. Otherwise the first page saves activityResult and the page fields move to the
 * activity. The items list is then refilled, footerState is built from four string resources, and
 * loadMode picks the handler's what code. The footer text is rebuilt after the try as well, so a
 * failed parse still leaves footerState in line with the page fields.
 */
package com.selnetor.model.huiyuan.members;

import android.os.Message;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.utils.ActivityHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class MembersPageCallback extends RequestTasks.RequestCallback {

    final MembersListController owner;

    MembersPageCallback(MembersListController owner) {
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
            // Both error statuses return from inside the try. This skips the footer rebuild after
            // the catch, and the page fields keep their previous values.
            if (statusCode == -1) {
                owner.activity.pullDownView.notifyDidMore(info);
                owner.activity.pullDownView.RefreshComplete();
                return;
            } else if (statusCode == 9) {
                owner.activity.pullDownView.notifyDidMore(info);
                owner.activity.pullDownView.RefreshComplete();
                return;
            } else {
                // Only page 1 saves activityResult, under the friendsListActivityResult key. It is
                // committed at once, so it stays stored even if parsing below throws.
                if (currentPage == 1) {
                    owner.utils.putString("friendsListActivityResult", activityResult);
                    owner.utils.commitPrefs();
                }
                owner.activity.currentPage = currentPage;
                owner.activity.loading = loading;
                owner.activity.pageCount = pageCount;
                // items is the same list posted in earlier messages. It is emptied and refilled
                // rather than replaced.
                owner.items.clear();

                // A missing or non-array memberList leaves items empty, and the empty list is
                // still posted.
                JSONArray objects = object.optJSONArray("memberList");
                if (objects != null) {
                    for (int i = 0; i < objects.length(); i++) {
                        JSONObject obj = objects.getJSONObject(i);
                        Map<String, String> member = (new HashMap<String, String>());
                        member.put("name", ActivityHelper.optStringSafe(obj, "name"));
                        // Here type comes from levelDesc, while commentnum takes investNum and
                        // praisenum takes the bare fansNum.
                        member.put("type", ActivityHelper.optStringSafe(obj, "levelDesc"));
                        member.put("logo", ActivityHelper.optStringSafe(obj, "logo"));
                        member.put("commentnum", ActivityHelper.optStringSafe(obj, "investNum"));
                        member.put("praisenum", ActivityHelper.optStringSafe(obj, "fansNum"));
                        member.put("scontent", ActivityHelper.optStringSafe(obj, "investIdea"));
                        member.put("usrLevel", ActivityHelper.optStringSafe(obj, "usrLevel"));
                        member.put("usrLevel", ActivityHelper.optStringSafe(obj, "usrLevel"));
                        member.put("focusNum", ActivityHelper.optStringSafe(obj, "focusNum"));
                        member.put("point", ActivityHelper.optStringSafe(obj, "point"));
                        member.put("date", ActivityHelper.optStringSafe(obj, "date"));
                        member.put("uid", ActivityHelper.optStringSafe(obj, "uid"));
                        owner.items.add(member);
                    }
                }

                // pageCount caps the shown page and is used as the total. Page 4 with pageCount 3
                // shows 3; page 2 shows 2.
                int nowPageNum = owner.activity.currentPage + 1 > owner.activity.pageCount ? owner.activity.pageCount : owner.activity.currentPage;
                if (!owner.activity.loading) {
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
