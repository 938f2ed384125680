/*
 * Base activity that removes the title bar and then runs the overridable initViews and initData
 * hooks, in that order, during onCreate; it also offers a helper that starts another activity by
 * class.
 */
package com.selnetor.controller.parent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

public class BaseActivity extends BaseInstrumentedActivity implements OnClickListener {  
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before any content is set, so subclasses add their
		// content in initViews, which runs after this call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
		this.initViews();
		this.initData();
	}

	@Override
	public void onClick(View v) {
	}

	protected void openActivity(Context packageContext,
								Class<?> cls) {
		Intent intent = new Intent(packageContext, cls);
		startActivity(intent);
	}

	public void initViews(){}

	public  void initData(){}
}
