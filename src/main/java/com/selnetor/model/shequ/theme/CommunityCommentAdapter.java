/*
 * Builds one comment row for the topic-detail screen, reusing a recycled view when one is passed.
 * A new row inflates layout_comment_list_item and stores a CommunityViewHolder holding four of its
 * views as the tag, and a recycled row reads that holder back. The name, desc and date are set as
 * given, with no length cut, and the logo is loaded into the photo view.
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

class CommunityCommentAdapter implements ItemViewFactory {
	final CommunityController owner;

	CommunityCommentAdapter(CommunityController owner) {
		this.owner = owner;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent,
			List<Map<String, String>> items, LayoutInflater inflater,
			Activity activity) {
		CommunityController.CommunityViewHolder holder = null;
		if (convertView == null) {
			// CommunityViewHolder is an inner class of CommunityController, so the owner instance
			// is needed to create it.
			holder = owner.new CommunityViewHolder();
			convertView = inflater.inflate(R.layout.layout_comment_list_item,
					null);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_comment_item_content);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_comment_item_name);
			holder.time = (TextView) convertView
					.findViewById(R.id.tv_comment_item_time);
			holder.photo = (ImageView) convertView
					.findViewById(R.id.iv_comment_item_poto);
			convertView.setTag(holder);
		} else {
			holder = (CommunityController.CommunityViewHolder) convertView.getTag();
		}
		String name = items.get(position).get("name");
		String logo = items.get(position).get("logo");
		String desc = items.get(position).get("desc");
		String date = items.get(position).get("date");
		holder.name.setText(name);
		holder.content.setText(desc);
		holder.time.setText(date);
		ActivityHelper.loadImageInto(logo, holder.photo, activity, false, 0,
				false, true, 500);
		return convertView;
	}

}
