/*
 * Binds each important-info row. It reuses recycled views through a holder kept in the view tag,
 * shows the content text, and chooses a label and a rounded background from msgType.
 */
package com.selnetor.model.gerenxinxi.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnetor.R;
import com.selnetor.controller.parent.PullDownAdapter;

import java.util.List;
import java.util.Map;

class ImportantInfoItemRenderer implements PullDownAdapter.ItemViewFactory {

	final ImportantInfoAdapter panel;

	ImportantInfoItemRenderer(ImportantInfoAdapter panel) {
		this.panel = panel;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, List<Map<String, String>> items,
			LayoutInflater inflater, Activity activity) {
		View resultView = null;
		ImportantInfoAdapter.ImportantInfoViewHolder holder;
		if (convertView == null) {
			// The holder is an inner class of ImportantInfoAdapter, so it is created through the
			// panel instance.
			holder = panel.new ImportantInfoViewHolder();
			resultView = inflater.inflate(R.layout.adpater_impt_item, null);
			holder.titleView=resultView.findViewById(R.id.tv_impt_img);
			holder.valueView=resultView.findViewById(R.id.tv_impt_content);
			resultView.setTag(holder);
		} else {
			resultView=convertView;
			holder=(ImportantInfoAdapter.ImportantInfoViewHolder)resultView.getTag();
		}
			holder.valueView.setText(items.get(position).get("content"));
			// msgType "1" gives the light blue 路演 label, "2" the light yellow 打款 label, and any
			// other value, including an empty string, gives 其他 on purple. Text and background are
			// set in every branch, so a recycled row loses its previous label.
			if(items.get(position).get("msgType").equals("1")){
				holder.titleView.setText("路演");
				holder.titleView.setBackgroundResource(R.drawable.shape_rounded_corners_fill_light_blue);
			}else if(items.get(position).get("msgType").equals("2")){
				holder.titleView.setText("打款");
				holder.titleView.setBackgroundResource(R.drawable.shape_rounded_corners_fill_light_yellow);
			}else{
				holder.titleView.setText("其他");
				holder.titleView.setBackgroundResource(R.drawable.shape_rounded_corners_fill_light__purple);
			}

		return resultView;
	}
}
