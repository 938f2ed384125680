/*
 * Builds or recycles one row of a list whose rows are string maps, binding a logo, a title,
 * amounts and a payment state to the views cached in a RaiseListController.ItemHolder. payFlg and
 * finsts decide whether the row shows a paid label, an unpaid label or a pay button. The amount
 * and bottom bars hide when payAmt is "0" or empty. The pay button gets a new PayClickListener on
 * every bind, and that listener reaches the owner's utils through this renderer to open the
 * payment page.
 */
package com.selnetor.model.caifu.invest;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.NumberFormatter;

import java.util.List;
import java.util.Map;

class ApplyItemRenderer implements PullDownAdapter.ItemViewFactory {
    /**
     * Enclosing controller, needed to create its inner ItemHolder and read by PayClickListener.
     */
    final RaiseListController owner;


    ApplyItemRenderer(RaiseListController raiseListController) {
        this.owner = raiseListController;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent, List<Map<String, String>> items, LayoutInflater inflater, final Activity context) {
        try {
            RaiseListController.ItemHolder holder;
            // A recycled row carries its holder as its tag, set when the row was first inflated
            // below, so findViewById runs only once per row.
            if (rowView != null) {
                holder = (RaiseListController.ItemHolder) rowView.getTag();
            } else {
                holder = owner.new ItemHolder();
                rowView = inflater.inflate(R.layout.layout_trusure_apply_item, null);
                holder.logo = (ImageView) rowView.findViewById(R.id.logoV);
                holder.title = (TextView) rowView.findViewById(R.id.titleV);
                holder.subtitle = (TextView) rowView.findViewById(R.id.rReqInvestAmtV);
                holder.payStateText = (TextView) rowView.findViewById(R.id.tv_treasure_comment);
                holder.payButton = (TextView) rowView.findViewById(R.id.tv_treasure_comment_btn);
                holder.bottomBar = (RelativeLayout) rowView.findViewById(R.id.ll_treasure_bottom);
                holder.amountBar = (LinearLayout) rowView.findViewById(R.id.ll_treasure_amt);
                holder.detail = (TextView) rowView.findViewById(R.id.rGrowAmtV);

                rowView.setTag(holder);
            }

            ActivityHelper.loadImage(context, items.get(position).get("logo"), holder.logo, true);
            holder.title.setText(items.get(position).get("prjName"));

            String rReqInvestAmt = items.get(position).get("rReqInvestAmt");
            // Strings of up to four characters are shown as they are and longer ones pass through
            // NumberFormatter.formatWan. For example "5000" gives "5000元" and "12000" gives
            // formatWan("12000") + "元". A missing key yields null, which throws here.
            if (rReqInvestAmt.length() <= 4)
                holder.subtitle.setText(rReqInvestAmt + "元");
            else
                holder.subtitle.setText(NumberFormatter.formatWan(rReqInvestAmt) + "元");
            String payAmt = items.get(position).get("payAmt");
            holder.detail.setText(payAmt + "元");
            String state = items.get(position).get("finsts");
            String prjCode = items.get(position).get("prjCode");


            // Each branch sets the visibility of both payStateText and payButton because a
            // recycled row may still show the other state. payFlg "1" takes priority over finsts.
            // Otherwise finsts "2" or "4" shows the button, and any other value shows the 未支付 text
            // in gray.
            if (items.get(position).get("payFlg").equals("1")) {
                holder.payStateText.setVisibility(View.VISIBLE);
                holder.payButton.setVisibility(View.GONE);
                holder.payStateText.setText("已支付");
                holder.payStateText.setTextColor(Color.parseColor("#f74a3d"));
            } else {
                if (state.equals("2") || state.equals("4")) {
                    holder.payButton.setVisibility(View.VISIBLE);
                    holder.payStateText.setVisibility(View.GONE);
                } else {
                    holder.payStateText.setVisibility(View.VISIBLE);
                    holder.payStateText.setText("未支付");
                    holder.payStateText.setTextColor(Color.parseColor("#666666"));
                    holder.payButton.setVisibility(View.GONE);
                }
            }

            // Both bars are set in each branch for the same recycling reason, so a row that hid
            // them can show them again.
            if (items.get(position).get("payAmt").equals("0") || items.get(position).get("payAmt").equals(""))

            {
                holder.amountBar.setVisibility(View.GONE);
                holder.bottomBar.setVisibility(View.GONE);
            } else

            {
                holder.amountBar.setVisibility(View.VISIBLE);
                holder.bottomBar.setVisibility(View.VISIBLE);
            }

            // Replaced on every bind so that a recycled button acts on this row's prjCode, not the
            // previous one.
            holder.payButton.setOnClickListener(new PayClickListener(this, prjCode));

        } catch (Exception e) {
            // Any exception, including a null value from a missing key, is printed and the row is
            // returned as bound so far, so one bad row does not stop the list.
            e.printStackTrace();
        }
        return rowView;
    }
}
