/*
 * Builds one row of the bonus details list from a row map. A recycled view's holder is reused;
 * otherwise layout_details_item is inflated and tagged with a new holder. The row shows rwdName,
 * rwdAmt followed by 元, and recommUserName.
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

class BonusItemRenderer implements PullDownAdapter.ItemViewFactory {
    final BonusDetailsAdapter owner;

    BonusItemRenderer(BonusDetailsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, List<Map<String, String>> items, LayoutInflater inflater, Activity activity) {
        BonusDetailsAdapter.BonusViewHolder holder;
        try {
            if (convertView != null) {
                holder = (BonusDetailsAdapter.BonusViewHolder) convertView.getTag();
            } else {
                // The holder is an inner class, so it is created through the owning adapter
                // instance.
                holder = this.owner.new BonusViewHolder();
                View newView = inflater.inflate(R.layout.layout_details_item, null);
                try {
                    holder.nameView = newView.findViewById(R.id.tv_bonus_item_name);
                    holder.amountView = newView.findViewById(R.id.tv_bonus_item_amt);
                    holder.userView = newView.findViewById(R.id.tv_bonus_item_username);
                    newView.setTag(holder);
                    convertView = newView;
                } catch (Exception e) {
                    // If the view lookups fail, the new untagged view is returned with no text
                    // filled in.
                    convertView = newView;
                    e.printStackTrace();
                    return convertView;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return convertView;
        }
        try {
            Map<String, String> map = items.get(position);
            holder.nameView.setText(map.get("rwdName"));
            // A missing rwdAmt shows as "null元", because string concatenation turns null into
            // "null".
            holder.amountView.setText(map.get("rwdAmt") + "元");
            holder.userView.setText(map.get("recommUserName"));
        } catch (Exception e) {
            // Any failure while filling, such as a position past the end of the list, is logged
            // and the row is returned as it stands.
            e.printStackTrace();
            return convertView;
        }
        return convertView;
    }
}
