/*
 * Binds a list of string maps to rows of a feature list, one map per row, reading the keys
 * featureTitle, featureDesc, featureImgUrl, moreType and featureUrl. getView reuses a recycled row
 * through the holder kept in its tag. It fills the text, hides the image and link views when their
 * values are empty, and attaches click listeners that call back into the shared ActivityHelper.
 */
package com.selnetor.model.shezhi.feature;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.utils.ActivityHelper;

import java.util.List;
import java.util.Map;

public class FeatureAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Map<String, String>> items;
	private Activity activity;

	/**
	 * Package-visible so the two click listeners can reach it through the adapter.
	 */
	ActivityHelper actionHelper;

	public FeatureAdapter(Activity activity, List<Map<String, String>> items,ActivityHelper actionHelper) {
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.items = items;
		this.actionHelper = actionHelper;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		FeatureItemHolder holder;
		try {
			// A recycled row already carries its holder in the tag set below, so the view lookups
			// run only for newly inflated rows.
			if (v != null) {
				holder = (FeatureItemHolder) v.getTag();
			} else {
				holder = new FeatureItemHolder();
				v = inflater.inflate(
						R.layout.activity_project_tab0_item, null);
				holder.titleView = (TextView) v
						.findViewById(R.id.featureTitleV);
				holder.imageView = (ImageView) v
						.findViewById(R.id.featureImgV);
				holder.descView = (TextView) v
						.findViewById(R.id.featureDescV);
				holder.urlView = (TextView) v.findViewById(R.id.featureUrlV);
				v.setTag(holder);
			}
			final Map<String, String> entity = this.items.get(position);
			final String desc = entity.get("featureDesc");
			holder.titleView.setText(entity.get("featureTitle"));
			holder.descView.setText(entity.get("featureDesc"));

			// The image is shown only for a non-blank URL; a value of only spaces counts as empty,
			// and GONE removes the view from the layout.
			if (entity.get("featureImgUrl") != null
					&& !entity.get("featureImgUrl").trim().equals("")) {
				holder.imageView.setVisibility(View.VISIBLE);
				ActivityHelper.loadImage(this.activity,
						entity.get("featureImgUrl"), holder.imageView, false);
			} else {
				holder.imageView.setVisibility(View.GONE);
			}

			String moreType = entity.get("moreType");
			// Any non-null moreType makes the description look and act like a button; the listener
			// decides which values actually do something.
			if (moreType != null) {
				holder.descView.setTextColor(activity.getResources()
						.getColorStateList(R.color.btn_text_color_greydeep_grey));
				holder.descView
						.setOnClickListener(new FeatureMoreClickListener(this,
								moreType, desc));
			} else {
				holder.descView.setTextColor(-10066330); // 0xFF666666
				// Clearing the listener matters because a recycled row may still carry one from an
				// earlier item.
				holder.descView.setOnClickListener(null);
			}

			String url = entity.get("featureUrl");
			if (url != null && !url.equals("")) {
				holder.urlView.setVisibility(View.VISIBLE);
				holder.urlView
						.setOnClickListener(new FeatureUrlClickListener(this,
								url));
			} else {
				holder.urlView.setVisibility(View.GONE);
				holder.urlView.setOnClickListener(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	private class FeatureItemHolder {
		public TextView titleView;
		public TextView urlView;
		public TextView descView;
		public ImageView imageView;
	}
}
