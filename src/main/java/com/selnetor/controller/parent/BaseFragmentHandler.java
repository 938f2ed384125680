/*
 * Applies paged query results posted to a BaseFragment's handler: msg.what selects first load,
 * refresh or load-more, and msg.obj carries the rows to show. After each of these it updates
 * footerState from the row count and passes it to pullDownView.notifyDidMore. For that reason
 * adapter and pullDownView must be set before any such message arrives.
 */
package com.selnetor.controller.parent;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selnetor.controller.utils.UiLabels;

import java.util.List;
import java.util.Map;

class BaseFragmentHandler extends Handler{

	final BaseFragment fragment;
	
	BaseFragmentHandler(BaseFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Messages with any other what value are ignored.
		switch (msg.what) {
			case 0://初次加载
				fragment.dataList.clear();
				fragment.adapter.notifyDataSetChanged();
				//填充数据
				if (msg.obj != null) {
					@SuppressWarnings("unchecked")
					List<Map<String, String>> queryData = (List<Map<String, String>>) msg.obj;
					if (!queryData.isEmpty()) {
						fragment.dataList.addAll(queryData);
						fragment.adapter.notifyDataSetChanged();
					}
				}
				//无数据空列表
				if (fragment.dataList.size() == 0) {
					fragment.footerState = UiLabels.nullDataLabel;
				}
				// Example: 0 rows sets the empty-data label, 3 rows clears the footer, and 8 rows
				// keeps whatever footerState held before.
				if (fragment.dataList.size() > 0 && fragment.dataList.size() < 6) {
					fragment.footerState = "";
				}

				fragment.pullDownView.notifyDidMore(fragment.footerState);
				break;
			case 1://刷新从新读取
				fragment.dataList.clear();
				fragment.adapter.notifyDataSetChanged();
				// There is no break here: a refresh clears the rows and tells pullDownView the
				// refresh is complete, then falls through into the load-more code to append the
				// new rows.
				fragment.pullDownView.RefreshComplete();
			case 2://加载更多
				//填充数据
				if (msg.obj != null) {
					@SuppressWarnings("unchecked")
					List<Map<String, String>> queryData = (List<Map<String, String>>) msg.obj;
					if (queryData != null && !queryData.isEmpty()) {
						fragment.dataList.addAll(queryData);
						fragment.adapter.notifyDataSetChanged();
					}
				}
				//无数据空列表
				Log.d("", "dataMapList.size()" +":"+ fragment.dataList.size());
				if (fragment.dataList.size() == 0) {
					fragment.footerState = UiLabels.nullDataLabel;
				}
				if (fragment.dataList.size() > 0 && fragment.dataList.size() < 6) {
					fragment.footerState = "";
				}

				fragment.pullDownView.notifyDidMore(fragment.footerState);
				break;
			}
	}
}
