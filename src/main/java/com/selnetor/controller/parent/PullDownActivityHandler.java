/*
 * Applies paged results posted to a PullDownActivity's handler. What 0 replaces the rows, what 1
 * clears them and ends the refresh before appending, and what 2 appends. Each then sets
 * footerState from the row count and passes it to pullDownView.notifyDidMore, so adapter and
 * pullDownView must be assigned before results are posted.
 */
package com.selnetor.controller.parent;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selnetor.controller.utils.UiLabels;

import java.util.List;
import java.util.Map;

class PullDownActivityHandler extends Handler{

	final PullDownActivity activity;
	
	PullDownActivityHandler(PullDownActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Any what value other than 0, 1 or 2 is ignored.
		switch (msg.what) {
			case 0://初次加载
				activity.dataList.clear();
				activity.adapter.notifyDataSetChanged();
				if (msg.obj != null) {
					@SuppressWarnings("unchecked")
					List<Map<String, String>> queryData = (List<Map<String, String>>) msg.obj;
					if (!queryData.isEmpty()) {
						activity.dataList.addAll(queryData);
						activity.adapter.notifyDataSetChanged();
					}
				}
				//无数据空列表
				if (activity.dataList.size() == 0) {
					activity.footerState = UiLabels.nullDataLabel;
				}
				// Footer rule: an empty list shows UiLabels.nullDataLabel, 1 to 5 rows show an
				// empty footer, and 6 or more leave the previous footerState in place.
				if (activity.dataList.size() > 0 && activity.dataList.size() < 6) {
					activity.footerState = "";
				}

				activity.pullDownView.notifyDidMore(activity.footerState);
				break;
			case 1://刷新从新读取
				activity.dataList.clear();
				activity.adapter.notifyDataSetChanged();
				// This case has no break, so after clearing and completing the refresh it runs the
				// load-more code below to add the new rows.
				activity.pullDownView.RefreshComplete();
			case 2://加载更多
				if (msg.obj != null) {
					@SuppressWarnings("unchecked")
					List<Map<String, String>> queryData = (List<Map<String, String>>) msg.obj;
					if (queryData != null && !queryData.isEmpty()) {
						activity.dataList.addAll(queryData);
						activity.adapter.notifyDataSetChanged();
					}
				}
				//无数据空列表
				Log.d("", "dataMapList.size()" +":"+ activity.dataList.size());
				if (activity.dataList.size() == 0) {
					activity.footerState = UiLabels.nullDataLabel;
				}
				if (activity.dataList.size() > 0 && activity.dataList.size() < 6) {
					activity.footerState = "";
				}

				activity.pullDownView.notifyDidMore(activity.footerState);
				break;
			}
	}
}
