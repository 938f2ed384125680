/*
 * Turns a reply's "prjList" array into maps of string fields tagged "myInvest". It appends them to
 * investList and, while tab 1 is current, to the controller's shared projectList. It then builds
 * the footer text and posts a copy of projectList by loadMode. It handles an empty array
 * differently from AppliedProjectsCallback: the loop is skipped, but showEmpty still runs on tab
 * 1. emptyLayout and emptyText are never touched. The footer text is built both in the try and
 * after it, so it is set even when parsing throws.
 */
package com.selnetor.model.xiangmu.detail;

import android.os.Message;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.utils.ActivityHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the invested projects. Rows always go to investList, and to projectList only while tab 1
 * is current.
 */
class InvestedProjectsCallback extends RequestTasks.RequestCallback
{
	/**
	 * Gives access to the shared projectList and, through owner.activity, to the tab, paging, list
	 * and view state this callback uses.
	 */
	final MyProjectController owner;

	InvestedProjectsCallback(MyProjectController myprojectcontroller)
	{
		super();
		owner = myprojectcontroller;
	}

	@Override
	public void onResponse(JSONObject data, int code, String comment, int addPoint)
	{
		String pageEnd= BaseApplication.getInstance().getResources().getString(R.string.page_end);
		String allPage = BaseApplication.getInstance().getResources().getString(R.string.all_page);
		String page = BaseApplication.getInstance().getResources().getString(R.string.page);
		String showMore = BaseApplication.getInstance().getResources().getString(R.string.show_more);
		try
		{
			// A null data throws here. The catch then stops the refresh, and no message is posted.
			JSONArray prjList = data.optJSONArray("prjList");
			// Cleared before parsing, so a reply that fails part-way leaves projectList with only
			// the rows parsed so far.
			owner.projectList.clear();
			// A missing "prjList" shows no empty state here. The empty projectList is still posted
			// below.
			if (prjList != null)
			{
				// An empty array skips the loop but still reaches the tab 1 showEmpty call below.
				for (int index = 0; index < prjList.length(); index++)
				{
					JSONObject project = prjList.getJSONObject(index);
					Map<String, String> elementMap = new HashMap<String, String>();
					elementMap.put("logo", ActivityHelper.optStringSafe(project, "logo"));
					elementMap.put("prjName", ActivityHelper.optStringSafe(project, "prjName"));
					elementMap.put("rReqInvestAmt", ActivityHelper.optStringSafe(project, "rReqInvestAmt"));
					elementMap.put("rGrowAmt", ActivityHelper.optStringSafe(project, "rGrowAmt"));
					elementMap.put("payAmt", ActivityHelper.optStringSafe(project, "payAmt"));
					elementMap.put("finsts", ActivityHelper.optStringSafe(project, "finsts"));
					elementMap.put("prjCode", ActivityHelper.optStringSafe(project, "prjCode"));
					elementMap.put("payFlg", ActivityHelper.optStringSafe(project, "payFlg"));
					elementMap.put("mngCompName", ActivityHelper.optStringSafe(project, "mngCompName"));
					elementMap.put("usePUri", ActivityHelper.optStringSafe(project, "usePUri"));
					// Only this callback stores "usePName". Rows are tagged "myInvest" rather than
					// "myApplay".
					elementMap.put("usePName", ActivityHelper.optStringSafe(project, "usePName"));
					elementMap.put("flag", "myInvest");
					// The same map object goes into both lists, so changing it through one changes
					// the other.
					if (owner.activity.tabIndex == 1)
						owner.projectList.add(elementMap);
					// investList is never cleared in this class, so each reply appends to what
					// earlier replies added.
					owner.activity.investList.add(elementMap);
				}
				if (owner.activity.tabIndex == 1)
					owner.activity.showEmpty();

			}

			int shownPage;
			// Caps the shown page at totalPage. Example: currentPage 4 with totalPage 3 shows 3.
			if (owner.activity.currentPage + 1 > owner.activity.pageCount)
			{
				shownPage = owner.activity.pageCount;
			} else
			{
				shownPage = owner.activity.currentPage;
			}
			if (!owner.activity.loading)
			{
				// Example: loading true, currentPage 1, pageCount 1 gives 1 + 1 > 1, so shownPage
				// is 1 and the text is showMore + "1" + allPage + "1" + page.
				owner.activity.footerState = pageEnd + shownPage + allPage + owner.activity.pageCount + page;
			} else
			{
				owner.activity.footerState = showMore + shownPage + allPage + owner.activity.pageCount + page;
			}
			// Modes 0 and 1 post message 2. Mode 2 posts message 1 and ends the pull-refresh
			// animation. msg.obj is a copy of the shared projectList.
			switch (owner.activity.loadMode)
			{
			default:
				break;

			case 0:
			case 1:
			{
				// obtainMessage binds the pooled Message to this handler, so sendToTarget delivers
				// it there.
				Message msg = owner.activity.handler.obtainMessage(2);
				msg.obj = new ArrayList<Map<String, String>>(owner.projectList);
				msg.sendToTarget();
				break;
			}

			case 2:
			{
				Message msg = owner.activity.handler.obtainMessage(1);
				msg.obj = new ArrayList<Map<String, String>>(owner.projectList);
				msg.sendToTarget();
				// Only mode 2 ends the refresh here. Modes 0 and 1 leave the pull view's refresh
				// state untouched.
				owner.activity.pullDownView.RefreshComplete();
				break;
			}
			}
		} catch (Exception exception)
		{
			// The refresh animation is stopped even on failure, so the pull view does not stay in
			// its refreshing state.
			owner.activity.pullDownView.RefreshComplete();
			exception.printStackTrace();
		}
		// Repeated after the try so pageInfo is still set when parsing threw.
		int shownPage;
		if (owner.activity.currentPage + 1 > owner.activity.pageCount)
		{
			shownPage = owner.activity.pageCount;
		} else
		{
			shownPage = owner.activity.currentPage;
		}
		if (!owner.activity.loading)
		{
			owner.activity.footerState = pageEnd + shownPage + allPage + owner.activity.pageCount + page;
		} else
		{
			owner.activity.footerState = showMore + shownPage + allPage + owner.activity.pageCount + page;
		}
	}
}
