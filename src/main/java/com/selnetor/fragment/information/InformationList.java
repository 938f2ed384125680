/*
 * Holds the information tab's shared state: the fragment, the image loader, the article rows and
 * the carousel rows. It also holds the request callback that fills those rows and the row factory
 * that draws them.
 */
package com.selnetor.fragment.information;

import android.widget.ImageView;
import android.widget.TextView;

import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.PullDownAdapter;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.fragment.InformationFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InformationList {
	/**
	 * 当前Fragment
	 */
	InformationFragment fragment;
	/**
	 * 辅助类ActivityHelper
	 */
	ActivityHelper imageLoader;
	
	List<Map<String, String>> titleItems = new ArrayList<Map<String, String>>();
	/**
	 * 轮播数据源
	 */
	public List<Map<String, String>> rollItems = new ArrayList<Map<String, String>>();
	
	/**
	 * Field initializers run before this body, so the callback and factory are built while both
	 * fields are still null. They keep only this reference and read the fields later.
	 */
	public InformationList(InformationFragment fragment,ActivityHelper imageLoader){
		this.fragment = fragment;
		this.imageLoader = imageLoader;
		
	}
	/**
	 * 服务器请求回调
	 */
	public RequestTasks.RequestCallback loadCallback = new InformationLoadCallback(this);

	/**
	 * 资讯列表View的办理器Item视图工厂
	 */
	public PullDownAdapter.ItemViewFactory listAdapter = new InformationItemAdapter(this);

	class InformationViewHolder {
		ImageView logo;
		TextView title;
		TextView summary;
		TextView time;
	}
}
