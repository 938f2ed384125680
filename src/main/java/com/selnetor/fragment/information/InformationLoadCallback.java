/*
 * Turns a paged server response for the information tab into UI state. It stores the paging values
 * on the fragment, rebuilds the carousel rows and hands them to the fragment's gallery, rebuilds
 * the article rows, sets the footer text, and posts the article rows to the fragment's handler
 * according to the load mode. Error codes -1 and 9 pass the message to the pull-down view, stop
 * its refresh and return early. The row lists belong to the shared InformationList, so the handler
 * gets the same list object that the next page clears.
 */
package com.selnetor.fragment.information;

import android.os.Message;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.utils.ActivityHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class InformationLoadCallback extends RequestTasks.RequestCallback {
	final InformationList list;

	InformationLoadCallback(com.selnetor.fragment.information.InformationList informationList) {
		list = informationList;
	}

	@Override
	public void onError(int errcode, String errmsg) {
		super.onError(errcode, errmsg);
	}

	@Override
	public void onPage(JSONObject data, int errcode, String errmsg, int currentPage,
			int pageSize, int totalPages, int totalCount, boolean hasMore, String response) {

		// The four footer pieces are read before branching, so the footer can be rebuilt on every
		// path that reaches the end of the method.
		String end = BaseApplication.getInstance().getResources()
				.getString(com.selnetor.R.string.page_end);
		String allPage = BaseApplication.getInstance().getResources()
				.getString(com.selnetor.R.string.all_page);
		String page = BaseApplication.getInstance().getResources()
				.getString(com.selnetor.R.string.page);
		String show = BaseApplication.getInstance().getResources()
				.getString(com.selnetor.R.string.show_more);

		// For -1 the method returns after notifying the pull-down view. Only if that throws does
		// it fall through to the footer code at the end, with the paging fields unchanged.
		if (errcode == -1) {
			try {
				list.fragment.pullDownView.notifyDidMore(errmsg);
				list.fragment.pullDownView.RefreshComplete();
				return;
			} catch (Exception e) {
				list.fragment.pullDownView.RefreshComplete();
				e.printStackTrace();

			}

		} else {
			try {
				if (errcode == 9) {
					list.fragment.pullDownView.notifyDidMore(errmsg);
					list.fragment.pullDownView.RefreshComplete();
					return;
				}

				list.fragment.currentPage = currentPage;
				list.fragment.loading = hasMore;
				list.fragment.totalPages = totalPages;

				list.titleItems.clear();

				// optJSONArray gives null for a missing key, so an absent rollLists leaves
				// rollItems empty. getJSONObject throws on a non-object element and jumps to the
				// catch below, leaving the rows partly filled.
				JSONArray rollItem = data.optJSONArray("rollLists");

				list.rollItems.clear();
				if (rollItem != null) {
					for (int i = 0; i < rollItem.length(); i++) {
						JSONObject adapterData = rollItem.getJSONObject(i);
						Map<String, String> map = new HashMap<String, String>();

						/**
						 * webUrl 文章链接 ActivityHelper.optStringSafe() 转成String字符串
						 */
						map.put("webUrl",
								ActivityHelper.optStringSafe(adapterData, "webUrl"));
						/**
						 * bigLogoUrl 图片
						 */
						map.put("bigLogoUrl", ActivityHelper.optStringSafe(
								adapterData, "bigLogoUrl"));
						/**
						 * title 标题
						 */
						map.put("title",
								ActivityHelper.optStringSafe(adapterData, "title"));
						/**
						 * putonTime 时间
						 */
						map.put("putonTime", ActivityHelper.optStringSafe(
								adapterData, "putonTime"));

						list.rollItems.add(map);
					}
				}
				// Each carousel row is appended at the same index to the gallery's three parallel
				// lists, with the logo URL passed through toFullUrl first. This block only appends
				// to those lists.
				for (int n = 0; n < list.rollItems.size(); n++) {
					String url = list.rollItems.get(n).get("webUrl");
					String logoUrl = list.rollItems.get(n).get("bigLogoUrl");
					String name = list.rollItems.get(n).get("title");
					list.fragment.gallery.getImageLinkUrls().add(url);
					list.fragment.gallery.getImageUrls().add(
							ActivityHelper.toFullUrl(logoUrl));
					list.fragment.gallery.getAdNameList().add(name);
				}
				list.fragment.gallery.init(list.fragment.getActivity(),
						list.fragment.contentView);
				list.fragment.gallery.resumeAutoScroll();

				JSONArray titleArray = data.optJSONArray("titleLists");

				if (titleArray != null) {
					for (int i = 0; i < titleArray.length(); i++) {
						JSONObject titileData = titleArray.getJSONObject(i);
						Map<String, String> map = new HashMap<String, String>();

						/**
						 * summary 正文
						 */
						map.put("summary", ActivityHelper.optStringSafe(titileData,
								"summary"));
						/**
						 * webUrl 文章链接
						 */
						map.put("webUrl",
								ActivityHelper
										.optStringSafe(titileData, "webUrl"));
						/**
						 * title 标题
						 */
						map.put("title",
								ActivityHelper.optStringSafe(titileData, "title"));
						/**
						 * putonTime 时间
						 */
						map.put("putonTime", ActivityHelper.optStringSafe(
								titileData, "putonTime"));
						/**
						 * smallLogoUrl LOGO
						 */
						map.put("smallLogoUrl", ActivityHelper.optStringSafe(
								titileData, "smallLogoUrl"));
						/**
						 * classification 分类
						 */
						map.put("classification", ActivityHelper.optStringSafe(
								titileData, "classification"));

						list.titleItems.add(map);
					}
				}

				int shownPage;
				// Worked example: currentPage 3 with totalPages 3 gives 4 > 3, so 3 is shown.
				// currentPage 2 with totalPages 5 shows 2. With no pages both values are 0, and 0
				// is shown.
				if (list.fragment.currentPage + 1 > list.fragment.totalPages) {
					shownPage = list.fragment.totalPages;
				} else {
					shownPage = list.fragment.currentPage;
				}

				// The prefix is page_end when hasMore was false and show_more otherwise, followed
				// by shownPage, all_page, totalPages and page.
				if (list.fragment.loading == false) {
					list.fragment.footerState = end + shownPage + allPage
							+ list.fragment.totalPages + page;
				} else {
					list.fragment.footerState = show + shownPage + allPage
							+ list.fragment.totalPages + page;
				}
				// loadMode 0 sends message 0, 1 sends message 2, and 2 sends message 1 and
				// also stops the refresh. Any other value sends nothing.
				switch (list.fragment.loadMode) {
				case 0:
					Message message = list.fragment.handler
							.obtainMessage(0);
					// obj holds a reference to titleItems itself, so the handler sees any later
					// clear of this list.
					message.obj = list.titleItems;
					message.sendToTarget();

					break;
				case 1:
					Message footerMessage = list.fragment.handler
							.obtainMessage(2);
					footerMessage.obj = list.titleItems;
					footerMessage.sendToTarget();

					break;
				case 2:
					Message updataMessage = list.fragment.handler
							.obtainMessage(1);
					updataMessage.obj = list.titleItems;
					updataMessage.sendToTarget();
					list.fragment.pullDownView.RefreshComplete();

					break;

				default:
					break;
				}
			} catch (Exception e) {
				// Any parse or dispatch failure stops the refresh and then falls through to the
				// footer rebuild below, using the paging values already stored.
				list.fragment.pullDownView.RefreshComplete();
				e.printStackTrace();

			}
		}
		// This runs on every path that did not return early, including after a caught exception.
		int shownPage;
		if (list.fragment.currentPage + 1 > list.fragment.totalPages) {
			shownPage = list.fragment.totalPages;
		} else {
			shownPage = list.fragment.currentPage;
		}

		if (list.fragment.loading == false) {
			list.fragment.footerState = end + shownPage + allPage
					+ list.fragment.totalPages + page;
		} else {
			list.fragment.footerState = show + shownPage + allPage
					+ list.fragment.totalPages + page;
		}
	}
}
