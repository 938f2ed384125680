/*
 * Loads the question list into QuestAnswerAdapter's items as a single page, sets the paging footer
 * on QuestAnswerActivity and posts the list to its handler by loadMode. Failure codes end the
 * refresh and return early. An exception while parsing ends the refresh and still falls through to
 * the footer update at the end.
 */
package com.selnetor.model.xiangmu.detail;

import android.os.Message;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks.RequestCallback;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.utils.ActivityHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class QuestAnswerListener extends RequestCallback{
	final QuestAnswerAdapter owner;

	QuestAnswerListener(QuestAnswerAdapter qaadapter) {
		owner = qaadapter;
	}

	@Override
	public void onData(JSONObject response) {
		String pageEnd=BaseApplication.getInstance().getResources().getString(R.string.page_end);
        String allPage=BaseApplication.getInstance().getResources().getString(R.string.all_page);
        String pageText=BaseApplication.getInstance().getResources().getString(R.string.page);
        String showMore=BaseApplication.getInstance().getResources().getString(R.string.show_more);
		// responseCode arrives as text and is parsed outside the try, so a missing or non-numeric
		// value throws out of onData.
		int responseCode=Integer.parseInt(response.optString("responseCode")) ;
		String responseComment=response.optString("responseComment");
		try{
			if(responseCode==-1){
	            //加载失败
	            owner.activity.pullDownView.notifyDidMore(responseComment);
	            owner.activity.pullDownView.RefreshComplete();
	            // Returning here also skips the footer update at the end of the method.
	            return;
            }else if(responseCode==9){
            	 //无数据
            	owner.activity.pullDownView.notifyDidMore(responseComment);
	            owner.activity.pullDownView.RefreshComplete();
 	            return;
            }
			// The whole list is treated as one page: currentPage 1, pageCount 1, nothing more
			// loading.
			owner.activity.currentPage=1;
            owner.activity.loading=false;
            owner.activity.pageCount=1;
            // Each response replaces the list rather than appending to it.
            owner.items.clear();			
            JSONArray qarray=response.optJSONArray("qList");
			if (qarray != null) {
				for(int i=0;i<qarray.length();i++){
					// Unlike the investment record list, one bad entry throws to the catch below
					// and ends the loop, keeping the entries already added and posting nothing.
					JSONObject info =qarray.getJSONObject(i);
					Map<String, String> map= new HashMap<String, String>();
					map.put("userName", ActivityHelper.optStringSafe(info,"userName"));
					map.put("req",info.optString("req"));
					map.put("reqTime", ActivityHelper.optStringSafe(info,"reqTime"));
					map.put("rsp", ActivityHelper.optStringSafe(info,"rsp"));
					map.put("rspTime", ActivityHelper.optStringSafe(info,"rspTime"));
					owner.items.add(map);
				}
			} 	
			int num;  //视图中分页序号
            // With the values set above, 1+1 > 1, so num is 1 and the footer reads page 1 of 1
            // with the page-end prefix.
            if(owner.activity.currentPage+1>owner.activity.pageCount){
            	num=owner.activity.pageCount;
            }else{
            	num=owner.activity.currentPage;
            }
            //加载之前在提示区显示分页信息
            if(!owner.activity.loading){
            	owner.activity.footerState=new StringBuilder().append(pageEnd).append(num).append(allPage).append(owner.activity.pageCount).append(pageText).toString();
            }else{
            	owner.activity.footerState=new StringBuilder().append(showMore).append(num).append(allPage).append(owner.activity.pageCount).append(pageText).toString();
            }
            //更新视图
            switch(owner.activity.loadMode){ 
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
          
		}catch(Exception e){
			//加载失败
			owner.activity.pullDownView.RefreshComplete();
			e.printStackTrace();
		}
		// Recomputes footerState from the activity's current fields after the try, so it is also
		// set when parsing failed partway.
		int num;
		if(owner.activity.currentPage+1>owner.activity.pageCount){
        	num=owner.activity.pageCount;
        }else{
        	num=owner.activity.currentPage;
        }
        if(!owner.activity.loading){
        	owner.activity.footerState=new StringBuilder().append(pageEnd).append(num).append(allPage).append(owner.activity.pageCount).append(pageText).toString();
        }else{
        	owner.activity.footerState=new StringBuilder().append(showMore).append(num).append(allPage).append(owner.activity.pageCount).append(pageText).toString();
        }
	}

	@Override
	public void onPage(JSONObject response, int responseCode, String responseComment, int pageNum, int pageSize, int totalPages, int totalCount, boolean hasNext, String dataToken) {
		// Paging metadata and errors go to the base callback unchanged.
		super.onPage(response, responseCode, responseComment, pageNum, pageSize, totalPages, totalCount, hasNext, dataToken);
	}

	@Override
	public void onError(int responseCode, String responseComment) {
		super.onError(responseCode, responseComment);
	}

	
}
