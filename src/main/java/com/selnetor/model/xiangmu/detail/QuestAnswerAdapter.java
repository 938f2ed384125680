/*
 * Ties the question-and-answer screen to its list loader, question submit callback and row
 * renderer, which share this object's items, activity and utils.
 */
package com.selnetor.model.xiangmu.detail;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnetor.controller.network.RequestTasks.RequestCallback;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.xiangmu.QuestAnswerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuestAnswerAdapter {
	List<Map<String,String>> items=new ArrayList<Map<String, String>>();
	QuestAnswerActivity activity;
	ActivityHelper utils;

	public QuestAnswerAdapter(QuestAnswerActivity qaactivity,ActivityHelper h){
		this.activity=qaactivity;
		this.utils=h;
	}
	
	class QuestItemHolder{
		TextView nameView,timeView,contentView,answerTimeView,answerView;
		LinearLayout answerLayout;
	}
	
	/**
	 * Field initializers run before the constructor sets activity and utils; the callbacks only
	 * keep this adapter and read those fields when called.
	 */
	public RequestCallback answerListener=new QuestAnswerListener(this);
    public RequestCallback submitListener=new QuestAnswerSubmitListener(this);
    public PullDownAdapter.ItemViewFactory renderer=new QuestAnswerRenderer(this);

}
