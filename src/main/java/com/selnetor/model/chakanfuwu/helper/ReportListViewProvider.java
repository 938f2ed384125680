/*
 * Builds or recycles a row view for the shared list, showing either the report layout or the
 * services layout according to each row's flag. A new view is inflated once and its widgets are
 * cached in a ServiceItemViewHolder stored as the view's tag, which is read back when the list
 * hands that view in again. Report rows get a click listener on their comment button that opens
 * the comment screen for that row. Any exception is printed and the view is returned as far as it
 * got.
 */
package com.selnetor.model.chakanfuwu.helper;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;

import java.util.List;
import java.util.Map;

class ReportListViewProvider implements PullDownAdapter.ItemViewFactory {
    final ServicesListHolder owner;

    ReportListViewProvider(ServicesListHolder owner) {
        this.owner = owner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent,
            List<Map<String, String>> items, LayoutInflater inflater, Activity activity) {
        Log.i("position", "position=" + position);
        try {
            ServicesListHolder.ServiceItemViewHolder holder = null;
            // A recycled view is expected to carry the holder set by setTag below.
            if (convertView != null) {
                holder = (ServicesListHolder.ServiceItemViewHolder) convertView.getTag();
            } else {
                // ServiceItemViewHolder is an inner class, so it is created through the owning
                // holder instance.
                holder = owner.new ServiceItemViewHolder();
                // Inflated without a parent, so the item root's layout params are not resolved
                // against the list.
                convertView = inflater.inflate(R.layout.layout_report_service_item, null);
                holder.reportLayout = (LinearLayout) convertView.findViewById(R.id.report);
                holder.servicesLayout = (LinearLayout) convertView.findViewById(R.id.services);

                holder.serviceName = (TextView) convertView.findViewById(R.id.serviceName);
                holder.logoImage = (ImageView) convertView.findViewById(R.id.iv_report_logo);
                holder.commentButton = (TextView) convertView.findViewById(R.id.tv_report_comment_btn);
                holder.readFlagView = (TextView) convertView.findViewById(R.id.tv_report_readflag);
                holder.reportTime = (TextView) convertView.findViewById(R.id.tv_report_time);
                holder.reportTitle = (TextView) convertView.findViewById(R.id.tv_report_title);
                holder.serviceContent = (TextView) convertView.findViewById(R.id.serviceContent);
                holder.serviceTime = (TextView) convertView.findViewById(R.id.serviceTime);
                holder.serviceImage = (ImageView) convertView.findViewById(R.id.serviceImage);
                holder.serviceNum = (TextView) convertView.findViewById(R.id.serviceNum);
                convertView.setTag(holder);
            }

            // A row without a flag throws NullPointerException here, which is caught below and
            // leaves the view as it was last bound; a flag other than the two checked also leaves
            // it unchanged.
            if (items.get(position).get("flag").equals("services")) {
                holder.reportLayout.setVisibility(View.GONE);
                holder.servicesLayout.setVisibility(View.VISIBLE);
                holder.serviceName.setText(items.get(position).get("name"));

                ActivityHelper.loadImageInto(items.get(position).get("logo"),
                        holder.serviceImage, activity, false, 0, true, false, 0);

                holder.serviceContent.setText(items.get(position).get("content"));
                ActivityHelper.setTruncatedText(items.get(position).get("date"),
                        holder.serviceTime);
            } else if (items.get(position).get("flag").equals("report")) {
                holder.reportLayout.setVisibility(View.VISIBLE);
                holder.servicesLayout.setVisibility(View.GONE);
                holder.reportTitle.setText(items.get(position).get("rptTitle"));
                ActivityHelper.setTruncatedText(items.get(position).get("readTime"),
                        holder.reportTime);

                // readFlg "1" hides the read flag view, any other value shows it
                if (items.get(position).get("readFlg").equals("1")) {
                    holder.readFlagView.setVisibility(View.GONE);
                } else {
                    holder.readFlagView.setVisibility(View.VISIBLE);
                }

                // A new listener is set on each bind, replacing the one from the view's previous
                // row, so a recycled view opens the row it now shows.
                holder.commentButton.setOnClickListener(new ReportItemClickListener(this, items,
                        position, activity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
