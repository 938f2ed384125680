/*
 * Lets a tap anywhere on a fan row flip that row's checkbox; a change then fires the checkbox's
 * own change listener.
 */
package com.selnetor.model.huiyuan.members;

import android.view.View;

class CheckToggleListener implements View.OnClickListener {

    private final FansListHelper.FansItemHolder holder;
    final FansItemViewFactory owner;

    CheckToggleListener(FansItemViewFactory owner, FansListHelper.FansItemHolder holder) {
        super();
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        holder.check.setChecked(!holder.check.isChecked());
    }

}
