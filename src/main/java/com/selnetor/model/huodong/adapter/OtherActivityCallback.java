/*
 * Handles the response for the second tab the same way the first tab's callback does, but flags
 * rows otherActivity, also keeps signEndTime, adds rows to displayedActivities only when tab 1 is
 * on screen, and leaves the empty layout untouched. Every parsed map is appended to
 * otherActivities whatever tab is visible. The footer text is computed inside the try and again
 * after it, so it is set even when parsing fails, and the handler message follows the same
 * loadMode rules.
 */
package com.selnetor.model.huodong.adapter;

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

class OtherActivityCallback extends RequestTasks.RequestCallback {
	final MyActivityLoader owner;
	OtherActivityCallback(MyActivityLoader owner) { this.owner = owner; }

	/**
	 * Passes every argument to the base class unchanged.
	 */
	@Override
	public void onPage(final JSONObject jsonObject, final int responseCode,
	  final String message, final int pageNo,
	  final int pageSize, final int pageCount,
	  final int total, final boolean hasMore, final String response)
	{
		super.onPage(jsonObject, responseCode, message, pageNo, pageSize,
				pageCount, total, hasMore, response);
	}

	@Override
	public void onResponse(final JSONObject jsonObject,
	  final int responseCode, final String message, final int addPoint)
	{
	  // Four resource labels that are concatenated with the page numbers into the footer text.
	  final String end = BaseApplication.getInstance().getResources().getString(R.string.page_end);
	  final String allPage = BaseApplication.getInstance().getResources().getString(R.string.all_page);
	  final String page = BaseApplication.getInstance().getResources().getString(R.string.page);
	  final String more = BaseApplication.getInstance().getResources().getString(R.string.show_more);
	  Message msg;
	    try
	    {
	      // optJSONArray gives null for a missing or non-array actList, which skips the loop and
	      // sends an empty list.
	      final JSONArray actArray = jsonObject.optJSONArray("actList");
	      owner.displayedActivities = new ArrayList<Map<String, String>>();
	      // An empty array also yields zero rows; no empty-state view is changed here.
	      if (actArray != null) {
	        for (int i = 0; i < actArray.length(); i++) {
	          final JSONObject object = actArray.getJSONObject(i);
	          final Map<String, String> hashMap = new HashMap<String, String>();
	          hashMap.put("actNo", ActivityHelper.optStringSafe(object, "actNo"));
	          hashMap.put("actLogo", ActivityHelper.optStringSafe(object, "actLogo"));
	          hashMap.put("actName", ActivityHelper.optStringSafe(object, "actName"));
	          hashMap.put("sName", ActivityHelper.optStringSafe(object, "sName"));
	          hashMap.put("orderNo", ActivityHelper.optStringSafe(object, "orderNo"));
	          hashMap.put("payFlg", ActivityHelper.optStringSafe(object, "payFlg"));
	          hashMap.put("payAmt", ActivityHelper.optStringSafe(object, "payAmt"));
	          hashMap.put("payTime", ActivityHelper.optStringSafe(object, "payTime"));
	          // Only second-tab rows carry signEndTime, which the renderer shows on the time line.
	          hashMap.put("signEndTime", ActivityHelper.optStringSafe(object, "signEndTime"));
	          hashMap.put("flag", "otherActivity");
	          // Rows reach the handler only for the visible tab, while the cache below receives
	          // them all.
	          if (owner.activity.currentTab == 1) {
	        	  owner.displayedActivities.add(hashMap);
	          }
	          owner.activity.otherActivities.add(hashMap);
	        }
	      }

	      int result;
	      // The page shown is capped at pageCount, e.g. currentPage 7 with pageCount 5 shows 5, and
	      // currentPage 3 shows 3.
	      if (owner.activity.currentPage + 1 > owner.activity.pageCount) {
	        result = owner.activity.pageCount;
	      } else {
	        result = owner.activity.currentPage;
	      }
	      
	      if (!owner.activity.loading)
	      {
	        // Footer reads label + page + all-pages label + pageCount + page label, e.g. end, 3,
	        // allPage, 5, page.
	        owner.activity.footerState = (end + result + allPage + owner.activity.pageCount + page);
	      }
	      else
	      {
	        owner.activity.footerState = (more + result + allPage + owner.activity.pageCount + page);
	      }
	      // 2 (refresh) sends message 1 and closes the pull-down header. 1 or 0 sends message 2,
	      // and any other value sends nothing. msg.obj is this response's own list.
	      switch (owner.activity.loadMode)
	      {
	      case 2:
	        msg = owner.activity.handler.obtainMessage(1);
	        msg.obj = owner.displayedActivities;
	        msg.sendToTarget();
	        owner.activity.pullDownView.RefreshComplete();
	        break;
	      case 1:
	      case 0:
	          msg = owner.activity.handler.obtainMessage(2);
	          msg.obj = owner.displayedActivities;
	          msg.sendToTarget();
	          break;
	      default:
	          break;
	      }
	    }
	    catch (Exception e)
	    {
	      // Parsing errors close the pull-down header and skip the handler message.
	      owner.activity.pullDownView.RefreshComplete();
	      e.printStackTrace();
	    }
	    // Repeats the footer computation so footerState is written even after an exception.
	    int result;
	    if (owner.activity.currentPage + 1 > owner.activity.pageCount) {
	      result = owner.activity.pageCount;
	    } else {
	      result = owner.activity.currentPage;
	    }
	    if (!owner.activity.loading)
	    {
	      owner.activity.footerState = (end + result + allPage + owner.activity.pageCount + page);
	    }
	    else
	    {
	      owner.activity.footerState = (more + result + allPage + owner.activity.pageCount + page);
	    }
	}
}
