/*
 * Turns a reply's "prjList" array into maps of string fields. It appends them to the activity's
 * applyList and, while tab 0 is current, to the controller's shared projectList. It then builds
 * the footer text and posts a copy of projectList to the activity's handler, chosen by loadMode.
 * InvestedProjectsCallback clears the same projectList, so whichever reply is handled last decides
 * its contents. The footer text is built inside the try and again after it, so it is always set,
 * even when parsing throws.
 */
package com.selnetor.model.xiangmu.detail;

import android.os.Message;
import android.view.View;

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
 * Loads the applied projects. Rows always go to applyList, and to projectList only while tab 0 is
 * current.
 */
class AppliedProjectsCallback extends RequestTasks.RequestCallback
{
	final MyProjectController owner;

	AppliedProjectsCallback(MyProjectController myprojectcontroller)
	{
		super();
		owner = myprojectcontroller;
	}

	@Override
	public void onResponse(JSONObject data, int code, String comment, int addPoint)
	{
		// Read before the try so the footer code after the catch can use them too.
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
			Map map;
			JSONObject project;
			if (prjList != null && prjList.length() > 0)
			{
				for (int index = 0; index < prjList.length(); index++)
				{
					project = prjList.getJSONObject(index);
					map = new HashMap<String, String>();
					// Every key is put whether or not the reply has it, so each row always carries
					// the same eleven keys, flag included.
					map.put("logo", ActivityHelper.optStringSafe(project, "logo"));
					map.put("prjName", ActivityHelper.optStringSafe(project, "prjName"));
					map.put("rReqInvestAmt", ActivityHelper.optStringSafe(project, "rReqInvestAmt"));
					map.put("payAmt", ActivityHelper.optStringSafe(project, "payAmt"));
					map.put("finsts", ActivityHelper.optStringSafe(project, "finsts"));
					map.put("prjCode", ActivityHelper.optStringSafe(project, "prjCode"));
					map.put("payFlg", ActivityHelper.optStringSafe(project, "payFlg"));
					map.put("rGrowAmt", ActivityHelper.optStringSafe(project, "rGrowAmt"));
					map.put("mngCompName", ActivityHelper.optStringSafe(project, "mngCompName"));
					map.put("usePUri", ActivityHelper.optStringSafe(project, "usePUri"));
					// Every row is tagged "myApplay". InvestedProjectsCallback tags its rows
					// "myInvest".
					map.put("flag", "myApplay");
					// The same map object goes into both lists, so changing a row through one list
					// changes it in the other.
					if (owner.activity.tabIndex == 0)
						owner.projectList.add(map);
					// applyList is never cleared in this class, so each reply appends to whatever
					// earlier replies added.
					owner.activity.applyList.add(map);
				}
				// Runs once, after all rows are added, and only while tab 0 is showing.
				if (owner.activity.tabIndex == 0)
					owner.activity.showEmpty();

			} else
			{
				// The empty view is shown only on tab 0. The empty text is set either way.
				if (owner.activity.tabIndex == 0)
				{
					owner.activity.emptyLayout.setVisibility(View.VISIBLE);
				} else
				{
					owner.activity.emptyLayout.setVisibility(View.GONE);
				}
				owner.activity.emptyText.setText("没有认筹的项目");
			}
			int shownPage;
			// Caps the shown page at totalPage. Example: currentPage 5 with totalPage 3 shows 3,
			// and currentPage 2 with totalPage 3 shows 2.
			if (owner.activity.currentPage + 1 > owner.activity.pageCount)
			{
				shownPage = owner.activity.pageCount;
			} else
			{
				shownPage = owner.activity.currentPage;
			}
			// hasMore picks the leading text, followed by the page number and totalPage.
			if (!owner.activity.loading)
			{
				// Example: loading false, currentPage 2, pageCount 3 gives pageEnd + "2" + allPage
				// + "3" + page.
				owner.activity.footerState = pageEnd + shownPage + allPage + owner.activity.pageCount + page;
			} else
			{
				owner.activity.footerState = showMore + shownPage + allPage + owner.activity.pageCount + page;
			}
			// Modes 0 and 1 post message 2. Mode 2 posts message 1 and ends the pull-refresh
			// animation. Other modes post nothing. msg.obj is a copy of projectList, so the other
			// tab's reply cannot clear it before the handler runs.
			switch (owner.activity.loadMode)
			{
			default:
				break;

			case 0:
			case 1:
			{
				// obtainMessage takes a pooled Message already bound to this handler, so
				// sendToTarget delivers it there.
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
				// Only mode 2 ends the refresh here. In modes 0 and 1 the pull view's refresh
				// state is left as it is.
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
		// After a failure no message reaches the handler. Only projectList, footerState and the
		// refresh state have changed.
		return;
	}
}
