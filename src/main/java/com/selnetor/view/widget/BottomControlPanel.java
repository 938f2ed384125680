/*
 * A bar of five tab buttons that keeps exactly one selected and reports each tap to a single
 * callback as a power-of-two sign. BUTTON_IDS and TAB_SIGNS match by index, so the nth button
 * reports the nth sign. initBottomPanel must run once the buttons exist as children, or
 * findViewById returns null. A callback must be set before the first tap, or onClick throws.
 */
package com.selnetor.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.selnetor.R;
import com.selnetor.model.user.UserSession;

/**
 * 底部的五个tab按钮:我的(1)、项目(2)、大咖(4)、资讯(8)、活动(16)
 */
public class BottomControlPanel extends LinearLayout implements View.OnClickListener {

	public interface BottomPanelCallback {
		void onBottomPanelClick(int tabSign);
	}

	private static final int[] BUTTON_IDS = { R.id.btn_tab_my, R.id.btn_tab_project,
			R.id.btn_tab_big_boss, R.id.btn_tab_information, R.id.btn_tab_activity };
	/**
	 * Example: tapping the third button, btn_tab_big_boss, selects it and reports 4.
	 */
	private static final int[] TAB_SIGNS = { 1, 2, 4, 8, 16 };

	private BottomPanelCallback bottomCallback;

	public BottomControlPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 找到tab按钮并设置点击 */
	public void initBottomPanel() {
		for (int id : BUTTON_IDS) {
			findViewById(id).setOnClickListener(this);
		}
	}

	public void setBottomCallback(BottomPanelCallback callback) {
		bottomCallback = callback;
	}

	/** 按登录状态选中默认tab:登录后"我的",未登录"项目" */
	public void defaultBtnChecked() {
		// UserSession.token must not be null here. An empty token selects the project tab, and any
		// other value selects the my tab.
		checkButton(UserSession.token.equals("") ? R.id.btn_tab_project : R.id.btn_tab_my);
	}

	public void proBtnChecked() {
		checkButton(R.id.btn_tab_project);
	}

	private void checkButton(int checkedId) {
		for (int id : BUTTON_IDS) {
			findViewById(id).setSelected(id == checkedId);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < BUTTON_IDS.length; i++) {
			if (v.getId() == BUTTON_IDS[i]) {
				checkButton(BUTTON_IDS[i]);
				bottomCallback.onBottomPanelClick(TAB_SIGNS[i]);
			}
		}
	}
}
