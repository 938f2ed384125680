/*
 * Handles one page of the project list response. After ending the pull-down refresh, codes -1 and
 * 9 pass the message to notifyDidMore and stop. Otherwise it records page, hasMore and pageCount
 * on the activity, rebuilds the shared items list from prjList and toggles the empty view. It then
 * builds the footer text and posts items to the activity's handler with a code chosen by loadMode.
 */
package com.selnetor.model.xiangmu.detail;

import android.os.Message;
import android.view.View;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks.RequestCallback;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.utils.ActivityHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class ProjectListCallback extends RequestCallback {
	final ProjectListAdapter owner;

	ProjectListCallback(ProjectListAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onPage(JSONObject data, int responseCode, String message,
			int page, int pageSize, int pageCount, int total,
			boolean hasMore, String response) {
		// The resource strings are read before the try, so the footer code after the catch can
		// still use them when parsing fails.
		String end = BaseApplication.getInstance().getResources()
				.getString(R.string.page_end);
		String allPage = BaseApplication.getInstance().getResources()
				.getString(R.string.all_page);
		String pageText = BaseApplication.getInstance().getResources()
				.getString(R.string.page);
		String show = BaseApplication.getInstance().getResources()
				.getString(R.string.show_more);
		int shownPage = 0;
		try {
			this.owner.activity.pullDownView.RefreshComplete();
			if (responseCode == -1) {
				this.owner.activity.pullDownView.notifyDidMore(message);
				this.owner.activity.pullDownView.RefreshComplete();
				return;
			}
			if (responseCode == 9) {
				this.owner.activity.pullDownView.notifyDidMore(message);
				this.owner.activity.pullDownView.RefreshComplete();
				return;
			}
			// Only page 1 stores the raw response, under the key "foucsPrjListActivityResult".
			if (page == 1) {
				this.owner.utils.putString(
						"foucsPrjListActivityResult", response);
				this.owner.utils.commitPrefs();
			}
			this.owner.activity.currentPage = page;
			this.owner.activity.loading = hasMore;
			this.owner.activity.pageCount = pageCount;
			// items is cleared rather than replaced, so the list object sent in the previous
			// message is emptied and refilled here.
			this.owner.items.clear();
			JSONArray prjList = data.optJSONArray("prjList");
			JSONObject obj = null;

			// A missing or empty prjList shows the empty view while items stays empty, and the
			// message is still sent.
			if ((prjList != null) && (prjList.length() > 0)) {
				this.owner.activity.emptyView.setVisibility(View.GONE);
				for (int i = 0; i < prjList.length(); i++) {
					obj = prjList.getJSONObject(i);
					// Only these five keys are copied, each through ActivityHelper.optStringSafe.
					// ProjectListViewProvider later reads logo, prjName, returnName and
					// returnValue from them.
					Map item = new HashMap();
					item.put("logo", ActivityHelper.optStringSafe(obj, "logo"));
					item.put("prjName",
							ActivityHelper.optStringSafe(obj, "prjName"));
					item.put("returnName",
							ActivityHelper.optStringSafe(obj, "returnName"));
					item.put("returnValue",
							ActivityHelper.optStringSafe(obj, "returnValue"));
					item.put("prjCode",
							ActivityHelper.optStringSafe(obj, "prjCode"));
					this.owner.items.add(item);
				}
			} else {
				this.owner.activity.emptyView.setVisibility(View.VISIBLE);
			}
			// shownPage is the current page capped at pageCount. Page 1 with pageCount 5 gives 1, and
			// page 6 with pageCount 5 gives 5. The footer then reads text + shownPage + allPage +
			// pageCount + pageText.
			if (this.owner.activity.currentPage + 1 > this.owner.activity.pageCount)
				shownPage = this.owner.activity.pageCount;
			else {
				shownPage = this.owner.activity.currentPage;
			}
			if (!this.owner.activity.loading) {
				this.owner.activity.footerState = end + shownPage + allPage
						+ this.owner.activity.pageCount + pageText;
			} else {
				this.owner.activity.footerState = show + shownPage + allPage
						+ this.owner.activity.pageCount + pageText;
			}
			Message msg;
			// loadMode 2 sends message 1, 1 sends 2, and 0 sends 0. Other values send
			// nothing. Only case 2 calls RefreshComplete a second time.
			switch (this.owner.activity.loadMode) {
			case 2:
				msg = this.owner.activity.handler.obtainMessage(1);
				msg.obj = this.owner.items;
				msg.sendToTarget();
				this.owner.activity.pullDownView.RefreshComplete();
				break;
			case 1:
				msg = this.owner.activity.handler.obtainMessage(2);
				msg.obj = this.owner.items;
				msg.sendToTarget();
				break;
			case 0:
				msg = this.owner.activity.handler.obtainMessage(0);
				msg.obj = this.owner.items;
				msg.sendToTarget();
			}

		} catch (Exception e) {
			// Any exception, such as one from getJSONObject, still ends the refresh. The handler
			// message is skipped if it had not yet been sent.
			this.owner.activity.pullDownView.RefreshComplete();
			e.printStackTrace();
		}

		// The footer is computed again here, so it reflects currentPage, loading and pageCount
		// even when the try block threw part way. After an early return for -1 or 9, this code is
		// not reached.
		if (this.owner.activity.currentPage + 1 > this.owner.activity.pageCount)
			shownPage = this.owner.activity.pageCount;
		else {
			shownPage = this.owner.activity.currentPage;
		}
		if (!this.owner.activity.loading) {
			this.owner.activity.footerState = end + shownPage + allPage
					+ this.owner.activity.pageCount + pageText;
		} else
			this.owner.activity.footerState = show + shownPage + allPage
					+ this.owner.activity.pageCount + pageText;
	}

	@Override
	public void onError(int code, String des) {
		super.onError(code, des);
	}
}
