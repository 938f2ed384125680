/*
 * Builds one row of the detail list. A recycled view's tagged holder is reused; otherwise
 * layout_detail_list_item is inflated and a new holder attached. The row shows val with a leading
 * "+", then desc and a shortened time. A failure at any step is logged, and the row is returned as
 * it stands, possibly only partly filled.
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

class DetailItemRenderer implements PullDownAdapter.ItemViewFactory {
    final DetailListAdapter owner;

    DetailItemRenderer(DetailListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, List<Map<String, String>> items, LayoutInflater inflater, Activity activity) {
        DetailListAdapter.DetailViewHolder holder = null;
        View rowView;
        try {
            if (convertView != null) {
                // A recycled view must carry a DetailViewHolder tag. Any other tag throws
                // ClassCastException, and the outer catch returns convertView.
                holder = (DetailListAdapter.DetailViewHolder) convertView.getTag();
                rowView = convertView;
            } else {
                holder = this.owner.new DetailViewHolder();
                rowView = inflater.inflate(R.layout.layout_detail_list_item, null);
                try {
                    holder.valView = rowView.findViewById(R.id.tv_detail_item_val);
                    holder.descView = rowView.findViewById(R.id.tv_detail_item_desc);
                    holder.timeView = rowView.findViewById(R.id.tv_detail_item_time);
                    rowView.setTag(holder);
                } catch (Exception e) {
                    e.printStackTrace();
                    return rowView;
                }
            }
            try {
                // A position past the end of the list throws here. A missing time throws when its
                // length is read, so a recycled row keeps its earlier time text.
                Map<String, String> map = items.get(position);
                // A missing val shows as "+null".
                holder.valView.setText("+" + map.get("val"));
                holder.descView.setText(map.get("desc"));
                // From 8 characters up, the last 8 characters are dropped: a 19-character time
                // keeps its first 11. Shorter times are shown whole.
                if (map.get("time").length() >= 8) {
                    holder.timeView.setText(map.get("time").substring(0, map.get("time").length() - 8));
                } else {
                    holder.timeView.setText(map.get("time"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                return rowView;
            }
        } catch (Exception e) {
            // The outer catch returns convertView as it was passed in.
            rowView = convertView;
            e.printStackTrace();
            return rowView;
        }
        return rowView;
    }
}
