/*
 * Builds one row of the company list for the pull-down adapter, showing a company's name, its
 * point value between two resource strings, and its logo. Rows are recycled through a holder
 * stored in the view tag.
 */
package com.selnetor.model.shezhi.presenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.parent.PullDownAdapter.ItemViewFactory;

import java.util.List;
import java.util.Map;

class CompanyItemRenderer implements ItemViewFactory {
    final CompanyPresenter presenter;

    CompanyItemRenderer(CompanyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent, List<Map<String, String>> list,
                  LayoutInflater inflater, Activity ctx) {
        CompanyPresenter.CompanyItemHolder holder;
        try {
            if (v != null) {
                holder = (CompanyPresenter.CompanyItemHolder) v.getTag();
            } else {
                // CompanyItemHolder is an inner class, so it needs the presenter as its enclosing
                // instance.
                holder = presenter.new CompanyItemHolder();
                v = inflater.inflate(
                        R.layout.layout_manager_company_item, null);
                holder.nameView = (TextView) v
                        .findViewById(R.id.nameV);
                holder.pointView = (TextView) v
                        .findViewById(R.id.pointV);
                holder.logoView = (ImageView) v
                        .findViewById(R.id.logoV);
                v.setTag(holder);
            }

            Map<String, String> entity = list.get(position);
            holder.nameView.setText(entity.get("name"));
            // For example a point of "85" shows as the company_point text, then 85, then the fen
            // text; a missing point shows the word null.
            holder.pointView.setText(BaseApplication.getInstance().getResources().getString(R.string.company_point)
                    + entity.get("point") + BaseApplication.getInstance().getResources().getString(R.string.fen));

            // A null logo makes trim throw; the catch only logs it, and the name and point set
            // above stay in place.
            presenter.actionHelper.loadImage(entity.get("logo").trim(), holder.logoView, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }
}
