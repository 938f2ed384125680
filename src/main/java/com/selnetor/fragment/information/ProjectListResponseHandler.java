/*
 * Parses one page of the project-list response into string maps for the project rows and delivers
 * them to ProjectFragment. onPage ends the pull-down refresh first and returns after showing the
 * message on codes -1 and 9. Otherwise it caches the first page's raw response, copies paging
 * state, rebuilds the shared items list, sets the footer and posts by loadMode. onError shows the
 * message and ends the refresh without touching items or paging.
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
 * Request callback for the project-list endpoint.
 * Parses the JSON response, populates {@link ProjectListHolder#items} and
 * posts the result to the fragment handler according to the request mode.
 */
class ProjectListResponseHandler extends RequestTasks.RequestCallback {
    final ProjectListHolder owner;

    ProjectListResponseHandler(ProjectListHolder owner) {
        this.owner = owner;
    }

    /**
     * This handles one page: it ends the refresh up front, stores paging state, rebuilds items and
     * posts them according to loadMode.
     */
    @Override
    public void onPage(JSONObject object, int responseCode, String message,
            int currentPage, int pageSize, int totalPages,
            int totalCount, boolean hasMore, String response) {
        // The footer pieces are read from resources on every call and joined as prefix, shown
        // page, ALL_PAGE, total pages, PAGE.
        final String PAGE_END = BaseApplication.getInstance().getResources()
                .getString(R.string.page_end);
        final String ALL_PAGE = BaseApplication.getInstance().getResources()
                .getString(R.string.all_page);
        final String PAGE = BaseApplication.getInstance().getResources()
                .getString(R.string.page);
        final String SHOW_MORE = BaseApplication.getInstance().getResources()
                .getString(R.string.show_more);

        // Set before any check, so loadingMore is true after error codes and exceptions as well.
        owner.fragment.loadingMore = true;
        try {
            // Because RefreshComplete is called before any branch, every outcome ends the refresh.
            // The later calls in the error branches and in mode 2 repeat it.
            owner.fragment.pullDownView.RefreshComplete();
            // On code -1 or 9 the return skips paging state, items and the footer block after the
            // catch, so footerState keeps its previous text.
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

            // Only the first page is saved as the cached result, under projectListActivityResult.
            if (currentPage == 1) {
                owner.helper.putString("projectListActivityResult", response);
                owner.helper.commitPrefs();
            }
            // Paging state is copied before parsing. An exception in the loop below leaves the new
            // values set, but the rows are not posted.
            owner.fragment.currentPage = currentPage;
            owner.fragment.loading = hasMore;
            owner.fragment.totalPages = totalPages;

            // The same list object is reused for every response and is what msg.obj carries, so it
            // holds only this page's rows.
            owner.items.clear();
            JSONArray prjList = object.optJSONArray("prjList");

            // A missing prjList leaves items empty, and that empty list is still posted below.
            if (prjList == null) {
                // nothing to parse
            } else {
                for (int i = 0; i < prjList.length(); i++) {
                    JSONObject proObj = prjList.getJSONObject(i);

                    Map<String, String> item = new HashMap<String, String>();
                    // Server keys are renamed for the row adapter: prjName becomes title,
                    // recommOrgName becomes recommendCompany, leadUserName becomes name,
                    // startMoney becomes startmoney, remainDay becomes days, finPercent becomes
                    // proportion and finsts becomes state. The remaining keys keep their names.
                    item.put("title", ActivityHelper.optStringSafe(proObj, "prjName"));
                    // level is read with JSONObject.optString, which yields an empty string when
                    // the key is absent.
                    item.put("star",
                            proObj.optString("level"));
                    item.put("recommendCompany",
                            ActivityHelper.optStringSafe(proObj, "recommOrgName"));
                    item.put("logo",
                            ActivityHelper.optStringSafe(proObj, "logo"));
                    item.put("name",
                            ActivityHelper.optStringSafe(proObj, "leadUserName"));

                    item.put("startmoney",
                            ActivityHelper.optStringSafe(proObj, "startMoney"));
                    item.put("days",
                            ActivityHelper.optStringSafe(proObj, "remainDay"));
                    item.put("proportion",
                            ActivityHelper.optStringSafe(proObj, "finPercent"));
                    // invesetNum is read and stored under that exact name, so the row adapter must
                    // look it up the same way.
                    item.put("invesetNum",
                            ActivityHelper.optStringSafe(proObj, "invesetNum"));
                    item.put("recommNum",
                            ActivityHelper.optStringSafe(proObj, "recommNum"));

                    item.put("focusNum",
                            ActivityHelper.optStringSafe(proObj, "focusNum"));

                    item.put("state",
                            ActivityHelper.optStringSafe(proObj, "finsts"));

                    item.put("prjCode",
                            ActivityHelper.optStringSafe(proObj, "prjCode"));

                    item.put("prjDesc",
                            ActivityHelper.optStringSafe(proObj, "prjDesc"));

                    item.put("finStsStr",
                            ActivityHelper.optStringSafe(proObj, "finStsStr"));

                    item.put("startDate",
                            ActivityHelper.optStringSafe(proObj, "startDate"));

                    item.put("endDate",
                            ActivityHelper.optStringSafe(proObj, "endDate"));

                    item.put("finAmt",
                            ActivityHelper.optStringSafe(proObj, "finAmt"));

                    item.put("recommLevel",
                            ActivityHelper.optStringSafe(proObj, "recommLevel"));

                    item.put("recommOrgUrl",
                            ActivityHelper.optStringSafe(proObj, "recommOrgUrl"));

                    item.put("returnName",
                            ActivityHelper.optStringSafe(proObj, "returnName"));

                    item.put("returnValue",
                            ActivityHelper.optStringSafe(proObj, "returnValue"));

                    item.put("otcCode",
                            ActivityHelper.optStringSafe(proObj, "otcCode"));

                    owner.items.add(item);
                }
            }

            // -- update footer text --
            int endPage;
            // The shown page is currentPage capped at totalPages. For example, page 1 of 4 with
            // more pages gives show-more, 1, ALL_PAGE, 4, PAGE, and page 5 of 4 shows 4.
            if (owner.fragment.currentPage + 1 > owner.fragment.totalPages) {
                endPage = owner.fragment.totalPages;
            } else {
                endPage = owner.fragment.currentPage;
            }

            if (!owner.fragment.loading) {
                owner.fragment.footerState = PAGE_END + endPage + ALL_PAGE + owner.fragment.totalPages + PAGE;
            } else {
                owner.fragment.footerState = SHOW_MORE + endPage + ALL_PAGE + owner.fragment.totalPages + PAGE;
            }

            // -- deliver results according to the request mode --
            switch (owner.fragment.loadMode) {
            // loadMode 0 posts message code 0, and load-more mode 1 posts code 2. Refresh mode 2
            // posts code 1 and ends the refresh again. Any other mode posts nothing.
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
            // An exception ends the refresh. In that case items may be partly filled, and nothing
            // may have been posted.
            owner.fragment.pullDownView.RefreshComplete();
            e.printStackTrace();
        }

        // This footer is recomputed after the try, so it runs after success and after an
        // exception, but not after the early returns.
        int endPage;
        if (owner.fragment.currentPage + 1 > owner.fragment.totalPages) {
            endPage = owner.fragment.totalPages;
        } else {
            endPage = owner.fragment.currentPage;
        }

        if (!owner.fragment.loading) {
            owner.fragment.footerState = PAGE_END + endPage + ALL_PAGE + owner.fragment.totalPages + PAGE;
        } else {
            owner.fragment.footerState = SHOW_MORE + endPage + ALL_PAGE + owner.fragment.totalPages + PAGE;
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        // A network failure shows its message in the footer and ends the refresh. Unlike onPage,
        // it leaves loadingMore, paging state and footerState unchanged.
        owner.fragment.pullDownView.notifyDidMore(message);
        owner.fragment.pullDownView.RefreshComplete();
    }
}
