/*
 * Turns one page of the big-boss member list into row maps and hands them to BigBossFragment.
 * onPage returns early after showing the message on response codes -1 and 9. Otherwise it caches
 * the first page's raw response, copies paging state into the fragment and rebuilds the holder's
 * shared items list. It then sets the footer text and posts the list to the fragment's handler
 * with a message code chosen by loadMode.
 */
package com.selnetor.fragment.information;

import android.os.Message;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.utils.ActivityHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request callback for the big-boss list endpoint.
 * Parses the JSON response, populates {@link BigBossListHolder#items},
 * updates the footer text and posts the result to the fragment handler.
 */
class BigBossResponseHandler extends RequestTasks.RequestCallback {
    final BigBossListHolder owner;

    BigBossResponseHandler(BigBossListHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onPage(JSONObject object, int responseCode, String message,
            int currentPage, int pageSize, int totalPages,
            int totalCount, boolean hasMore, String response) {
        // The four footer pieces are read from resources on every call and joined as prefix, shown
        // page, ALL_PAGE, total pages, PAGE.
        final String PAGE_END = BaseApplication.getInstance().getResources()
                .getString(R.string.page_end);
        final String ALL_PAGE = BaseApplication.getInstance().getResources()
                .getString(R.string.all_page);
        final String PAGE = BaseApplication.getInstance().getResources()
                .getString(R.string.page);
        final String SHOW_MORE = BaseApplication.getInstance().getResources()
                .getString(R.string.show_more);

        // This is set before any early return, so loadingMore is true even after an error response.
        owner.fragment.loadingMore = true;
        try {
            // On code -1 or 9 the message goes to the footer and the refresh ends. The return also
            // skips the footer block after the catch, so paging state, items and footerState keep
            // their previous values.
            if (responseCode == -1) {
                owner.fragment.pullDownView.notifyDidMore(message);
                owner.fragment.pullDownView.RefreshComplete();
                return;
            }
            if (responseCode == 9) {
                owner.fragment.pullDownView.notifyDidMore(message);
                owner.fragment.pullDownView.RefreshComplete();
                return;
            }

            // Only a first-page response is saved as the cached result, so later pages leave the
            // stored one unchanged.
            if (currentPage == 1) {
                owner.helper.putString("friendsListActivityResult", response);
                owner.helper.commitPrefs();
            }

            // Paging state is written before the members are parsed. If the loop then throws, the
            // new page, loading flag and totalPages stay set even though nothing is posted.
            owner.fragment.currentPage = currentPage;
            owner.fragment.loading = hasMore;
            owner.fragment.totalPages = totalPages;

            // The same list object is reused for every response and is what msg.obj carries, so
            // after this clear it holds only this page's rows.
            owner.items.clear();
            // A missing or non-array memberList leaves items empty, and the empty list is still
            // posted below.
            JSONArray memberList = object.optJSONArray("memberList");
            if (memberList != null) {
                for (int i = 0; i < memberList.length(); i++) {
                    JSONObject memberObj = memberList.getJSONObject(i);

                    // Server keys are renamed for the row renderer: levelDesc becomes type,
                    // investNum becomes commentnum, fansNum becomes praisenum and investIdea
                    // becomes scontent.
                    Map<String, String> item = new HashMap<String, String>();
                    item.put("name",
                            ActivityHelper.optStringSafe(memberObj, "name"));
                    item.put(
                            "type",
                            ActivityHelper.optStringSafe(memberObj,
                                    "levelDesc"));
                    item.put("logo",
                            ActivityHelper.optStringSafe(memberObj, "logo"));
                    item.put(
                            "commentnum",
                            ActivityHelper.optStringSafe(memberObj,
                                    "investNum"));
                    item.put("praisenum",
                            ActivityHelper
                                    .optStringSafe(memberObj, "fansNum"));
                    item.put(
                            "scontent",
                            ActivityHelper.optStringSafe(memberObj,
                                    "investIdea"));
                    item.put(
                            "usrLevel",
                            ActivityHelper.optStringSafe(memberObj, "usrLevel"));
                    item.put(
                            "usrLevel",
                            ActivityHelper.optStringSafe(memberObj, "usrLevel"));
                    item.put(
                            "focusNum",
                            ActivityHelper.optStringSafe(memberObj, "focusNum"));
                    item.put("point",
                            ActivityHelper.optStringSafe(memberObj, "point"));
                    item.put("date",
                            ActivityHelper.optStringSafe(memberObj, "date"));
                    item.put("uid",
                            ActivityHelper.optStringSafe(memberObj, "uid"));
                    owner.items.add(item);
                }
            }

            // -- update footer text --
            int displayPage;
            // currentPage + 1 > totalPages means the current page is at or past the last one, so
            // the shown page is capped at totalPages. For example, page 4 of 3 shows 3, and page 2
            // of 3 shows 2.
            if (owner.fragment.currentPage + 1 > owner.fragment.totalPages) {
                displayPage = owner.fragment.totalPages;
            } else {
                displayPage = owner.fragment.currentPage;
            }

            // loading holds hasMore. With no further pages the footer starts with the page-end
            // label, otherwise with the show-more label; for example, page 2 of 5 with more reads
            // show-more, 2, ALL_PAGE, 5, PAGE.
            if (!owner.fragment.loading) {
                owner.fragment.footerState = PAGE_END + displayPage
                        + ALL_PAGE + owner.fragment.totalPages + PAGE;
            } else {
                owner.fragment.footerState = SHOW_MORE + displayPage
                        + ALL_PAGE + owner.fragment.totalPages + PAGE;
            }

            // -- deliver results according to the request mode --
            switch (owner.fragment.loadMode) {
            // loadMode 0 posts message code 0, and load-more mode 1 posts code 2. Refresh mode 2
            // posts code 1 and also ends the pull-down refresh. Any other mode posts nothing.
            case 0: {
                Message msg = owner.fragment.handler.obtainMessage(0);
                msg.obj = owner.items;
                msg.sendToTarget();
                break;
            }
            case 1: {
                Message msg = owner.fragment.handler.obtainMessage(2);
                msg.obj = owner.items;
                msg.sendToTarget();
                break;
            }
            case 2: {
                Message msg = owner.fragment.handler.obtainMessage(1);
                msg.obj = owner.items;
                msg.sendToTarget();
                owner.fragment.pullDownView.RefreshComplete();
                break;
            }
            default:
                break;
            }
        } catch (Exception e) {
            // An exception while parsing or posting still ends the pull-down refresh. In that case
            // items may be partly filled and may not have been posted.
            owner.fragment.pullDownView.RefreshComplete();
            e.printStackTrace();
        }

        // -- update footer text --
        int endPage;
        // This footer is computed again after the try, so it is also set when the try threw. It
        // reads the fragment's paging fields, which still hold the previous page if the exception
        // came before they were copied.
        if (owner.fragment.currentPage + 1 > owner.fragment.totalPages) {
            endPage = owner.fragment.totalPages;
        } else {
            endPage = owner.fragment.currentPage;
        }

        if (!owner.fragment.loading) {
            owner.fragment.footerState = PAGE_END + endPage + ALL_PAGE
                    + owner.fragment.totalPages + PAGE;
        } else {
            owner.fragment.footerState = SHOW_MORE + endPage + ALL_PAGE
                    + owner.fragment.totalPages + PAGE;
        }
    }

    /**
     * Network failure shows the message in the footer and ends the refresh. loadingMore and items are
     * left untouched.
     */
    @Override
    public void onError(int errorCode, String message) {
        // Unlike onPage, this leaves loadingMore, paging state and footerState unchanged.
        owner.fragment.pullDownView.notifyDidMore(message);
        owner.fragment.pullDownView.RefreshComplete();
    }
}
