/*
 * Builds or recycles a row of the invest records list, caching its four TextViews in an
 * InvestDeedsController.ViewHolder and filling them from the row map's prjName, investSts,
 * investAmt and investTime values.
 */
package com.selnetor.model.caifu.invest;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.NumberFormatter;

import java.util.List;
import java.util.Map;

class InvestDeedsItemRenderer implements PullDownAdapter.ItemViewFactory {
    final InvestDeedsController owner;

    InvestDeedsItemRenderer(InvestDeedsController investDeedsController) {

        this.owner = investDeedsController;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent, List<Map<String, String>> items, LayoutInflater inflater, final Activity context) {
        try {
            InvestDeedsController.ViewHolder holder;
            // Recycled rows reuse the holder stored as the tag when they were first inflated.
            if (rowView != null) {
                holder = (InvestDeedsController.ViewHolder) rowView.getTag();
            } else {
                holder = owner.new ViewHolder();
                rowView = inflater
                    .inflate(R.layout.layout_investdeeds_item,
                             null);
                holder.name = (TextView) rowView
                    .findViewById(R.id.tv_investDeedsItem_name);
                holder.time = (TextView) rowView
                    .findViewById(R.id.tv_investDeedsItem_time);
                holder.amount = (TextView) rowView
                    .findViewById(R.id.tv_investDeedsItem_amt);
                holder.state = (TextView) rowView
                    .findViewById(R.id.tv_investDeedsItem_state);
                rowView.setTag(holder);
            }

            holder.name.setText(items.get(position)
                                    .get("prjName"));
            holder.state.setText(items.get(position)
                                     .get("investSts"));

            // Unlike the apply and detail lists, every amount goes through formatWan whatever its
            // length, then gets the 元 suffix.
            String amount = NumberFormatter
                .formatWan(items.get(position)
                               .get("investAmt"));
            holder.amount.setText(amount + "元");
            String investTime = items.get(position)
                .get("investTime");
            // investTime is shown through ActivityHelper.setTruncatedText rather than setText.
            ActivityHelper.setTruncatedText(investTime, holder.time);

        } catch (Exception e) {
            // Any failure, such as a null value for a missing key, is printed and the partly bound
            // row is still returned.
            e.printStackTrace();
        }
        return rowView;
    }
}
