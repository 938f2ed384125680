/*
 * Shows or hides the notice and investment links on the project detail screen from a message list
 * response. Only entries whose prjCode matches the activity's projectCode change anything, and
 * they are applied in array order, so the last matching entry decides each link's final state.
 */
package com.selnetor.model.xiangmu.detail;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.view.View;

import com.selnetor.controller.network.RequestTasks.RequestCallback;
import com.selnetor.controller.utils.ActivityHelper;

/**获取动态评论数目*/
class ProjectMessageListener extends RequestCallback {
	
	final ProjectDetailController owner;
	
	
	ProjectMessageListener(ProjectDetailController projectdetailController) {
		super();
		owner = projectdetailController;
	}
	
	@Override
	public void onResponse(JSONObject response,int responseCode,String responseComment,int addPoint) {
		JSONArray msglistArray = response.optJSONArray("lists");
		// A missing lists array leaves both views as they were.
		if (msglistArray != null) {
			for (int i = 0; i < msglistArray.length(); i++) {
				try {
					JSONObject info = msglistArray.getJSONObject(i);
					Map<String, String> map = new HashMap<String, String>();
					map.put("msgType",ActivityHelper.optStringSafe(info,"msgType"));
					map.put("content", info.optString("content"));
					map.put("uri", info.optString("uri"));
					map.put("prjCode", info.optString("prjCode"));
	                if(owner.activity.projectCode.equals(info.optString("prjCode"))){
	                	// Type "1" shows the notice link and type "2" the investment link, each
	                	// saving its uri for later clicks; any other type hides both, even one
	                	// shown by an earlier entry.
	                	if(ActivityHelper.optStringSafe(info,"msgType").equals("1")){
	                		owner.activity.notifyText.setVisibility(View.VISIBLE);
	                		owner.activity.notifyUrl=info.optString("uri");
	                	}else if(ActivityHelper.optStringSafe(info,"msgType").equals("2")){
	                		owner.activity.investText.setVisibility(View.VISIBLE);
	                		owner.activity.investUrl=info.optString("uri");
	                	}else{
	                		owner.activity.notifyText.setVisibility(View.GONE);
	                		owner.activity.investText.setVisibility(View.GONE);
	                	}
	                }
				} catch (JSONException e) {
					// A bad entry is logged and skipped; later entries are still applied.
					e.printStackTrace();
				}
			}
		}
	}
}
