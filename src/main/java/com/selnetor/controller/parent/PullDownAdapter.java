/*
 * Adapts a list of string maps held by the caller to an AdapterView and hands all row building to
 * a supplied ItemViewFactory. The list is kept by reference, not copied, so getCount and getItem
 * read its current contents on every call.
 */
package com.selnetor.controller.parent;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Map;

/**
 * 列表适配器：行由各页面的 ItemViewFactory 生成，数据为调用方持有的列表
 */
public class PullDownAdapter extends BaseAdapter {

	/**
	 * Builds one row. It receives the whole list and the position rather than a single item, plus
	 * an inflater and the activity, so one factory can serve several screens.
	 */
	public interface ItemViewFactory {
		View getView(int position, View convertView, ViewGroup parent,
				List<Map<String, String>> items, LayoutInflater inflater, Activity activity);
	}

	private final Activity activity;
	private final List<Map<String, String>> dataList;
	private final ItemViewFactory factory;

	public PullDownAdapter(Activity activity, List<Map<String, String>> dataList, ItemViewFactory factory) {
		this.activity = activity;
		this.dataList = dataList;
		this.factory = factory;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A LayoutInflater for the activity is obtained on every call, and convertView is passed
		// through for the factory to reuse.
		return factory.getView(position, convertView, parent, dataList, LayoutInflater.from(activity), activity);
	}
}
