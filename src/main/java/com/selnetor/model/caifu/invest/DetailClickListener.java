/*
 * Click handler that opens InvestDetailActivity for one project, passing the prjCode and name
 * captured when the listener was built as string extras through ActivityHelper.putStringExtra.
 */
package com.selnetor.model.caifu.invest;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.caifu.InvestDetailActivity;

class DetailClickListener implements View.OnClickListener {

    private final Activity activity;
    private final String prjCode;
    final InvestListItemRenderer owner;
    private final String name;

    DetailClickListener(InvestListItemRenderer investListItemRenderer, Activity context, String prjCode, String name) {
        this.owner = investListItemRenderer;
        this.activity = context;
        this.prjCode = prjCode;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        // The extras are the values captured when the row was bound in InvestListItemRenderer, so
        // a click opens the project the row showed at that bind.
        Intent intent = new Intent(activity, InvestDetailActivity.class);
        ActivityHelper.putStringExtra(intent,
                                      "prjCode", prjCode);
        ActivityHelper.putStringExtra(intent,
                                      "name", name);
        activity.startActivity(intent);
    }
}
