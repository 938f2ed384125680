/*
 * Turns a company-list response into the rows and paging footer of ManagementCompanyActivity.
 * onData resets the activity's paging state and rebuilds the presenter's shared companies list
 * from compList. It then composes the footer text from string resources and posts the list to the
 * activity's handler, with a message code chosen by loadMode. Response codes -1 and 9 skip all of
 * that and show responseComment through the pull-down view instead.
 */
package com.selnetor.model.shezhi.presenter;

import android.os.Message;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks.RequestCallback;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.utils.ActivityHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class CompanyCallback extends RequestCallback {
    final CompanyPresenter presenter;

    CompanyCallback(CompanyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onData(JSONObject response) {
        String pageEnd = BaseApplication
                .getInstance().getResources().getString(R.string.page_end);
        String allPage = BaseApplication.getInstance().getResources()
                .getString(R.string.all_page);
        String pageText = BaseApplication.getInstance().getResources()
                .getString(R.string.page);
        String showMore = BaseApplication
                .getInstance().getResources().getString(R.string.show_more);

        // The parse sits outside every try, so a missing or non-numeric responseCode throws
        // NumberFormatException out of onData before any view is touched.
        int responseCode = Integer.parseInt(response
                .optString("responseCode"));
        String responseComment = response
                .optString("responseComment");

        // On -1 the comment is shown, the refresh is ended and the method returns; only if that
        // throws does control fall through to the footer code at the end.
        if (responseCode == -1) {
            try {
                this.presenter.activity.pullDownView
                        .notifyDidMore(responseComment);
                this.presenter.activity.pullDownView.RefreshComplete();
                return;
            } catch (Exception e) {
                presenter.activity.pullDownView.RefreshComplete();
                e.printStackTrace();
            }
        } else {
            try {
                // Code 9 is handled like -1 and likewise returns before the list or the footer
                // changes.
                if (responseCode == 9) {
                    this.presenter.activity.pullDownView
                            .notifyDidMore(responseComment);
                    this.presenter.activity.pullDownView.RefreshComplete();
                    return;
                }

                // Paging state is reset on every response. With currentPage 1 and pageCount 1, the
                // footer reads page 1 of 1.
                presenter.activity.currentPage = 1;
                presenter.activity.loading = false;
                presenter.activity.pageCount = 1;

                // The list is cleared and refilled in place, so the handler receives this same
                // list object, not a copy.
                presenter.companies.clear();

                JSONArray list = response.optJSONArray("compList");
                // A missing compList leaves the list empty, and the empty list is still posted.
                if (list != null) {
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject object = list.getJSONObject(i);
                        Map<String, String> item = new HashMap<String, String>();
                        item.put("code", ActivityHelper.optStringSafe(object, "code"));
                        // Only name uses plain optString; the other keys go through
                        // ActivityHelper.optStringSafe.
                        item.put("name", object.optString("name"));
                        item.put("logo", ActivityHelper.optStringSafe(object, "logo"));
                        item.put("url", ActivityHelper.optStringSafe(object, "url"));
                        item.put("point", ActivityHelper.optStringSafe(object, "point"));
                        presenter.companies.add(item);
                    }
                }

                int showCurrentPage = 0;

                // With 1 + 1 > 1, showCurrentPage becomes pageCount, which is 1.
                if (presenter.activity.currentPage + 1 > presenter.activity.pageCount) {
                    showCurrentPage = presenter.activity.pageCount;
                } else {
                    showCurrentPage = presenter.activity.currentPage;
                }

                // loading was just set to false, so this branch always takes the page-end text,
                // for example pageEnd + 1 + allPage + 1 + pageText.
                if (!presenter.activity.loading) {
                    presenter.activity.footerState = pageEnd + showCurrentPage + allPage
                            + presenter.activity.pageCount + pageText;
                } else {
                    presenter.activity.footerState = showMore + showCurrentPage + allPage
                            + presenter.activity.pageCount + pageText;
                }

                Message message;
                // loadMode 0 and 1 post message 2 without ending the refresh; 2 posts message 1
                // and then ends it; any other value posts nothing.
                switch (presenter.activity.loadMode) {
                    case 0:
                    case 1:
                        message = presenter.activity.handler.obtainMessage(2);
                        message.obj = presenter.companies;
                        message.sendToTarget();
                        break;
                    case 2:
                        message = presenter.activity.handler.obtainMessage(1);
                        message.obj = presenter.companies;
                        message.sendToTarget();
                        presenter.activity.pullDownView.RefreshComplete();
                        break;
                }
            } catch (Exception e) {
                presenter.activity.pullDownView.RefreshComplete();
                e.printStackTrace();
            }
        }

        // Reached after the else branch, whether or not it threw, and after a failed -1 branch. It
        // recomputes the footer from the activity's current paging fields, which after a normal
        // response gives the same text as above.
        int showCurrentPage;

        if (presenter.activity.currentPage + 1 > presenter.activity.pageCount) {
            showCurrentPage = presenter.activity.pageCount;
        } else {
            showCurrentPage = presenter.activity.currentPage;
        }

        if (!presenter.activity.loading) {
            presenter.activity.footerState = pageEnd + showCurrentPage + allPage
                    + presenter.activity.pageCount + pageText;
        } else {
            presenter.activity.footerState = showMore + showCurrentPage + allPage
                    + presenter.activity.pageCount + pageText;
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        super.onError(errCode, errMsg);
    }
}
