/*
 * Builds one row of the user's own topic list, reusing a recycled view when one is passed. A new
 * row inflates adapter_comment_item and keeps a MyThemeViewHolder of its views as the view's tag,
 * which later calls read back. Each call sets the name, a description cut to 60 characters and the
 * date as given, and loads the logo into the photo view.
 */
package com.selnetor.model.shequ.theme;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.parent.PullDownAdapter.ItemViewFactory;
import com.selnetor.controller.utils.ActivityHelper;

import java.util.List;
import java.util.Map;

/**
 * 话题列表项设置适配器
 * 
 */
class MyThemeAdapter implements ItemViewFactory {
	final MyThemeController owner;

	MyThemeAdapter(MyThemeController owner) {
		this.owner = owner;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent,
			List<Map<String, String>> items, LayoutInflater inflater,
			Activity activity) {
		MyThemeController.MyThemeViewHolder holder = null;
		if (convertView == null) {
			// MyThemeViewHolder is an inner class of MyThemeController, so the owner instance is
			// needed to create it.
			holder = owner.new MyThemeViewHolder();
			convertView = inflater.inflate(R.layout.adapter_comment_item, null);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_comment_item_content);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_comment_item_name);
			holder.time = (TextView) convertView
					.findViewById(R.id.tv_comment_item_time);
			holder.photo = (ImageView) convertView
					.findViewById(R.id.iv_comment_item_poto);
			holder.replyCount = (TextView) convertView
					.findViewById(R.id.tv_comment_item_rpl_num);
			convertView.setTag(holder);
		} else {
			holder = (MyThemeController.MyThemeViewHolder) convertView.getTag();
		}
		String name = items.get(position).get("name");
		String logo = items.get(position).get("logo");
		String desc = items.get(position).get("desc");
		String date = items.get(position).get("date");
		holder.name.setText(name);
		// desc must not be null. One of 100 characters shows as its first 60 plus "...", while one
		// of 60 or fewer shows unchanged.
		if (desc.length() > 60) {
			holder.content.setText(desc.subSequence(0, 60) + "...");
		} else {
			holder.content.setText(desc);
		}
		holder.time.setText(date);
		ActivityHelper.loadImageInto(logo, holder.photo, activity, false, 0,
				false, true, 500);
		return convertView;
	}
}
