/*
 * Builds or recycles a row of the project list, caching its views in an
 * InvestListController.ViewHolder and filling logo, title, company, gains and requested amount
 * from the row map. Two links are rebound on each call. The protocol link reads prjCode from the
 * list at click time. The detail link captures prjCode and prjName now and opens
 * InvestDetailActivity.
 */
package com.selnetor.model.caifu.invest;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.NumberFormatter;

import java.util.List;
import java.util.Map;

class InvestListItemRenderer implements PullDownAdapter.ItemViewFactory {
    final InvestListController owner;

    InvestListItemRenderer(InvestListController investListController) {

        this.owner = investListController;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent, List<Map<String, String>> items, LayoutInflater inflater, final Activity context) {
        try {
            InvestListController.ViewHolder holder;
            if (rowView != null) {
                // A recycled row reuses the holder set as its tag on first inflation.
                holder = (InvestListController.ViewHolder) rowView.getTag();
            } else {
                holder = owner.new ViewHolder();
                rowView = inflater
                    .inflate(
                        R.layout.layout_treasure_invest_project_item,
                        null);
                holder.logo = (ImageView) rowView
                    .findViewById(R.id.logoV);
                holder.title = (TextView) rowView
                    .findViewById(R.id.titleV);
                holder.reqAmt = (TextView) rowView
                    .findViewById(R.id.rReqInvestAmtV);
                holder.detail = (TextView) rowView.findViewById(R.id.tv_treasure_invest_detail);
                holder.company = (TextView) rowView
                    .findViewById(R.id.rGrowAmtV);
                holder.gains = (TextView) rowView.findViewById(R.id.tv_treasure_invest_gains);
                holder.useUri = (TextView) rowView
                    .findViewById(R.id.usePUriV);
                rowView.setTag(holder);
            }

            ActivityHelper.loadImage(context,
                                     items.get(position).get("logo"),
                                     holder.logo, true);
            holder.title.setText(items.get(position)
                                     .get("prjName"));
            // The rGrowAmtV view shows mngCompName. The rGrowAmt value goes to gains below.
            holder.company.setText(items.get(position).get("mngCompName"));

            // A missing key returns null, so the equals and length calls below throw and the catch
            // returns the partly bound row.
            String rGrowAmt = items.get(position).get("rGrowAmt");
            String rReqInvestAmt = items.get(position).get("rAmt");
            String prjCode = items.get(position).get("prjCode");
            String prjName = items.get(position).get("prjName");

            // An empty value is shown as zero, so "" gives "0元" and "350" gives "350元".
            if (rGrowAmt.equals(""))
                holder.gains.setText("0元");
            else
                holder.gains.setText(rGrowAmt + "元");
            // Values longer than four characters show formatWan's result with no 元 appended here.
            // Shorter ones get the suffix, so "9000" gives "9000元".
            if (rReqInvestAmt.length() > 4)
                holder.reqAmt.setText(NumberFormatter
                                          .formatWan(rReqInvestAmt));
            else
                holder.reqAmt.setText(rReqInvestAmt + "元");
            // Both listeners are replaced on every bind so a recycled row acts on its current
            // position and project.
            holder.useUri
                .setOnClickListener(new ProtocolClickListener(
                    this, items, position));
            holder.detail.setOnClickListener(new DetailClickListener(this, context, prjCode, prjName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowView;
    }
}
