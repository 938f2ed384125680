/*
 * Builds each list row for PullDownAdapter from one shared layout that holds two containers,
 * showing one and hiding the other by the row's flag. Views are reused through a ViewHolder kept
 * in the view's tag, so every bind resets visibility, text and click listeners for the current
 * row. First-tab rows show the amount supported and a pay button chosen by payFlg; second-tab rows
 * show name, sName and the sign-up end time. Any exception while binding is printed and the view
 * is returned as far as it was filled.
 */
package com.selnetor.model.huodong.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.NumberFormatter;

import java.util.List;
import java.util.Map;

class ActivityItemRenderer implements PullDownAdapter.ItemViewFactory {
	final MyActivityLoader owner;
	ActivityItemRenderer(MyActivityLoader owner) { this.owner = owner; }

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent,
	  final List<Map<String, String>> dataList, final LayoutInflater layoutInflater, final Activity activity)
	{
	  View resultView = null;
	  MyActivityLoader.ViewHolder holder;
	  Log.i("position", "position="+position);
	  try
	  {
	    // Recycled rows already carry the ViewHolder set by setTag below, so the view lookups run
	    // once per inflated view.
	    if (convertView != null)
	    {
	      resultView = convertView;
	      holder = (MyActivityLoader.ViewHolder) resultView.getTag();
	    }
	    else
	    {
	      // ViewHolder is an inner class of MyActivityLoader, so it needs the owner instance to be
	      // created.
	      holder = owner.new ViewHolder();
	      resultView = layoutInflater.inflate(R.layout.layout_my_activity_item, null);
	      holder.container = (LinearLayout) resultView.findViewById(R.id.ll_activity_item);
	      holder.otherContainer = (LinearLayout) resultView.findViewById(R.id.ll_myActivity_item_else);
	      
	      holder.titleText = ((TextView)resultView.findViewById(R.id.tv_activity_title));
	      holder.logoImage = ((ImageView)resultView.findViewById(R.id.iv_activity_logo));
	      holder.amountText = ((TextView)resultView.findViewById(R.id.tv_activity_item1));
	      holder.payButton = ((TextView)resultView.findViewById(R.id.bt_activity_commit));
	      holder.paidButton = ((TextView)resultView.findViewById(R.id.bt_activity_commit2));
	      
	      holder.otherLogo = ((ImageView)resultView.findViewById(R.id.iv_myActivity_item_logo));
	      holder.nameText = ((TextView)resultView.findViewById(R.id.tv_myActivity_item_name));
	      holder.timeText = ((TextView)resultView.findViewById(R.id.tv_myActivity_item_time));
	      holder.sNameText = ((TextView)resultView.findViewById(R.id.tv_myActivity_item_sName));
	      holder.addressLayout = (LinearLayout) resultView.findViewById(R.id.ll_myActivity_adress);
	      
	      resultView.setTag(holder);
	    }
	    // The callbacks set flag to myActivity or otherActivity; a row without it makes equals
	    // throw, which the catch below absorbs.
	    if(dataList.get(position).get("flag").equals("myActivity")){
	    	holder.container.setVisibility(View.VISIBLE);
		    holder.otherContainer.setVisibility(View.GONE);
		    holder.titleText.setText(dataList.get(position).get("actName"));
		    ActivityHelper.loadImageInto(dataList.get(position).get("actLogo"), holder.logoImage,
	  	          activity, false,  0,  true, false, 0);
		    final String	bt_amount = dataList.get(position).get("payAmt");
		    final String	bt_payflag = dataList.get(position).get("payFlg");
		    // Amounts of up to four characters show as sent, e.g. 9999; longer ones such as 12000
		    // or 99.50 go through NumberFormatter.formatWan first, since only the string length is
		    // checked.
		    if (bt_amount.length() <= 4){
		    	holder.amountText.setText("我支持了："+bt_amount+"元");
		    } else {
		    	holder.amountText.setText("我支持了："+NumberFormatter.formatWan(bt_amount)+"元");
		    }
		    // 0 and 2 show an enabled pay button with different labels, 1 and 4 hide it and show
		    // paidButton; other values touch none of these views, so a reused row keeps its
		    // earlier state.
		    if(bt_payflag.equals("0")){
		    	holder.payButton.setText("立即付款");
		    	holder.payButton.setEnabled(true);
		    	holder.paidButton.setVisibility(View.GONE);
		    	holder.payButton.setVisibility(View.VISIBLE);
		    }else if(bt_payflag.equals("1")){
		    	holder.payButton.setText("已付款");
		    	holder.payButton.setEnabled(false);
		    	holder.paidButton.setVisibility(View.VISIBLE);
		    	holder.payButton.setVisibility(View.GONE);
		    }else if(bt_payflag.equals("2")){
		    	holder.payButton.setText("重新付款");
		    	holder.payButton.setEnabled(true);
		    	holder.paidButton.setVisibility(View.GONE);
		    	holder.payButton.setVisibility(View.VISIBLE);
		    }else if(bt_payflag.equals("4")){
		    	holder.payButton.setText("已结束");
		    	holder.payButton.setEnabled(false);
		    	holder.paidButton.setVisibility(View.VISIBLE);
		    	holder.payButton.setVisibility(View.GONE);
		    }
		    final String	orderno = dataList.get(position).get("orderNo");
		    final String	actNo = dataList.get(position).get("actNo");
		    // New listeners on every bind, so a reused view acts on this row's order and activity
		    // numbers.
		    holder.payButton.setOnClickListener(new PayClickListener(this, orderno));
		    holder.container.setOnClickListener(new ActivitySignupClickListener(this,actNo));
			// Returns here so the second-tab branch is never reached for this row.
			return resultView;
	    }
	    if(dataList.get(position).get("flag").equals("otherActivity")){
	    	
	      holder.container.setVisibility(View.GONE);	    
	      holder.otherContainer.setVisibility(View.VISIBLE);
	      ActivityHelper.loadImageInto(dataList.get(position).get("actLogo"), holder.otherLogo,
	    		  activity, false,  1,  true, false, 0);
	      holder.nameText.setText(dataList.get(position).get("actName"));
	      holder.sNameText.setText(dataList.get(position).get("sName"));	      
	      // The address line hides when sName is null or empty; sNameText was already set above
	      // either way.
	      if(dataList.get(position).get("sName") == null || "".equals(dataList
					.get(position).get("sName"))){
	    	  holder.addressLayout.setVisibility(View.GONE);	    	  
	      }else{
	    	  holder.sNameText.setText(dataList.get(position).get("sName"));
	    	  holder.addressLayout.setVisibility(View.VISIBLE);
	      }
	      ActivityHelper.setTruncatedText(dataList.get(position).get("signEndTime"), holder.timeText);
	      final String actNo = dataList.get(position).get("actNo");
	      holder.otherContainer.setOnClickListener(new OtherActivitySignupClickListener(this,actNo));
	    }
	    
	}
	  catch (Exception e)
	  {
	    e.printStackTrace();
	  }
	  // Null only when inflation itself threw before resultView was assigned.
	  return resultView;
	}
}
