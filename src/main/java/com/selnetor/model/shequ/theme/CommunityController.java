/*
 * Groups the topic-detail screen's callbacks around one CommunityActivity and ActivityHelper.
 * CommunityCommentListener fills items and CommunityCommentAdapter draws them, while LikeListener
 * and CommentSentListener update the activity's views. All four are built in field initializers,
 * which run before the constructor body, so activity is still null when they are made and is read
 * only in later callbacks.
 */
package com.selnetor.model.shequ.theme;

import android.widget.ImageView;
import android.widget.TextView;

import com.selnetor.controller.network.RequestTasks.RequestCallback;
import com.selnetor.controller.parent.PullDownAdapter.ItemViewFactory;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.model.shequ.CommunityActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 社区--话题详情-数据接收控制器
 * 
 */
public class CommunityController {
	CommunityActivity activity;
	ActivityHelper utils;
	List<Map<String, String>> items = new ArrayList<Map<String, String>>();

	public CommunityController(CommunityActivity activity,
			ActivityHelper activityHelper) {
		this.activity = activity;
		utils = activityHelper;
	}

	public RequestCallback commentListener = new CommunityCommentListener(this);

	public RequestCallback likeListener = new LikeListener(this);

	public RequestCallback sendListener = new CommentSentListener(this);

	public ItemViewFactory commentAdapter = new CommunityCommentAdapter(this);

	class CommunityViewHolder {
		TextView name, content, time;
		ImageView photo;
	}

}
