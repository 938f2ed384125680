/*
 * Binds one question row and its optional answer from the maps QuestAnswerListener builds, caching
 * the row's views in a QuestItemHolder stored in the view tag. Times are shortened by a fixed
 * count of trailing characters, and the answer block is shown only when the answer text is
 * non-empty.
 */
package com.selnetor.model.xiangmu.detail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.controller.parent.PullDownAdapter;

import java.util.List;
import java.util.Map;

class QuestAnswerRenderer implements PullDownAdapter.ItemViewFactory{
	final QuestAnswerAdapter owner;

	QuestAnswerRenderer(QuestAnswerAdapter qaAdapter) {
		owner = qaAdapter;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup gp,List<Map<String, String>> allItems, LayoutInflater inflater,Activity activity) {
		QuestAnswerAdapter.QuestItemHolder tag;
		View view=convertView;
		try{
			// A recycled row reuses its holder; a new one is inflated without a parent.
			if(convertView!=null){
				tag=(QuestAnswerAdapter.QuestItemHolder)convertView.getTag();
			}else{
				//加载布局及状态
				tag=owner.new QuestItemHolder();
				view=inflater.inflate(R.layout.layout_quest_answer_, null);
				tag.nameView=(TextView)view.findViewById(R.id.tv_quest_item_qname);
				tag.contentView=(TextView)view.findViewById(R.id.tv_quest_item_qcontent);
				tag.timeView=(TextView)view.findViewById(R.id.tv_quest_item_qtime);
				tag.answerView=(TextView)view.findViewById(R.id.tv_quest_item_acontent);
				tag.answerTimeView=(TextView)view.findViewById(R.id.tv_quest_item_atime);
				tag.answerLayout=(LinearLayout)view.findViewById(R.id.ll_quest_item_answer);
				view.setTag(tag);
			}
			tag.nameView.setText(allItems.get(position).get("userName"));
			tag.contentView.setText(allItems.get(position).get("req"));
			int datetime = allItems.get(position).get("reqTime").length();
			// Strings of at least 7 characters lose their last 7, so a 20-character value shows
			// its first 13; shorter values are shown whole.
			if(datetime>=7) {
				tag.timeView.setText(allItems.get(position).get("reqTime").substring(0, datetime-7));	
			}else{
				tag.timeView.setText(allItems.get(position).get("reqTime"));
			}
			 // The answer block's visibility is set on both paths because a recycled row may still
			 // show the previous item's answer.
			 if(allItems.get(position).get("rsp").equals("")){
	   			 tag.answerLayout.setVisibility(View.GONE);
	   		 }else{
	   			 tag.answerView.setText(allItems.get(position).get("rsp"));
	   			 datetime = allItems.get(position).get("rspTime").length();
				if(datetime>=7) {
					tag.answerTimeView.setText(allItems.get(position).get("rspTime").substring(0, datetime-7));	
				}else{
					tag.answerTimeView.setText(allItems.get(position).get("rspTime"));
				}
				tag.answerLayout.setVisibility(View.VISIBLE);
	   		 }
		}catch(Exception e){
			// A missing key or null value throws here and is logged, and the row is returned as
			// far as it was bound.
			e.printStackTrace();
		}
		return view;
	}
	
}
