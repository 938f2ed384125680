/*
 * Binds rows of the checkable fans list, reusing row views through a FansItemHolder kept as the
 * view tag. Each bind shows the name, points, an optional comment count, the praise text and the
 * logo. It then attaches a fresh row-click toggle and a checkbox listener tied to this row's map,
 * and finally sets the checkbox from the map's isChecked value. Exceptions during binding are
 * printed, and the view is still returned.
 */
package com.selnetor.model.huiyuan.members;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;

import java.util.List;
import java.util.Map;

class FansItemViewFactory implements PullDownAdapter.ItemViewFactory {
    /**
     * Supplies the activity used for image loading, the inner holder class and, through the
     * listeners, the checkedUids map.
     */
    final FansListHelper owner;

    FansItemViewFactory(FansListHelper owner) {
        this.owner = owner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, List<Map<String, String>> items, LayoutInflater inflater, Activity activity) {
        View view = convertView;
        FansListHelper.FansItemHolder holder = null;
        try {
            if (convertView != null) {
                holder = (FansListHelper.FansItemHolder) convertView.getTag();
                view = convertView;
            } else {
                holder = owner.new FansItemHolder();
                view = inflater.inflate(R.layout.activity_inner_recomm2fans_item, null);
                holder.logo = (ImageView) view.findViewById(R.id.logoV);
                holder.name = (TextView) view.findViewById(R.id.nameV);
                holder.comment = (TextView) view.findViewById(R.id.commentnumV);
                holder.praise = (TextView) view.findViewById(R.id.praisenumV);
                holder.point = (TextView) view.findViewById(R.id.pointV);
                holder.layout = (LinearLayout) view.findViewById(R.id.layout);
                holder.check = (CheckBox) view.findViewById(R.id.memberCB);
                view.setTag(holder);
            }

            {
                Map<String, String> map = items.get(position);
                holder.name.setText(map.get("name"));
                // The points value is wrapped in a fixed prefix and suffix. A missing key shows
                // null.
                holder.point.setText("积分:" + map.get("point") + "分");

                // Rows with no commentnum, or an empty one, hide the comment view. Because views
                // are reused, visibility is set in both branches.
                if (map.get("commentnum") == null || map.get("commentnum").equals("")) {
                    holder.comment.setVisibility(View.GONE);
                } else {
                    holder.comment.setVisibility(View.VISIBLE);
                    holder.comment.setText(map.get("commentnum"));
                }
                holder.praise.setText(map.get("praisenum"));

                ActivityHelper.loadImageInto(map.get("logo"), holder.logo, owner.activity, false, 0, false, true, 500);

                // New listeners are set on each bind, so a reused view acts on the current row's
                // holder and map, not the row it was first built for.
                holder.layout.setOnClickListener(new CheckToggleListener(this, holder));

                // This listener is attached before the setChecked call below. If that call changes
                // the state, the listener fires for this row's map and writes back the same value.
                holder.check.setOnCheckedChangeListener(new FansCheckListener(this, map));

                // Only the string 1 counts as checked. A missing key leaves the box unchecked.
                if (map.get("isChecked") != null && map.get("isChecked").equals("1")) {
                    holder.check.setChecked(true);
                } else {
                    holder.check.setChecked(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

}
