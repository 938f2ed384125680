/*
 * Builds or reuses one row of the big-boss list. A new view is inflated and its widgets are cached
 * in a BigBossViewHolder kept as the view's tag; a recycled view hands that holder back. The row
 * at position is then filled from its string map. The invest, fans and point labels are built from
 * string resources, and the logo is loaded through ActivityHelper. Any exception while filling the
 * row is printed, and the view is still returned, possibly only partly filled.
 */
package com.selnetor.fragment.information;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;

import java.util.List;
import java.util.Map;

/**
 * Builds the list-item View for the big-boss list.
 */
class BigBossItemRenderer implements PullDownAdapter.ItemViewFactory {
    final BigBossListHolder owner;

    BigBossItemRenderer(BigBossListHolder owner) {
        this.owner = owner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent,
            List<Map<String, String>> dataList, LayoutInflater inflater,
            Activity activity) {
        BigBossListHolder.BigBossViewHolder holder;
        try {
            if (convertView == null) {
                // BigBossViewHolder is an inner class of BigBossListHolder, so it has to be
                // created through the owner instance.
                holder = this.owner.new BigBossViewHolder();
                convertView = inflater.inflate(
                        R.layout.adapter_big_boss_list_item, null);
                holder.nameText = (TextView) convertView
                        .findViewById(R.id.tv_boss_list_name);
                holder.investProText = (TextView) convertView
                        .findViewById(R.id.tv_boss_list_invest_pro);
                holder.fansText = (TextView) convertView
                        .findViewById(R.id.tv_boss_list_fans);
                holder.logoImage = (ImageView) convertView
                        .findViewById(R.id.iv_boss_list_poto);
                holder.typeText = (TextView) convertView
                        .findViewById(R.id.tv_boss_list_type);
                holder.vimgText = (TextView) convertView
                        .findViewById(R.id.tv_boss_list_vimg);
                holder.finText = (TextView) convertView
                        .findViewById(R.id.tv_boss_list_fin);

                // The tag lets the else branch skip every findViewById lookup when the list hands
                // back a recycled view.
                convertView.setTag(holder);
            } else {
                holder = (BigBossListHolder.BigBossViewHolder) convertView.getTag();
            }
            holder.nameText.setText(dataList.get(position).get("name"));
            holder.typeText.setText(dataList.get(position).get("type"));

            String investLabel = BaseApplication.getInstance().getResources()
                    .getString(R.string.invest);
            // The text is the invest label, then the row's commentnum value, then the project
            // suffix. The response handler fills commentnum from the server's investNum.
            holder.investProText
                    .setText(investLabel
                            + dataList.get(position).get("commentnum")
                            + BaseApplication.getInstance().getResources()
                                    .getString(R.string.project_p));
            holder.fansText.setText(dataList.get(position).get("praisenum")
                    + BaseApplication.getInstance().getResources()
                            .getString(R.string.fans_p));
            holder.finText.setText(BaseApplication.getInstance()
                    .getResources().getString(R.string.point)
                    + dataList.get(position).get("point"));
            // If the row has no logo entry, trim() throws, and the catch below skips the rest of
            // the binding, including the badge check.
            ActivityHelper.loadImageInto(dataList.get(position).get("logo")
                    .trim(), holder.logoImage, activity, false, 0, true, true,
                    500);
            // vimgText is shown for any usrLevel other than the exact string "0". Both branches
            // are needed so that a recycled view does not keep the badge state of an earlier row.
            if (dataList.get(position).get("usrLevel").equals("0")) {
                holder.vimgText.setVisibility(View.GONE);
            } else {
                holder.vimgText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
