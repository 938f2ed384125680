/*
 * Builds one row of the all-topics list from a row map, reusing a recycled row view when one is
 * passed. A new row inflates adapter_comment_item, keeps its views in an AllThemeViewHolder stored
 * as the view's tag, and later calls read that holder back. Each call then sets the name, a
 * reply-count label and a description cut to 60 characters, passes the date through
 * ActivityHelper.setTruncatedText, and loads the logo into the photo view.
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

class AllThemeAdapter implements ItemViewFactory {
	final AllThemeController owner;

	AllThemeAdapter(AllThemeController owner) {
		this.owner = owner;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent,
			List<Map<String, String>> items, LayoutInflater inflater,
			Activity activity) {
		AllThemeController.AllThemeViewHolder holder = null;
		if (convertView == null) {
			// AllThemeViewHolder is an inner class of AllThemeController, so the owner instance is
			// needed to create it.
			holder = owner.new AllThemeViewHolder();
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
			holder = (AllThemeController.AllThemeViewHolder) convertView.getTag();
		}
		// Each row must hold desc and replyNum, as rows from AllThemeListener do; if either is
		// missing, get returns null and the calls below throw NullPointerException.
		String name = items.get(position).get("name");
		String logo = items.get(position).get("logo");
		String desc = items.get(position).get("desc");
		String date = items.get(position).get("date");
		String replyNum = items.get(position).get("replyNum");
		holder.name.setText(name);
		// "0" shows just 评论 and "12" shows 评论12; an empty string also ends up as plain 评论.
		if (replyNum.equals("0")) {
			holder.replyCount.setText("评论");
		} else {
			holder.replyCount.setText("评论" + replyNum);
		}
		// A 75-character desc shows its first 60 characters plus "...", 63 in all, while one of
		// exactly 60 shows whole.
		if (desc.length() > 60) {
			holder.content.setText(desc.subSequence(0, 60) + "...");
		} else {
			holder.content.setText(desc);
		}

		ActivityHelper.setTruncatedText(date, holder.time);

		ActivityHelper.loadImageInto(logo, holder.photo, activity, false, 0,
				false, true, 500);
		return convertView;
	}
}
