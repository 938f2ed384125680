/*
 * Base fragment holding the state for a pull-down paged list: the rows, adapter, footer text and
 * paging counters that BaseFragmentHandler reads and writes when load results arrive as messages.
 * Page requests reuse the application-wide Properties from BaseApplication.getConfig, which
 * resetPageParams clears and refills with the next page number. Every lifecycle callback only logs
 * its name and defers to Fragment. A static factory maps a UiLabels label to a concrete fragment
 * subclass.
 */
package com.selnetor.controller.parent;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selnetor.controller.utils.UiLabels;
import com.selnetor.fragment.ActivtiyFragment;
import com.selnetor.fragment.BigBossFragment;
import com.selnetor.fragment.MyInfoFragment;
import com.selnetor.fragment.ProjectFragment;
import com.selnetor.fragment.InformationFragment;
import com.selnetor.model.shequ.fragment.AllThemeFragment;
import com.selnetor.model.shequ.fragment.MyThemeFragment;
import com.selnetor.view.widget.PullDownView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class BaseFragment extends Fragment implements OnClickListener{

	/**
	 * 公共属性
	 */
	public ListView listView;
	public PullDownView pullDownView;
	/**
	 * Rows are string maps. The handler clears and appends to this list and then calls
	 * adapter.notifyDataSetChanged, so the adapter has to be built over this same list for the
	 * changes to appear.
	 */
	public List<Map<String,String>> dataList = new ArrayList<Map<String,String>>();//列表
	/**
	 * Starts null, but the handler dereferences it for every message with what 0, 1 or 2, so a
	 * subclass must assign it before any result is posted.
	 */
	public PullDownAdapter adapter= null;//适配器
	/**
	 * Text passed to pullDownView.notifyDidMore. The handler sets it to UiLabels.nullDataLabel for
	 * an empty list and to empty for 1 to 5 rows, and leaves it untouched at 6 or more.
	 */
	public String footerState = "";
	/**
	 * Not a private copy: this is the same object BaseApplication holds, so every fragment shares
	 * and overwrites the same parameters.
	 */
	public Properties params = BaseApplication.getConfig();//传递参数
	public boolean loading= false;
	public int loadMode = 0;
	public int currentPage = 0;//分页多页码
	public int totalPages = 0;
	/**
	 * Built during field initialization with the no-argument Handler constructor, so it delivers
	 * messages on the Looper of the thread that constructs the fragment.
	 */
	public Handler handler = new BaseFragmentHandler(this);
	protected FragmentManager fragmentManager = null;
	protected FragmentTransaction fragmentTransaction = null;

	@Override
	public void onClick(View v) {
	}
	
	/**
	 * 重置分页属性
	 */
	public void resetPageParams(){
		// Because params is shared, this wipes every parameter any fragment put there. The page
		// number is summed before string conversion: with currentPage 0, the addition 0+1 runs
		// first and pageNo becomes 1.
		this.params.clear();
		this.params.setProperty("pageNo", currentPage+1+"");
	}
	
	//----------------------------------------------------------------------------------|
	//----------------------------------------回调函数-----------------------------------|
	//----------------------------------------------------------------------------------|
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.i("BaseFragment", "onAttach...");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("BaseFragment", "onCreate...");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("BaseFragment", "onCreateView...");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.i("BaseFragment", "onActivityCreated...");
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		Log.i("BaseFragment", "onStart...");
		super.onStart();
	}

	@Override
	public void onResume() {
		Log.i("BaseFragment", "onResume...");
		super.onResume();
	}

	@Override
	public void onPause() {
		Log.i("BaseFragment", "onPause...");
		super.onPause();
	}

	@Override
	public void onStop() {
		Log.i("BaseFragment", "onStop...");
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		Log.i("BaseFragment", "onDestroyView...");
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		Log.i("BaseFragment", "onDestroy...");
		super.onDestroy();
	}
	/**
	 * 工厂方法
	 */
	public static BaseFragment createFragment(Context packageContext,String type){
		// Each label is compared with TextUtils.equals, which accepts null. A type matching none
		// of the seven labels, null included, leaves fragment null and that null is returned, so
		// callers must check the result.
		BaseFragment fragment = null;
        if (TextUtils.equals(type, UiLabels.projectListLabel)) {
        	fragment = new ProjectFragment();
        }else if (TextUtils.equals(type, UiLabels.myLabel)) {
        	fragment = new MyInfoFragment();
        }else if (TextUtils.equals(type, UiLabels.bigBossLabel)) {
        	fragment = new BigBossFragment();
        }else if (TextUtils.equals(type, UiLabels.settingLabel)) {
        	// The settings label yields an InformationFragment.
        	fragment = new InformationFragment();
        }else if (TextUtils.equals(type, UiLabels.allThemeLabel)) {
        	fragment = new AllThemeFragment();
        }else if (TextUtils.equals(type, UiLabels.myThemeLabel)) {
        	fragment = new MyThemeFragment();
        }else if (TextUtils.equals(type, UiLabels.activityLabel)) {
        	fragment = new ActivtiyFragment();
        }
        return fragment;
	}
}
