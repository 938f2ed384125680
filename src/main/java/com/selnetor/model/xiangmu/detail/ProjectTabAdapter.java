/*
 * Builds the rows of the project overview tab from maps of feature fields, reusing each row's
 * cached views through the view tag. Each bind resets visibility, colour and listeners, since a
 * recycled row still carries the previous item's settings. Description clicks go to
 * FeatureMoreClickListener and link clicks to FeatureLinkClickListener, both reaching the
 * controller's helper through this adapter.
 */
package com.selnetor.model.xiangmu.detail;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.DisplayUtils;

import java.util.List;
import java.util.Map;

/**项目概括详情列表项*/
class ProjectTabAdapter implements PullDownAdapter.ItemViewFactory {
	
	final ProjectDetailController owner;
	
	
	ProjectTabAdapter(ProjectDetailController projectdetailController) {
		owner = projectdetailController;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent,
			List<Map<String, String>> items, LayoutInflater inflater,
			Activity activity) {
		View view = convertView;
		ProjectDetailController.DetailViewHolder vh;
		Log.i("position", "position="+position);
		try {
			// A recycled row already holds its DetailViewHolder in the tag; a new row is inflated
			// without a parent and gets a fresh holder.
			if (convertView != null) {
				vh = (ProjectDetailController.DetailViewHolder) convertView.getTag();
			} else {
				vh = owner.new DetailViewHolder();
				view = inflater.inflate(R.layout.adapter_project_tab0_item, null);
				vh.title = (TextView) view.findViewById(R.id.featureTitleV);
				vh.logo = (ImageView) view.findViewById(R.id.featureImgV);
				vh.desc = (TextView) view.findViewById(R.id.featureDescV);
				vh.link = (TextView) view.findViewById(R.id.featureUrlV);
				view.setTag(vh);
			}
			// Stretches the image view to the full screen width on every bind.
			int width = DisplayUtils.getScreenWidth(activity);
			android.view.ViewGroup.LayoutParams lp = vh.logo.getLayoutParams();
			lp.width = width;
			vh.logo.setLayoutParams(lp);
			Map<String, String> map = items.get(position);
			String urldesc=map.get("featureDesc");
			// featureDesc must be present; a missing key makes equals throw, and the catch below
			// returns the partly bound row.
			if (map.get("featureDesc").equals("")) {
				vh.title.setVisibility(View.GONE);
				vh.desc.setVisibility(View.GONE);
			} else {
				vh.desc.setText(map.get("featureDesc"));
				vh.desc.setVisibility(View.VISIBLE);
				vh.title.setVisibility(View.VISIBLE);
			}	
			if (map.get("featureImgUrl") != null && 
					!map.get("featureImgUrl").trim().equals("")) {
				vh.logo.setVisibility(View.VISIBLE);
				vh.title.setVisibility(View.VISIBLE);
				ActivityHelper.loadImageInto(map.get("featureImgUrl"), vh.logo, activity, false, 1, true, false, 0);
			} else {
				vh.logo.setVisibility(View.GONE);
				vh.title.setVisibility(View.GONE);
			}

			//更多逻辑处理
			String more=map.get("moreType");
			if(more!=null){
				vh.desc.setTextColor(activity.getResources().getColorStateList(R.color.btn_text_color_greydeep_grey));
				// The description text itself is the target of the more action, used as a link for
				// type "1" or a phone number for type "2".
				vh.desc.setOnClickListener(new FeatureMoreClickListener(this, more, urldesc));
			}else{
				// Resetting the colour and clearing the listener stops a recycled row from keeping
				// the previous item's click action.
				vh.desc.setTextColor(0xFF666666);
				vh.desc.setOnClickListener(null);
			}
			// Runs after the description and image blocks, so it settles the title's final
			// visibility; an untitled first row shows its description in a separate colour
			// instead.
			if (map.get("featureTitle").equals("") && position == 0){
				vh.title.setVisibility(View.GONE);
				vh.desc.setTextColor(Color.parseColor("#ff5d1f"));
			} else {
				vh.title.setVisibility(View.VISIBLE);
				vh.title.setText(map.get("featureTitle"));
			}	
					
			String url=map.get("featureUrl");

			// An empty or absent featureUrl hides the link and drops its listener.
			if(url!=null && ! url.equals("")){
				vh.link.setVisibility(View.VISIBLE);
				vh.link.setOnClickListener(new FeatureLinkClickListener(this, url));
			}else{
				vh.link.setVisibility(View.GONE);
				vh.link.setOnClickListener(null);
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	
}
