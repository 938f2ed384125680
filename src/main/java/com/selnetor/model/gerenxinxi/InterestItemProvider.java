/*
 * Builds the rows of the interest list: it reuses a row view through its ViewHolder, shows the
 * row's name and ties the checkbox to the activity's selected list through InterestCheckListener.
 */
package com.selnetor.model.gerenxinxi;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnetor.R;
import com.selnetor.controller.parent.PullDownAdapter;

import java.util.List;
import java.util.Map;

class InterestItemProvider implements PullDownAdapter.ItemViewFactory {
    final InterestUpdateActivity activity;

    InterestItemProvider(InterestUpdateActivity interestUpdateActivity) {
        activity = interestUpdateActivity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent,
                        List<Map<String, String>> dataList, LayoutInflater inflater,
                        Activity activity) {
        InterestUpdateActivity.ViewHolder holder = null;
        // Inflating happens only when no view is offered for reuse.
        if (convertView == null) {
            // ViewHolder is an inner class of InterestUpdateActivity, so it must be created
            // through an instance of that activity.
            holder = this.activity.new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_interest_update_item, null);
            holder.checkBox = convertView.findViewById(R.id.cb);
            holder.title = convertView.findViewById(R.id.tv);
            convertView.setTag(holder);
        } else {
            holder = (InterestUpdateActivity.ViewHolder) convertView.getTag();
        }

        // Names are keyed by row index, so row 3 reads its map under "name3";
        // InterestCheckListener builds the same key to find the name.
        holder.title.setText(dataList.get(position).get("name" + position));
        // A new listener is set on every bind, so a recycled row reports changes for the position
        // it now shows; the tick is set from selected first, with no listener attached.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(this.activity.selected.contains(dataList.get(position).get("name" + position)));
        holder.checkBox.setOnCheckedChangeListener(new InterestCheckListener(this,dataList,position));
        return convertView;
    }
}
