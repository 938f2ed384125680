/*
 * Builds each row of the rewards list from a map of string fields and reuses recycled row views
 * through a holder kept in the view tag. The icon follows rwdTxnType, and the title joins rwdNum
 * and rwdName. rwdCashSts decides whether the row shows a status text or the open-bonus button.
 * The button's click listener is rebuilt for the row on every call and carries this adapter, so
 * the listener can reach the panel's shared dialog and request state.
 */
package com.selnetor.model.gerenxinxi.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnetor.R;
import com.selnetor.controller.parent.PullDownAdapter;

import java.util.List;
import java.util.Map;

class BonusListAdapter implements PullDownAdapter.ItemViewFactory {
    final RwdPanel panel;

    BonusListAdapter(RwdPanel panel) {
        this.panel = panel;
    }

    @Override
    public View getView(int position, View convertView,
            ViewGroup parent, List<Map<String, String>> data,
            LayoutInflater inflater, Activity activity) {
        // If an exception is thrown before this is assigned, the catch prints it and null is
        // returned.
        View view=null;
        RwdPanel.BonusViewHolder holder;
        try {
            if(convertView==null){
                // The holder is an inner class of RwdPanel, so it has to be created through the
                // panel instance.
                holder=panel.new BonusViewHolder();
                view = inflater.inflate(R.layout.layout_rwd_item, null);
                holder.iconView=view.findViewById(R.id.tv_rwd_item_logo);
                holder.stateView=view.findViewById(R.id.tv_rwd_item_state);
                holder.titleView=view.findViewById(R.id.tv_rwd_item_title);
                holder.bonusButton=view.findViewById(R.id.bt_rwd_item_bouns);
                view.setTag(holder);
            }else{
                view=convertView;
                // A recycled view is expected to carry the holder that was attached when it was
                // first inflated.
                holder=(RwdPanel.BonusViewHolder) view.getTag();
            }
            // Type "2" picks rwd03, type "1" picks rwd01, and any other value, including an empty
            // string, falls back to rwd02.
            String rwdTxnType=data.get(position).get("rwdTxnType");
            //设置LOGO图标
            if(rwdTxnType.equals("2")){
                holder.iconView.setBackgroundResource(R.drawable.rwd03);
            }else if(rwdTxnType.equals("1")){
                holder.iconView.setBackgroundResource(R.drawable.rwd01);
            }else {
                holder.iconView.setBackgroundResource(R.drawable.rwd02);
            }
            //设置中间标题
            holder.titleView.setText("推荐"+
            data.get(position).get("rwdNum")+
            "人"+data.get(position).get("rwdName"));
            //设置红包状态
            String rwdCashSts=data.get(position).get("rwdCashSts");
            // Every branch sets the visibility of both views, because a recycled row may still
            // show the other state. For example, status "2" with rwdTotAmt "5" shows "5元未领取" in
            // red, and any status other than 1, 2 or 3 shows only the button.
            if(rwdCashSts.equals("3")){
                //已过期
                holder.bonusButton.setVisibility(View.GONE);
                holder.stateView.setVisibility(View.VISIBLE);
                holder.stateView.setText("已过期");
                holder.stateView.setTextColor(Color.parseColor("#666666"));
            }else if(rwdCashSts.equals("2")){
                //未领取
                holder.bonusButton.setVisibility(View.GONE);
                holder.stateView.setVisibility(View.VISIBLE);
                holder.stateView.setText(data.get(position).get("rwdTotAmt")+"元未领取");
                holder.stateView.setTextColor(Color.parseColor("#e70000"));
            }else if(rwdCashSts.equals("1")){
                //已领取
                holder.bonusButton.setVisibility(View.GONE);
                holder.stateView.setVisibility(View.VISIBLE);
                holder.stateView.setText("已领取"+data.get(position).get("rwdTotAmt")+"元");
                holder.stateView.setTextColor(Color.parseColor("#666666"));
            }else{
                //未拆红包
                holder.bonusButton.setVisibility(View.VISIBLE);
                holder.stateView.setVisibility(View.GONE);
            }
            // A new listener is attached on every bind and replaces the one from the view's
            // previous position, so a tap opens the bonus of the row currently shown.
            holder.bonusButton.setOnClickListener(new BonusItemClickListener(this, activity, data, position));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
