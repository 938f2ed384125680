/*
 * Turns one paged project-list response into rows for a RaiseListController's activity. On status
 * -1 or 9, onPage stops early. Otherwise it caches the raw response when page is 1, copies the
 * paging values into the activity and rebuilds host.items from data.prjList as string maps. It
 * then formats the footer text and hands host.items to the activity's handler, with a message code
 * picked by loadMode. The activity fields currentPage, loading, pageCount, footerState and
 * loadMode are state shared with the activity.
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

/**
 * Bound to one controller. host supplies the activity, the items list sent to the handler, and the
 * utils object whose putString and commitPrefs store the first page.
 */
class PrjListCallback extends RequestTasks.RequestCallback {
	final RaiseListController host;

	PrjListCallback(RaiseListController controller) {
		super();
		host = controller;
	}

	@Override
	public void onPage(JSONObject data, int code, String comment, int page, int pageSize, int pageCount,
			int total, boolean hasMore, String response) {
		// The four footer pieces are read from string resources on every call, before any status
		// check, so both footer blocks below can use them.
		String pageEnd = BaseApplication.getInstance().getResources()
				.getString(R.string.page_end);
		String allPage = BaseApplication.getInstance().getResources()
				.getString(R.string.all_page);
		String pageText = BaseApplication.getInstance().getResources()
				.getString(R.string.page);
		String showMore = BaseApplication.getInstance().getResources()
				.getString(R.string.show_more);
		try {
			// Stops the pull-to-refresh indicator first, so it is cleared whichever branch
			// follows.
			host.activity.pullDownView.RefreshComplete();
			// Status -1 or 9 ends the call here: only comment is shown, and the items, page state, saved
			// result and footer are left as they were.
			if (code == -1) {
				host.activity.pullDownView.notifyDidMore(comment);
				host.activity.pullDownView.RefreshComplete();
				return;
			} else if (code == 9) {
				host.activity.pullDownView.notifyDidMore(comment);
				host.activity.pullDownView.RefreshComplete();
				return;
			} else {
				if (page == 1) {
					// Only the first page's raw response text is stored under this key, so a later
					// page never replaces it; commitPrefs is called right after.
					host.utils.putString("foucsPrjListActivityResult", response);
					host.utils.commitPrefs();
				}

				host.activity.currentPage = page;
				// hasMore becomes the loading flag, which picks the footer wording further down.
				host.activity.loading = hasMore;
				host.activity.pageCount = pageCount;
				// Items are cleared rather than appended to, so after each call host.items holds
				// only this page's projects. An absent prjList leaves the list empty but still
				// sends the message.
				host.items.clear();
				JSONArray prjList = data.optJSONArray("prjList");
				int index;
				JSONObject project;
				Map<String, String> map;
				if (prjList != null) {
					for (index = 0; index < prjList.length(); index++) {
						// getJSONObject throws if an element is not an object. The catch below
						// then leaves items holding the rows read so far, and no message is sent.
						project = prjList.getJSONObject(index);
						// Each project gets its own map of string fields keyed by the JSON names,
						// each read through ActivityHelper.optStringSafe.
						map = new HashMap<String, String>();
						map.put("logo", ActivityHelper.optStringSafe(
								project, "logo"));
						map.put("prjName", ActivityHelper.optStringSafe(
								project, "prjName"));
						map.put("returnName", ActivityHelper.optStringSafe(
								project, "returnName"));
						map.put("returnValue", ActivityHelper.optStringSafe(
								project, "returnValue"));
						map.put("prjCode", ActivityHelper.optStringSafe(
								project, "prjCode"));
						map.put("payAmt", ActivityHelper.optStringSafe(
								project, "payAmt"));
						map.put("payFlg", ActivityHelper.optStringSafe(
								project, "payFlg"));
						map.put("finsts", ActivityHelper.optStringSafe(
								project, "finsts"));
						map.put("rReqInvestAmt", ActivityHelper.optStringSafe(
								project, "rReqInvestAmt"));
						map.put("payAmt", ActivityHelper.optStringSafe(
								project, "payAmt"));
						host.items.add(map);
					}
				}

				// The page shown is capped at pageCount: currentPage 6 with pageCount 5 shows 5, and
				// currentPage 3 shows 3.
				if (host.activity.currentPage + 1 > host.activity.pageCount) {
					index = host.activity.pageCount;
				} else {
					index = host.activity.currentPage;
				}
				// The footer starts with show_more while loading is true and with page_end
				// otherwise, followed by "index all_page pageCount page".
				if (!host.activity.loading) {
					host.activity.footerState = (new StringBuilder())
							.append(pageEnd).append(index).append(allPage)
							.append(host.activity.pageCount).append(pageText)
							.toString();
				} else {
					host.activity.footerState = (new StringBuilder())
							.append(showMore).append(index).append(allPage)
							.append(host.activity.pageCount).append(pageText)
							.toString();
				}
				Message message;
				// The message code depends on loadMode: 0 sends 0, 1 sends 2, 2 sends 1,
				// and any other value sends nothing.
				switch (host.activity.loadMode) {
				case 0:
					message = host.activity.handler.obtainMessage(0);
					// message.obj is the host.items list itself, not a separate list, so the next
					// response's clear and refill act on the same object the handler received.
					message.obj = host.items;
					message.sendToTarget();
					break;

				case 1:
					message = host.activity.handler.obtainMessage(2);
					message.obj = host.items;
					message.sendToTarget();
					break;

				case 2:
					message = host.activity.handler.obtainMessage(1);
					message.obj = host.items;
					message.sendToTarget();
					host.activity.pullDownView.RefreshComplete();
					break;
				}
			}
		} catch (Exception exception) {
			host.activity.pullDownView.RefreshComplete();
			exception.printStackTrace();
		}
		// Reached after normal handling or after a caught exception (the -1 and 9 returns skip
		// it), so footerState again matches the activity's page values even when parsing stopped
		// partway. With currentPage 2, pageCount 4 and loading false, the text is page_end, 2,
		// all_page, 4, page.
		int shownPage;
		if (host.activity.currentPage + 1 > host.activity.pageCount) {
			shownPage = host.activity.pageCount;
		} else {
			shownPage = host.activity.currentPage;
		}
		if (!host.activity.loading) {
			host.activity.footerState = (new StringBuilder())
					.append(pageEnd)
					.append(shownPage)
					.append(allPage)
					.append(host.activity.pageCount)
					.append(pageText)
					.toString();
			return;
		} else {
			host.activity.footerState = (new StringBuilder())
					.append(showMore)
					.append(shownPage)
					.append(allPage)
					.append(host.activity.pageCount)
					.append(pageText)
					.toString();
			return;
		}
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		// Error handling is left entirely to RequestCallback.
		super.onError(errorCode, errorMessage);
	}
}
