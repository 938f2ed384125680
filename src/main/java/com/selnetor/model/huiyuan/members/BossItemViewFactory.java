/*
 * Builds each row of the boss-style list for a pull-down adapter, reusing row views through a
 * BossItemHolder stored as the view's tag. On a new row it inflates the layout and looks up six
 * child views into a holder created from the owning FansListController. It then fills them from
 * the row's string map: name, the invest count between two resource strings, the fans count,
 * points, the logo image and the VIP flag. Any exception while binding is printed, and the view is
 * still returned.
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

import java.util.List;
import java.util.Map;

class BossItemViewFactory implements PullDownAdapter.ItemViewFactory {

    /**
     * Needed because BossItemHolder is an inner class of the controller and is created with
     * owner.new.
     */
    final FansListController owner;

    BossItemViewFactory(FansListController owner) {
        super();
        this.owner = owner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, List<Map<String, String>> items, LayoutInflater inflater, Activity activity) {
        View view = convertView;
        FansListController.BossItemHolder holder = null;
        try {
            if (convertView != null) {
                // A reused view is expected to carry the holder set when it was inflated, so its
                // children are not looked up again.
                holder = (FansListController.BossItemHolder) convertView.getTag();
                view = convertView;
            } else {
                holder = owner.new BossItemHolder();
                // Inflated with a null parent, so the list's layout params are not applied at
                // inflation time.
                view = inflater.inflate(R.layout.adapter_big_boss_list_item, null);
                holder.name = (TextView) view.findViewById(R.id.tv_boss_list_name);
                holder.invest = (TextView) view.findViewById(R.id.tv_boss_list_invest_pro);
                holder.fans = (TextView) view.findViewById(R.id.tv_boss_list_fans);
                holder.logo = (ImageView) view.findViewById(R.id.iv_boss_list_poto);
                holder.vipFlag = (TextView) view.findViewById(R.id.tv_boss_list_vimg);
                holder.finance = (TextView) view.findViewById(R.id.tv_boss_list_fin);
                view.setTag(holder);
            }

            holder.name.setText(items.get(position).get("name"));

            // The commentnum value sits between the invest and project_p strings. A missing key
            // shows the text null.
            holder.invest.setText
                    (BaseApplication.getInstance().getResources().getString(R.string.invest) + items.get(position).get("commentnum") + BaseApplication
                            .getInstance().getResources().getString
                                    (R.string.project_p));

            holder.fans.setText(items.get(position).get("praisenum") + BaseApplication.getInstance().getResources().getString(R.string.fans_p));

            holder.finance.setText(BaseApplication.getInstance().getResources().getString(R.string.point) + items.get(position).get("point"));
            // A missing logo key makes trim() throw. The catch then skips the VIP flag update, so
            // a reused row keeps its earlier flag state.
            ActivityHelper.loadImageInto(items.get(position).get("logo").trim(), holder.logo, activity, false, 0, true, true, 500);
            // Only the exact string 0 hides the flag. Any other level, including an empty one,
            // shows it.
            if (items.get(position).get("usrLevel").equals("0")) {
                holder.vipFlag.setVisibility(View.GONE);
            } else {
                holder.vipFlag.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

}
