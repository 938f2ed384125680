/*
 * Fills one row of the investor list from a map of strings. Rows are recycled through a holder
 * kept in the row's tag. A row shows either two investors, or one investor who is styled as lead
 * when "flag" is "0". Which case applies depends only on whether "name2" is present and non-empty.
 */
package com.selnetor.model.xiangmu.detail;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.parent.PullDownAdapter;

import java.util.List;
import java.util.Map;

/**
 * Builds one row of the investor list. It keeps the InvestListAdapter only to create instances of
 * its inner InvestItemHolder class.
 */
class InvestItemRenderer implements PullDownAdapter.ItemViewFactory{
	final InvestListAdapter adapter;

	InvestItemRenderer(InvestListAdapter investlistadapter)
	{
		super();
		this.adapter = investlistadapter;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, List<Map<String, String>> items, LayoutInflater inflater, Activity activity)
	{
		InvestListAdapter.InvestItemHolder holder;
		View rowView=convertView;
		try
		{
			// A recycled row already carries its holder as its tag, so inflating and findViewById
			// run only for new rows.
			if (rowView == null)
			{
				holder = adapter.new InvestItemHolder();
				// Inflating with a null parent ignores the layout root's layout parameters. The
				// list supplies its own when it attaches the row.
				rowView = inflater.inflate(R.layout.layout_invest_pson_list, null);
				holder.titleView = (TextView)rowView.findViewById(R.id.name1);
				holder.amountView = (TextView)rowView.findViewById(R.id.amt1);
				holder.secondNameView = (TextView)rowView.findViewById(R.id.name2);
				holder.secondAmountView = (TextView)rowView.findViewById(R.id.amt2);
				holder.container = (LinearLayout)rowView.findViewById(R.id.ll_invset);
				holder.subtitleView = (TextView)rowView.findViewById(R.id.investText);
				holder.extraView = (TextView)rowView.findViewById(R.id.defaultImg);
				rowView.setTag(holder);
			}
			// Read back from the tag for new and recycled rows alike, so the binding below is the
			// same in both cases.
			holder = (InvestListAdapter.InvestItemHolder)rowView.getTag();
			// An out-of-range position throws here, and the row is returned without this item's
			// data.
			Map<String, String> map = items.get(position);
			holder.titleView.setText(map.get("name"));
			// Every field is reset to its default style first, because a recycled row may still
			// show the lead styling of an earlier item.
			holder.amountView.setTextColor(Color.parseColor("#666666"));
			holder.amountView.setText(map.get("amt"));
			holder.subtitleView.setText("认筹：");
			holder.extraView.setBackgroundResource(R.drawable.default02);
			// With no "name2" the second line collapses. A "flag" of "0" then switches the row to
			// the lead style. A missing "flag" throws, and the catch below only prints it.
			if (map.get("name2") == null || map.get("name2").equals(""))
			{
				holder.container.setVisibility(View.GONE);
				if (map.get("flag").equals("0"))
				{
					holder.amountView.setTextColor(Color.parseColor("#f74a3d"));
					holder.subtitleView.setText("领投：");
					holder.extraView.setBackgroundResource(R.drawable.investors_logo);
				}
			} else
			{
				holder.container.setVisibility(View.VISIBLE);
				// Two-investor rows never get the lead styling, whatever "flag" holds.
				holder.secondNameView.setText(map.get("name2"));
				holder.secondAmountView.setText(map.get("amt2"));
			}
		}
        catch (Exception e)
        {
        	// The view is returned even after a failure, carrying whatever was bound before the
        	// exception.
        	e.printStackTrace();
        }
		return rowView;
	}
}
