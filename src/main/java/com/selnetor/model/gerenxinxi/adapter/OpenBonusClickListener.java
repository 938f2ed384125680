/*
 * Reacts to the open button inside the bonus dialog. It spins the button once around its vertical
 * axis for one second and requests openBonus for the row's rwdNo. The response goes to the panel's
 * openBonusCallback.
 */
package com.selnetor.model.gerenxinxi.adapter;

import android.view.View;
import android.widget.TextView;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.model.user.UserSession;

import java.util.List;
import java.util.Map;
import java.util.Properties;

class OpenBonusClickListener implements View.OnClickListener {

    final BonusItemClickListener parentListener;
    /**
     * 点击打开红包
     */
    private final TextView view;
    private final List items;
    private final int position;

    OpenBonusClickListener(BonusItemClickListener parentListener,
            TextView view, List items, int position) {
        this.parentListener=parentListener;
        this.view=view;
        this.items = items;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        RwdPanel.FlipAnimation  animation=parentListener.adapter.panel.new FlipAnimation();
        animation.setDuration(1000);
        // measure(0, 0) uses unspecified measure specs, which gives the button's wrapped size, so
        // the pivot sits at the button's center.
        view.measure(0, 0);
        animation.setPivot(view.getMeasuredWidth()/2, view.getMeasuredHeight()/2);
        animation.setFillAfter(true);  //animation完成后保持动画状态
        view.startAnimation(animation);
        //开始请求数据
        parentListener.adapter.panel.selectedRwdNo=(String) ((Map)items.get(position)).get("rwdNo");
        Properties params=new Properties();
        params.put("uid", UserSession.uid);
        params.put("rwdNo",parentListener.adapter.panel.selectedRwdNo );
        RequestTasks.requestWithLoader("method=openBonus", params, parentListener.adapter.panel.utils,parentListener.adapter.panel.openBonusCallback);
    }

}
