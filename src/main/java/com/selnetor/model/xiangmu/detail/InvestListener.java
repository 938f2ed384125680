/*
 * Turns an investment record response into row maps in InvestListAdapter's items, updates the
 * record count title and paging footer on InvestPsonActivity, and posts the list to the activity's
 * handler according to loadMode. Lead entries become one row each, while follow entries are packed
 * two to a row. Failure codes leave items untouched and only end the pull-down refresh.
 */
package com.selnetor.model.xiangmu.detail;

import android.os.Message;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks.RequestCallback;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.utils.NumberFormatter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class InvestListener extends RequestCallback {
	final InvestListAdapter owner;

	InvestListener(InvestListAdapter investListAdapter) {
		owner = investListAdapter;
	}

	/**
	 * Paging metadata is ignored here; page state comes from the activity's currentPage, pageCount
	 * and loading fields.
	 */
	@Override
	public void onPage(JSONObject response, int responseCode,
			String responseComment, int pageNum, int pageSize,
			int totalPages, int totalCount, boolean hasNext, String dataToken) {
	}

	@Override
	public void onData(JSONObject response) {
		super.onData(response);
		String pageEnd=BaseApplication.getInstance().getResources().getString(R.string.page_end);
        String allPage=BaseApplication.getInstance().getResources().getString(R.string.all_page);
        String loadPage=BaseApplication.getInstance().getResources().getString(R.string.page);
        String showMore=BaseApplication.getInstance().getResources().getString(R.string.show_more);
		int responseCode = response.optInt("responseCode");
        String responseComment = response.optString("responseComment");
        // Codes -1 and 9 both show responseComment in the pull-down footer and end the refresh
        // without touching items or the title.
        if(responseCode==-1){
            //加载失败
            owner.activity.pullDownView.notifyDidMore(responseComment);
            owner.activity.pullDownView.RefreshComplete();
        }else if(responseCode==9){
        	 //无数据显示
        	owner.activity.pullDownView.notifyDidMore(responseComment);
	        owner.activity.pullDownView.RefreshComplete();
	   }else {
		// Clearing first means each successful response replaces the whole list rather than
		// appending a page.
		owner.items.clear();
		JSONArray leadList=response.optJSONArray("leadList");
		JSONArray followList=response.optJSONArray("followList");
		int followCount=0,leadCount=0;
		if(leadList!=null && leadList.length()>0)
		{
			leadCount=leadList.length();
			for(int i=0;i<leadList.length();i++)
			{
				try {
					JSONObject info=leadList.getJSONObject(i);
					Map<String,String> map=new HashMap<String,String>(); 
					String featureAmt = info.optString("amt");
					String investor  = info.optString("name");

					map.put("amt", new StringBuilder().append(NumberFormatter.formatWan(featureAmt)).append(BaseApplication.getInstance().getResources().getString(R.string.yuan_end)).toString());
					map.put("name", investor); 
					// Lead rows carry flag "0"; the follow rows built below get no flag key.
					map.put("flag","0");  
					owner.items.add(map);
				} catch (JSONException e) {
					// A malformed entry is skipped alone and the loop goes on with the next index.
					e.printStackTrace();
				}
			}
		}
		if(followList!=null&&followList.length()>0)
		{   
			// Counts follow entries, not rows: 5 entries give followCount 5 but only 3 rows, so 2
			// lead plus 5 follow entries show 7 in the title over 5 rows.
			followCount = followList.length();
			// Steps by two so each map holds entry i plus, when i is not the last index, entry i+1
			// as name2 and amt2; with 5 entries rows start at 0, 2 and 4, and the last row has no
			// second investor.
			for (int i = 0; i < followList.length(); i+=2) {
				try {
					JSONObject info =followList.getJSONObject(i);
					Map<String, String> map= new HashMap<String, String>();
					map.put("uid", info.optString("uid", ""));
					map.put("logo", info.optString("logo", ""));
					map.put("name", info.optString("name", ""));
					map.put("amt",NumberFormatter.formatWan(info.optString("amt", ""))+BaseApplication.getInstance().getResources().getString(R.string.yuan_end));
					map.put("time", info.optString("time", ""));
					map.put("sts", info.optString("sts", ""));
					if(followList.length()-1!=i)
					{
					info=followList.getJSONObject(i+1);	
					map.put("name2", info.optString("name", ""));
					map.put("amt2",NumberFormatter.formatWan(info.optString("amt", ""))+BaseApplication.getInstance().getResources().getString(R.string.yuan_end));
					}
					owner.items.add(map);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
		    }
		}
		//显示当前认筹总份数
		owner.activity.recordTitleView.setText("认筹记录（"+(leadCount+followCount)+"）");
		int num;  //视图中分页序号
	    // Caps the shown page at pageCount: currentPage 3 with pageCount 3 gives 3, currentPage 1
	    // with pageCount 3 gives 1.
	    if(owner.activity.currentPage+1>owner.activity.pageCount){
	    	num=owner.activity.pageCount;
	    }else{
	    	num=owner.activity.currentPage;
	    }
	    //加载之前在提示区显示分页信息
	    if(!owner.activity.loading){
	    	// The footer starts with the page-end string when no further load is pending and with
	    	// the show-more string otherwise.
	    	owner.activity.footerState=new StringBuilder().append(pageEnd).append(num).append(allPage).append(owner.activity.pageCount).append(loadPage).toString();
	    }else{
	    	owner.activity.footerState=new StringBuilder().append(showMore).append(num).append(allPage).append(owner.activity.pageCount).append(loadPage).toString();
	    }
	    // Modes 0 and 1 post what=2, mode 2 posts what=1 and ends the refresh; any other loadMode
	    // posts nothing. The message carries the live items list, not a copy.
	    switch(owner.activity.loadMode){ 
		    	//加载视图
				case 0:
				case 1: {
					Message message = owner.activity.handler.obtainMessage(2);
			        message.obj=owner.items;
			        message.sendToTarget();
			        break;
				}
				case 2:{
					Message message = owner.activity.handler.obtainMessage(1);
			        message.obj=owner.items;
			        message.sendToTarget();
			        owner.activity.pullDownView.RefreshComplete();
			        break;
				}
	     }
	   }
	}

	/**
	 * Network failures get the same footer text and refresh end as code -1.
	 */
	@Override
	public void onError(int responseCode, String responseComment) {
		// 加载失败
		owner.activity.pullDownView.notifyDidMore(responseComment);
        owner.activity.pullDownView.RefreshComplete();
	}

}
