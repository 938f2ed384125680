/*
 * Handles the important-info response, which arrives as a single JSON object. Codes -1 and 9 show
 * the message and end the refresh. Otherwise the result is treated as one page: the panel's items
 * list is rebuilt from the lists array and posted to the activity's handler according to loadMode.
 * The footer text is set both inside the success path and after the try block.
 */
package com.selnetor.model.gerenxinxi.adapter;

import android.os.Message;
import android.view.View;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.utils.ActivityHelper;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class ImportantInfoCallback extends RequestTasks.RequestCallback{

	final ImportantInfoAdapter panel;

	ImportantInfoCallback(ImportantInfoAdapter panel) {
		this.panel = panel;
	}

	@Override
	public void onData(JSONObject data) {
		String page_end=BaseApplication.getInstance().getResources().getString(R.string.page_end);
		String allPages=BaseApplication.getInstance().getResources().getString(R.string.all_page);
		String pages=BaseApplication.getInstance().getResources().getString(R.string.page);
		String loadingMore=BaseApplication.getInstance().getResources().getString(R.string.show_more);
		// This is parsed before the try block, so a NumberFormatException from parseInt is not
		// caught by the handler below.
		int responseCode=Integer.parseInt(data.optString("responseCode"));
		String responseComment=data.optString("responseComment");
		try {
			//处理更多数据
			if(responseCode==-1){
				//显示更多数据提示文字
				panel.activity.pullDownView.notifyDidMore(responseComment);
				panel.activity.pullDownView.RefreshComplete();
				return;
			}else if(responseCode==9){
				//失败提示
				panel.activity.pullDownView.notifyDidMore(responseComment);
				panel.activity.pullDownView.RefreshComplete();
				return;
			}
			//调用接口成功
			panel.activity.currentPage=1;//当前页
			panel.activity.loading=false;//加载更多状态
			panel.activity.pageCount=1;//总页数
			// items is cleared and refilled in place; this same list object is what the handler
			// message carries.
			panel.items.clear();
			JSONArray array = data.optJSONArray("lists");
			// Only a missing array shows the empty layout. An empty array hides both empty views
			// and leaves items empty.
			if (array != null) {
				// 有数据
				for (int i = 0; i < array.length(); i++) {
					JSONObject each = array.getJSONObject(i);
					HashMap<String, String> map = new HashMap<String, String>();
					// Only msgType goes through optStringSafe, and the renderer calls equals on
					// it; the other three fields use plain optString.
					map.put("msgType", ActivityHelper.optStringSafe(each, "msgType"));
					map.put("content", each.optString("content"));
					map.put("uri", each.optString("uri"));
					map.put("prjCode", each.optString("prjCode"));
					panel.items.add(map);
				}
				panel.activity.emptyView.setVisibility(View.GONE);
				panel.activity.emptyLayout.setVisibility(View.GONE);
			} else {
				// 无数据
				panel.activity.emptyLayout.setVisibility(View.VISIBLE);
			}
			// With currentPage 1 and pageCount 1, 1+1>1 picks pageCount, so the footer shows 1.
			// Loading is false, so page_end is used.
			int mCurrentPage=panel.activity.currentPage+1>panel.activity.pageCount?panel.activity.pageCount:panel.activity.currentPage;
			//提示加载更多
			if (!panel.activity.loading) {
				panel.activity.footerState = page_end+mCurrentPage + allPages + panel.activity.pageCount + pages;
			} else {
				panel.activity.footerState = loadingMore+mCurrentPage + allPages + panel.activity.pageCount + pages;
			}
			// loadMode 0 or 1 sends message 2; 2 sends message 1 and ends the refresh;
			// other values send nothing. The message carries the items list object itself.
			switch (panel.activity.loadMode){
			case 0:
			case 1:{
				//封装handler消息
				Message msg = panel.activity.handler.obtainMessage(2);
				msg.obj = panel.items;
				msg.sendToTarget();
				break;
			}
			case 2:
				//封装handler消息
				Message msgR = panel.activity.handler.obtainMessage(1);
				msgR.obj = panel.items;
				msgR.sendToTarget();
				//刷新完成
				panel.activity.pullDownView.RefreshComplete();
				break;
			default:break;
			}
		} catch (Exception e) {
			// Ends the refresh on a parsing failure; the footer below is still written afterwards.
			panel.activity.pullDownView.RefreshComplete();
			e.printStackTrace();
		}
		// Repeats the footer computation so that it also runs after an exception; on the success
		// path it writes the same text again.
		int mCurrentPage=panel.activity.currentPage+1>panel.activity.pageCount?panel.activity.pageCount:panel.activity.currentPage;
		//提示加载更多
		if (!panel.activity.loading) {
			panel.activity.footerState = page_end+mCurrentPage + allPages + panel.activity.pageCount + pages;
		} else {
			panel.activity.footerState = loadingMore+mCurrentPage + allPages + panel.activity.pageCount + pages;
		}
	}

	@Override
	public void onError(int responseCode, String responseComment) {
		super.onError(responseCode, responseComment);
	}
}
