/*
 * Builds one row of the information list for the pull-down list view. A new row is inflated once,
 * and its four child views are cached in a holder kept as the view's tag. A recycled row reuses
 * that holder. Every call then binds the item map at the given position, fetching the logo through
 * the owning list's image loader.
 */
package com.selnetor.fragment.information;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnetor.controller.parent.PullDownAdapter;

import java.util.List;
import java.util.Map;

class InformationItemAdapter implements PullDownAdapter.ItemViewFactory {
	final InformationList list;

	InformationItemAdapter(InformationList informationList) {
		list = informationList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent,
			List<Map<String, String>> items, LayoutInflater inflater,
			Activity activity) {
		try {

			InformationList.InformationViewHolder holder = null;
			if (convertView != null) {
				holder = (InformationList.InformationViewHolder) convertView.getTag();
			} else {
				// The holder is an inner class of InformationList, so it needs the list as its
				// enclosing instance.
				holder = list.new InformationViewHolder();
				convertView = inflater.inflate(
						com.selnetor.R.layout.layout_information_item,
						null);
				/**
				 * LOGO
				 */
				holder.logo = (ImageView) convertView
						.findViewById(com.selnetor.R.id.iv_information_logo);

				/**
				 * 正文
				 */
				holder.summary = (TextView) convertView
						.findViewById(com.selnetor.R.id.tv_information_content);
				/**
				 * 时间
				 */
				holder.time = (TextView) convertView
						.findViewById(com.selnetor.R.id.tv_information_time);
				/**
				 * 标题
				 */
				holder.title = (TextView) convertView
						.findViewById(com.selnetor.R.id.tv_information_title);

				convertView.setTag(holder);
			}

			// All four fields are rebound on each call, which overwrites the values left by the
			// row's earlier position.
			list.imageLoader.loadImage(items.get(position).get("smallLogoUrl"),
					holder.logo, false);
			holder.summary.setText(items.get(position).get("summary"));
			holder.title.setText(items.get(position).get("title"));
			holder.time.setText(items.get(position).get("putonTime"));

		} catch (Exception e) {

			e.printStackTrace();

		}
		return convertView;
	}
}
