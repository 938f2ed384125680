/*
 * Handles the response for the first tab: each entry of actList becomes a string map flagged
 * myActivity, every map is appended to the activity's myActivities cache, and maps go into a new
 * displayedActivities list only when tab 0 is on screen. That list is sent to the activity's
 * handler, as message 1 with the pull-down header closed when loadMode is 2, or as message 2 when
 * it is 0 or 1. The footer text is built from four string resources and the activity's page
 * fields, and is written again after the try block so it is set even when parsing throws.
 */
package com.selnetor.model.huodong.adapter;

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

class MyActivityCallback extends RequestTasks.RequestCallback {
	final MyActivityLoader owner;
	MyActivityCallback(MyActivityLoader owner) { this.owner = owner; }

	@Override
	public void onResponse(final JSONObject jsonObject, final int responseCode,
            final String message, final int addPoint)
	  {
	    JSONArray actArray;
	    final String end = BaseApplication.getInstance().getResources().getString(R.string.page_end);
	    final String allPage = BaseApplication.getInstance().getResources().getString(R.string.all_page);
	    final String page = BaseApplication.getInstance().getResources().getString(R.string.page);
	    final String more = BaseApplication.getInstance().getResources().getString(R.string.show_more);
	    Message msg;
	    try
	    {
	        actArray = jsonObject.optJSONArray("actList");
	        // Replaced before the array check, so an empty or missing actList still sends an empty
	        // list to the handler.
	        owner.displayedActivities = new ArrayList<Map<String, String>>();
	        // With no rows the empty layout shows only when tab 0 is visible; its text is set even
	        // while tab 1 is showing, where the layout stays hidden.
	        if (actArray != null && actArray.length() > 0) {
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
	            hashMap.put("flag", "myActivity");
	            // A response that lands while tab 1 is visible still fills the cache, which a
	            // later tab switch copies into dataList.
	            if (owner.activity.currentTab == 0) {
	            	owner.displayedActivities.add(hashMap);
	            }
	            owner.activity.myActivities.add(hashMap);
	          }
	        }else{
	        	if(owner.activity.currentTab==0){
	        		owner.activity.emptyLayout.setVisibility(View.VISIBLE);
	        	}else{
	        		owner.activity.emptyLayout.setVisibility(View.GONE);
	        	}
	        	
				owner.activity.emptyText.setText("没有认筹的活动");
	        }
	        int result;
	        // The page shown is capped at pageCount, e.g. currentPage 6 with pageCount 4 shows 4.
	        if (owner.activity.currentPage + 1 > owner.activity.pageCount) {
	        	result = owner.activity.pageCount;
	        } else {
	        	result = owner.activity.currentPage;
	        }
	        
	        // While loading is set the footer starts with the show-more label, otherwise with the
	        // end label.
	        if (!owner.activity.loading)
	        {
	          owner.activity.footerState = (end + result + allPage + owner.activity.pageCount + page);
	        }
	        else
	        {
	          owner.activity.footerState = (more +result + allPage + owner.activity.pageCount + page);
	        }
	        // 2 (refresh) sends message 1 and closes the pull-down header. 1 or 0 sends message 2.
	        // msg.obj is this response's own displayedActivities list; the next response starts a new one.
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
		}catch (Exception e)
		{
			// Parsing errors close the pull-down header and send no message.
			owner.activity.pullDownView.RefreshComplete();
			e.printStackTrace();
		}
		// Same footer computation as inside the try; on success it writes the same value again,
		// after a failure it is the only write.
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
