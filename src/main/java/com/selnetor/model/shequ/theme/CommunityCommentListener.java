/*
 * Handles one page of comments for the topic-detail activity. After skipping rc 9, it may cache
 * the raw response text and ends the pull-down refresh, and on rc -1 it only shows msg as the
 * load-more notice. Otherwise it records the page state on the activity, rebuilds the controller's
 * items from forumList with the activity's prjCode added to each row, and shows the row count next
 * to 评论. It then sets the footer text and posts items to the activity's handler by loadMode.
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

/**
 * 评论详情信息接收监听器
 * 
 */
class CommunityCommentListener extends RequestCallback {
	final CommunityController owner;

	CommunityCommentListener(CommunityController owner) {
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
		// These resource strings are joined with page numbers to form the footer text.
		String pageEnd = BaseApplication.getInstance().getResources()
				.getString(R.string.page_end);
		String allPage = BaseApplication.getInstance().getResources()
				.getString(R.string.all_page);
		String page = BaseApplication.getInstance().getResources()
				.getString(R.string.page);
		String showMore = BaseApplication.getInstance().getResources()
				.getString(R.string.show_more);

		// Runs before the rc checks; an rc -1 page 1 leaves the cached "commentDetailsResult".
		if (curPage == 1 && rc != -1) {
			// 缓存采集数据
			owner.utils.putString("commentDetailsResult", full);
			owner.utils.commitPrefs();
		}
		try {
			owner.activity.pullDownView.RefreshComplete();
			if (rc == -1) {
				owner.activity.pullDownView.notifyDidMore(msg);
				owner.activity.pullDownView.RefreshComplete();
				return;
			}
			if (rc == 9) {
				// 无更多数据
				owner.activity.pullDownView.notifyDidMore(msg);
				owner.activity.pullDownView.RefreshComplete();
				return;
			}
			// Page 1 thus writes full under two keys, commentDetailsResult above and
			// allThemeListActivityResult here, each followed by commitPrefs.
			if (curPage == 1) {
				owner.utils.putString("allThemeListActivityResult", full);
				owner.utils.commitPrefs();
			}
			owner.activity.currentPage = curPage;
			owner.activity.loading = more;
			// The pageno cap and footer below read pageCount as the page count.
			owner.activity.pageCount = pageCount;
			// This is the same list object that earlier messages carried, so clearing it empties
			// that list too.
			owner.items.clear();
			JSONArray jsonArr = jsonObject.optJSONArray("forumList");
			if (jsonArr != null) {
				for (int i = 0; i < jsonArr.length(); i++) {
					// An entry that is not an object makes getJSONObject throw; the catch then
					// ends the refresh with items partly rebuilt and nothing posted.
					JSONObject jsonObjects = jsonArr.getJSONObject(i);
					Map<String, String> data = new HashMap<String, String>();
					String commentDesc = jsonObjects.optString("desc");
					String imageViewUrl = jsonObjects.optString("logo");
					String userName = jsonObjects.optString("name");
					String commentDate = jsonObjects.optString("date");
					String curNo = jsonObjects.optString("curNo");
					String commentType = jsonObjects.optString("type");
					String userId = jsonObjects.optString("uid");
					String goodNum = jsonObjects.optString("goodNum");
					String replyNum = jsonObjects.optString("replyNum");
					data.put("desc", commentDesc);
					data.put("logo", imageViewUrl);
					data.put("name", userName);
					data.put("date", commentDate);
					data.put("uid", userId);
					data.put("type", commentType);
					data.put("curNo", curNo);
					// prjCode comes from the activity, not the response, so every row of the page
					// gets the same value.
					data.put("prjCode", owner.activity.prjCode);
					data.put("goodNum", goodNum);
					data.put("replyNum", replyNum);
					data.put("zanFlag", "0");
					owner.items.add(data);
				}
			}
			// This counts only this page's rows: 7 entries show 评论7, while a missing or empty
			// forumList shows 评论.
			if (jsonArr == null || jsonArr.length() <= 0) {
				owner.activity.replyNumView.setText("评论");
			} else {
				owner.activity.replyNumView.setText("评论" + jsonArr.length());
			}
			// Capped the same way: with page 4 and pageCount 4, 4+1 > 4 gives 4.
			int pageno = 0;
			if (owner.activity.currentPage + 1 > owner.activity.pageCount) {
				pageno = owner.activity.pageCount;
			} else {
				pageno = owner.activity.currentPage;
			}
			if (!owner.activity.loading) {
				owner.activity.footerState = pageEnd + pageno + allPage
						+ owner.activity.pageCount + page;
			} else {
				owner.activity.footerState = showMore + pageno + allPage
						+ owner.activity.pageCount + page;
			}
			// Posts items with the same loadMode-to-what mapping as the topic lists; only mode 2
			// also ends the refresh here.
			switch (owner.activity.loadMode) {
			case 0:
				Message message = owner.activity.handler.obtainMessage(0);
				message.obj = owner.items;
				message.sendToTarget();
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
			default:
				break;
			}
		} catch (JSONException e) {
			owner.activity.pullDownView.RefreshComplete();
			e.printStackTrace();
		}
		// Runs after the try completes or a JSONException is caught, so footerState is set even on
		// a parse failure; the rc -1 return skips it.
		int pageno = 0;
		if (owner.activity.currentPage + 1 > owner.activity.pageCount) {
			pageno = owner.activity.pageCount;
		} else {
			pageno = owner.activity.currentPage;
		}
		if (!owner.activity.loading) {
			owner.activity.footerState = pageEnd + pageno + allPage
					+ owner.activity.pageCount + page;
		} else {
			owner.activity.footerState = showMore + pageno + allPage
					+ owner.activity.pageCount + page;
		}
	}

}
