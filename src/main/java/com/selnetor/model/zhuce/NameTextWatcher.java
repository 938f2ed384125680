/*
 * Watches the name field on the final page. A non-empty name shows its clear button and enables
 * submit with the orange selector; an empty name hides the clear button and disables submit.
 */
package com.selnetor.model.zhuce;

import android.view.View;

import com.selnetor.R;
import com.selnetor.view.widget.BaseTextWather;

class NameTextWatcher extends BaseTextWather 
{
	final RegisterEndActivity activity;

	NameTextWatcher(RegisterEndActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{
		if (s.length() > 0)
		{
			// 显示删除按钮
			activity.clearNameButton.setVisibility(View.VISIBLE);
			
		} 
		else 
		{
			activity.clearNameButton.setVisibility(View.GONE);
		}
		// Only the name gates the submit button; the agreement flag is checked later, in
		// RegisterEndActivity.onClick.
		if ((s.length() > 0))
		{
			activity.submitButton.setBackgroundResource(R.drawable.selector_common_button_orange);
			activity.submitButton.setEnabled(true);
		} 
		else 
		{
			activity.submitButton.setBackgroundResource(R.drawable.shape_button_common_orange);
			activity.submitButton.setEnabled(false);
		}
	}
}
