/*
 * Handles a tap on a bonus row's button by opening a centered 600 by 800 dialog that shows the
 * bonus layout. It stores the dialog in the shared panel so that OpenBonusCallback can close it
 * later. The dialog's button gets an OpenBonusClickListener bound to the same row list and
 * position, and that listener sends the open request.
 */
package com.selnetor.model.gerenxinxi.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnetor.R;

import java.util.List;

class BonusItemClickListener implements View.OnClickListener {

    private final Activity activity;
    /**
     * Raw row list from the adapter; together with position it picks the row whose rwdNo the open
     * request will use.
     */
    private final List items;
    private final int position;
    final BonusListAdapter adapter;

    BonusItemClickListener(BonusListAdapter adapter, Activity activity,
            List items, int position) {
        this.adapter=adapter;
        this.activity = activity;
        this.items = items;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Overwrites any earlier dialog reference in the panel; OpenBonusCallback dismisses
        // whichever dialog is stored here.
        adapter.panel.dialog = new AlertDialog.Builder(activity).create();
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own content when first shown and would otherwise cover the custom view.
        adapter.panel.dialog.show();
        LayoutInflater factory = LayoutInflater.from(activity);
        LinearLayout dialogView = (LinearLayout) factory.inflate(R.layout.layout_bonus_dialog, null);
        //找到红包按钮
        TextView textView=dialogView.findViewById(R.id.tv_bonus_button);
        adapter.panel.pivotX=textView.getWidth()/2f;
        adapter.panel.pivotY=textView.getHeight()/2f;
        Window window = adapter.panel.dialog.getWindow();//得到对话框窗口
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // These sizes are raw pixels, not density-independent units.
        wl.width = 600;
        wl.height = 800;
        window.setAttributes(wl);
        adapter.panel.dialog.getWindow().setContentView(dialogView);
        textView.setOnClickListener(new OpenBonusClickListener(this,textView, items, position));
    }

}
