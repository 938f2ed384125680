/*
 * Activity counterpart of BaseFragment's list state. It holds the rows, adapter, footer text and
 * paging counters that PullDownActivityHandler updates when results are posted to handler.
 */
package com.selnetor.controller.parent;

import android.os.Handler;
import android.widget.ListView;

import com.selnetor.view.widget.PullDownView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class PullDownActivity extends BaseActivity{

	/**
	 * 公共属性
	 */
	public ListView listView;
	public PullDownView pullDownView;
	public List<Map<String,String>> dataList = new ArrayList<Map<String,String>>();//列表
	public PullDownAdapter adapter= null;//适配器
	public String footerState = "";
	/**
	 * Unlike BaseFragment, each activity gets its own Properties, so resetPageParams clears only
	 * this activity's parameters; for example, currentPage 2 gives pageNo 3.
	 */
	public Properties params = new Properties();//传递参数
	public boolean loading= false;
	public int loadMode = 0;
	public int pageCount = 0;
	public int currentPage = 0;//分页多页码
	/**
	 * Built in a field initializer, so the handler is bound to the Looper of the thread creating
	 * the activity.
	 */
	public Handler handler = new PullDownActivityHandler(this);
	
	/**
	 * 重置分页属性
	 */
	public void resetPageParams(){
		this.params.clear();
		this.params.setProperty("pageNo", currentPage+1+"");
	}
}
