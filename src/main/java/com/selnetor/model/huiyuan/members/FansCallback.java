/*
 * Handles paged responses for the checkable fans list kept by FansListHelper. Statuses -1 and 9,
 * and request errors, only put the info text in the pull-down footer and end the refresh. For
 * other statuses it saves the first page's activityResult, copies paging state into the activity
 * and turns each fansList entry into a string map. It then updates the footer text and posts the
 * rows to the activity's handler, with a what code picked by loadMode. The same list object is
 * reused for every page.
 */
package com.selnetor.model.huiyuan.members;

import android.os.Message;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.ActivityHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class FansCallback extends RequestTasks.RequestCallback {
    /**
     * A single list is reused for each page: the list sent in an earlier message is this same
     * object, and it is emptied before each parse.
     */
    private List<Map<String, String>> items = new ArrayList<Map<String, String>>();

    final FansListHelper owner;

    FansCallback(FansListHelper owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onError(int errorCode, String info) {

        // Error text goes to the footer before RefreshComplete is called; paging fields and items
        // are left unchanged.
        owner.activity.pullDownView.notifyDidMore(info);
        owner.activity.pullDownView.RefreshComplete();
    }

    @Override
    public void onPage(JSONObject object, int statusCode, String info, int currentPage, int pageSize, int pageCount, int totalNo, boolean loading, String
            activityResult) {
        try {
            // Statuses -1 and 9 are handled alike. Returning from inside the try also skips the
            // footer rewrite after the catch, so paging fields keep their previous values.
            if (statusCode == -1) {
                owner.activity.pullDownView.notifyDidMore(info);
                owner.activity.pullDownView.RefreshComplete();
                return;
            } else if (statusCode == 9) {
                owner.activity.pullDownView.notifyDidMore(info);
                owner.activity.pullDownView.RefreshComplete();
                return;
            } else {
                // Only the first page stores activityResult, under the fansListActivityResult key,
                // and commits it at once.
                if (currentPage == 1) {
                    owner.utils.putString("fansListActivityResult", activityResult);
                    owner.utils.commitPrefs();
                }
                // Paging fields are written before parsing, so the footer text after the catch
                // uses the new values even if parsing throws.
                owner.activity.currentPage = currentPage;
                owner.activity.loading = loading;
                owner.activity.pageCount = pageCount;

                items.clear();

                // optJSONArray gives null when the key is missing or is not an array. In that case
                // no rows are added, but the empty list is still posted.
                JSONArray objects = object.optJSONArray("fansList");
                if (objects != null) {
                    for (int i = 0; i < objects.length(); i++) {
                        JSONObject obj = objects.getJSONObject(i);
                        Map<String, String> fans = (new HashMap<String, String>());
                        // Every field is read with optStringSafe. Both type and usrType take the
                        // usrType value.
                        fans.put("name", ActivityHelper.optStringSafe(obj, "name"));
                        fans.put("type", ActivityHelper.optStringSafe(obj, "usrType"));
                        fans.put("logo", ActivityHelper.optStringSafe(obj, "logo"));
                        // The fan count gets a fixed text suffix here, so praisenum is ready to
                        // display as it is.
                        fans.put("praisenum", ActivityHelper.optStringSafe(obj, "fansNum") + "个粉丝");
                        fans.put("scontent", ActivityHelper.optStringSafe(obj, "investIdea"));
                        fans.put("uid", ActivityHelper.optStringSafe(obj, "uid"));
                        fans.put("usrType", ActivityHelper.optStringSafe(obj, "usrType"));
                        fans.put("usrLevel", ActivityHelper.optStringSafe(obj, "usrLevel"));
                        fans.put("focusNum", ActivityHelper.optStringSafe(obj, "focusNum"));
                        fans.put("date", ActivityHelper.optStringSafe(obj, "date"));
                        fans.put("point", ActivityHelper.optStringSafe(obj, "point"));
                        items.add(fans);
                    }
                }

                // pageCount is shown as the page total and caps the page number. Page 5 with
                // pageCount 3 shows 3; page 2 with pageCount 3 shows 2.
                int nowPageNum = owner.activity.currentPage + 1 > owner.activity.pageCount ? owner.activity.pageCount : owner.activity.currentPage;
                String strTotalPageNum = "页/共" + owner.activity.pageCount + "页]";
                // loading true selects the show-more wording, false the end wording. Example:
                // currentPage 2, pageCount 3 and loading true give 显示更多信息 [第2页/共3页].
                String result = owner.activity.loading ? ("显示更多信息 [第" + nowPageNum + strTotalPageNum) : ("已经到结尾了 [第" + nowPageNum + strTotalPageNum);
                owner.activity.pullDownView.notifyDidMore(result);

                // loadModes 0 and 1 both post what=2. loadMode 2 posts what=1 and ends the
                // refresh. Any other value posts nothing.
                switch (owner.activity.loadMode) {
                    case 0:
                    case 1:
                        Message msgL = owner.activity.handler.obtainMessage(2);
                        msgL.obj = items;
                        msgL.sendToTarget();
                        break;

                    case 2:
                        Message msgR = owner.activity.handler.obtainMessage(1);
                        msgR.obj = items;
                        msgR.sendToTarget();
                        owner.activity.pullDownView.RefreshComplete();
                        break;
                }
            }
        } catch (Exception e) {
            // A parse failure still ends the refresh. Rows parsed before the failure stay in items
            // but are not posted.
            owner.activity.pullDownView.RefreshComplete();
            e.printStackTrace();
        }
        // footer text is set again, also after a failed parse
        int nowPageNum = owner.activity.currentPage + 1 > owner.activity.pageCount ? owner.activity.pageCount : owner.activity.currentPage;
        String strTotalPageNum = "页/共" + owner.activity.pageCount + "页]";
        String result = owner.activity.loading ? ("显示更多信息 [第" + nowPageNum + strTotalPageNum) : ("已经到结尾了 [第" + nowPageNum + strTotalPageNum);
        owner.activity.pullDownView.notifyDidMore(result);
    }
}
