/*
 * Binds one project list row: the logo, the project name, and the return label followed by its
 * value in orange through Html.fromHtml. A new row is inflated and its views cached in a
 * ListItemHolder tag, while recycled rows reuse that holder. Exceptions are logged and the view is
 * returned as it is.
 */
package com.selnetor.model.xiangmu.detail;

import android.app.Activity;
import android.text.Html;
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

class ProjectListViewProvider implements ItemViewFactory {
	final ProjectListAdapter owner;

	ProjectListViewProvider(ProjectListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent,
			List<Map<String, String>> items, LayoutInflater inflater,
			Activity ap) {
		ProjectListAdapter.ListItemHolder holder = null;
		try {
			if (convertView == null) {
				holder = this.owner.new ListItemHolder();
				convertView = inflater.inflate(R.layout.layout_index_item, null);
				holder.logo = ((ImageView) convertView
						.findViewById(R.id.logoV));
				holder.title = ((TextView) convertView
						.findViewById(R.id.titleV));
				holder.returnName = ((TextView) convertView
						.findViewById(R.id.returnNameV));
				convertView.setTag(holder);
			} else {
				holder = (ProjectListAdapter.ListItemHolder) convertView.getTag();
			}
			String logoStr = items.get(position).get("logo");
			ActivityHelper.loadImageInto(logoStr, holder.logo, ap, false, 0,
					true, false, 0);

			holder.title.setText(items.get(position)
					.get("prjName"));
			// The label and value are joined with two spaces, and the value is wrapped in a font
			// tag with color #FF8D00. A null entry is concatenated as the text null.
			holder.returnName.setText(Html.fromHtml(items
					.get(position).get("returnName")
					+ "  <font color=#FF8D00>"
					+ items.get(position).get("returnValue")
					+ "</font>"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
