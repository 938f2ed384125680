/*
 * Turns one page response of the user's topic list into row maps and into the fragment's paging
 * state. It ignores rc 9, marks a pending refresh on the fragment and ends the pull-down refresh,
 * and on rc -1 it only shows msg as the load-more notice. Otherwise page 1's raw text is stored
 * under myThemeListActivityResult, the page number, more flag and page count go to the fragment,
 * and items is rebuilt from forumList. The footer text is then set and items is posted to the
 * fragment's handler by loadMode.
 */
package com.selnetor.model.shequ.theme;

import android.os.Message;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks.RequestCallback;
import com.selnetor.controller.parent.BaseApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MyThemeListener extends RequestCallback {
	final MyThemeController owner;

	MyThemeListener(MyThemeController owner) {
		this.owner = owner;
	}

	@Override
	public void onPage(JSONObject jsonObject, int rc, String msg, int curPage,
			int pageSize, int pageCount, int totalNo, boolean more, String full) {
		super.onPage(jsonObject, rc, msg, curPage, pageSize, pageCount, totalNo,
				more, full);
		// 无更多数据时不处理
		if (9 == rc) {
			return;
		}
		// Set before the rc -1 check, so failed loads set it too.
		owner.fragment.hasPendingRefresh = true;
		String pageEnd = BaseApplication.getInstance().getResources()
				.getString(R.string.page_end);
		String allPage = BaseApplication.getInstance().getResources()
				.getString(R.string.all_page);
		String page = BaseApplication.getInstance().getResources()
				.getString(R.string.page);
		String showMore = BaseApplication.getInstance().getResources()
				.getString(R.string.show_more);

		try {
			owner.fragment.pullDownView.RefreshComplete();
			if (rc == -1) {
				owner.fragment.pullDownView.notifyDidMore(msg);
				owner.fragment.pullDownView.RefreshComplete();
				return;
			}
			if (rc == 9) {
				// 无更多数据
				owner.fragment.pullDownView.notifyDidMore(msg);
				owner.fragment.pullDownView.RefreshComplete();
				return;
			}
			// This comes after the rc checks, so an rc -1 reply never replaces the stored page 1
			// text.
			if (curPage == 1) {
				owner.utils.putString("myThemeListActivityResult", full);
				owner.utils.commitPrefs();
			}
			owner.fragment.currentPage = curPage;
			owner.fragment.loading = more;
			owner.fragment.totalPages = pageCount;
			// This is the same list object that earlier messages carried, so clearing it empties
			// that list too.
			owner.items.clear();
			JSONArray jsonArr = jsonObject.optJSONArray("forumList");
			if (jsonArr != null) {
				for (int i = 0; i < jsonArr.length(); i++) {
					// An entry that is not an object makes getJSONObject throw; the catch ends the
					// refresh with items partly rebuilt and nothing posted.
					JSONObject jsonObjects = jsonArr.getJSONObject(i);
					Map<String, String> data = new HashMap<String, String>();
					data.put("curNo", jsonObjects.optString("curNo"));
					data.put("uid", jsonObjects.optString("uid"));
					data.put("name", jsonObjects.optString("name"));
					data.put("logo", jsonObjects.optString("logo"));
					data.put("title", jsonObjects.optString("title"));
					data.put("desc", jsonObjects.optString("desc"));
					data.put("date", jsonObjects.optString("date"));
					data.put("medURL", jsonObjects.optString("medURL"));
					data.put("medType", jsonObjects.optString("medType"));
					data.put("goodNum", jsonObjects.optString("goodNum"));
					data.put("replyNum", jsonObjects.optString("replyNum"));
					data.put("zanFlag", "0");
					owner.items.add(data);
				}
			}
			// Page 3 of 3 gives 3 since 4 > 3, and page 1 of 3 gives 1.
			int pageno = 0;
			if (owner.fragment.currentPage + 1 > owner.fragment.totalPages) {
				pageno = owner.fragment.totalPages;
			} else {
				pageno = owner.fragment.currentPage;
			}
			if (!owner.fragment.loading) {
				owner.fragment.footerState = pageEnd + pageno + allPage
						+ owner.fragment.totalPages + page;
			} else {
				owner.fragment.footerState = showMore + pageno + allPage
						+ owner.fragment.totalPages + page;
			}

			// loadMode 0, 1 and 2 post what 0, 2 and 1; mode 2 also ends the refresh, and other
			// values post nothing.
			switch (owner.fragment.loadMode) {
			case 0:
				Message message = owner.fragment.handler.obtainMessage(0);
				message.obj = owner.items;
				message.sendToTarget();
				break;
			case 1:
				Message msgL = owner.fragment.handler.obtainMessage(2);
				msgL.obj = owner.items;
				msgL.sendToTarget();
				break;
			case 2:
				Message msgR = owner.fragment.handler.obtainMessage(1);
				msgR.obj = owner.items;
				msgR.sendToTarget();
				owner.fragment.pullDownView.RefreshComplete();
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			owner.fragment.pullDownView.RefreshComplete();
			e.printStackTrace();
		}
		// Runs after the try completes or a JSONException is caught; the rc -1 return skips it.
		int pageno = 0;
		if (owner.fragment.currentPage + 1 > owner.fragment.totalPages) {
			pageno = owner.fragment.totalPages;
		} else {
			pageno = owner.fragment.currentPage;
		}
		if (!owner.fragment.loading) {
			owner.fragment.footerState = pageEnd + pageno + allPage
					+ owner.fragment.totalPages + page;
		} else {
			owner.fragment.footerState = showMore + pageno + allPage
					+ owner.fragment.totalPages + page;
		}
	}

	@Override
	public void onError(int rc, String msg) {
		super.onError(rc, msg);
	}
}
