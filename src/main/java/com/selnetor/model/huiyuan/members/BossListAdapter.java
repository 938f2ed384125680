/*
 * Builds one row of a member list for the pull-down list. A new row inflates the item layout and
 * caches its child views in a MemberItemHolder stored as the view's tag, while a recycled row
 * reuses that holder. The row is then filled from the map at the given position: name, investment
 * count, fan count, points, logo and VIP badge. Any exception while binding is printed, and the
 * view is returned as far as it got.
 */
package com.selnetor.model.huiyuan.members;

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
import com.selnetor.model.huiyuan.members.MembersListController.MemberItemHolder;

import java.util.List;
import java.util.Map;

class BossListAdapter implements PullDownAdapter.ItemViewFactory {
    final MembersListController owner;

    BossListAdapter(MembersListController controller) {
        super();
        this.owner = controller;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, List<Map<String, String>> dataList, LayoutInflater inflater, Activity act) {
        MemberItemHolder holder;

        try {
            if (convertView == null) {
                // MemberItemHolder is an inner class of MembersListController, so creating one
                // needs the enclosing owner instance.
                holder = this.owner.new MemberItemHolder();
                convertView = inflater.inflate(
                        R.layout.adapter_big_boss_list_item, null);
                holder.name = (TextView) convertView
                        .findViewById(R.id.tv_boss_list_name);
                holder.invest = (TextView) convertView
                        .findViewById(R.id.tv_boss_list_invest_pro);
                holder.fans = (TextView) convertView
                        .findViewById(R.id.tv_boss_list_fans);
                holder.logo = (ImageView) convertView
                        .findViewById(R.id.iv_boss_list_poto);
                holder.vipFlag = (TextView) convertView
                        .findViewById(R.id.tv_boss_list_vimg);
                holder.finance = (TextView) convertView
                        .findViewById(R.id.tv_boss_list_fin);
                convertView.setTag(holder);
            } else {
                // A recycled row already carries the holder set at inflation, so the findViewById
                // lookups are skipped.
                holder = (MemberItemHolder) convertView.getTag();
            }
            holder.name.setText(dataList.get(position).get("name"));
            // The commentnum value goes between the invest and project_p resource strings, and a
            // missing key is concatenated as the text "null".
            holder.invest.setText(BaseApplication.getInstance().getResources()
                    .getString(R.string.invest)
                    + dataList.get(position).get("commentnum")
                    + BaseApplication.getInstance().getResources()
                    .getString(R.string.project_p));
            // The fans text puts the praisenum value before the fans_p resource string.
            holder.fans.setText(dataList.get(position).get("praisenum")
                    + BaseApplication.getInstance().getResources()
                    .getString(R.string.fans_p));
            holder.finance.setText(BaseApplication.getInstance().getResources()
                    .getString(R.string.point)
                    + dataList.get(position).get("point"));
            // The logo is trimmed before loading. If the key is absent, the exception is caught
            // below and the badge is left as it was.
            ActivityHelper.loadImageInto(dataList.get(position).get("logo").trim(), holder.logo, act, false, 0, true, true, 500);

            // Both branches set visibility because a recycled row keeps the previous row's badge
            // state. Only "0" hides it, and any other level shows it.
            if (dataList.get(position).get("usrLevel").equals("0")) {
                holder.vipFlag.setVisibility(View.GONE);
            } else {
                holder.vipFlag.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new row is returned even when binding failed partway.
        return convertView;
    }
}
