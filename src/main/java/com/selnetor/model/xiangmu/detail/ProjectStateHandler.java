/*
 * Applies investment button, state label and progress ring changes to the project detail screen,
 * chosen by the message's what code. Cases 0 and 3 build their text from the controller's
 * startDate and endDay, while cases 1 and 2 take it from the message's investBtnText extra.
 */
package com.selnetor.model.xiangmu.detail;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selnetor.R;
import com.selnetor.controller.parent.BaseApplication;

/**投资按钮变化处理*/
class ProjectStateHandler extends Handler {
	
	final ProjectDetailController owner;
	
	
	ProjectStateHandler(ProjectDetailController projectdetailController) {
		// The no-argument Handler constructor binds to the Looper of the thread that builds it, so
		// the view updates below run on that thread.
		super();
		owner = projectdetailController;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle b=msg.getData();
		Resources res=BaseApplication.getInstance().getResources();
		String startTimeText = res.getString(R.string.start_time);
		String endTimeText = res.getString(R.string.end_time); 
		// Any what value other than 0 to 3 is ignored.
		switch (msg.what) {
		case 0:
			//未开始
			owner.activity.investBtn.setText(new StringBuilder().append(startTimeText).append(owner.startDate).toString());
			owner.activity.stateView.setText(owner.activity.getString(R.string.financing_state1));
			// Only the not-started case hides stateLayout; no case here shows it again.
			owner.activity.stateLayout.setVisibility(View.GONE);
			break;
		case 1:
			owner.activity.investBtn.setText(b.getString("investBtnText"));
			owner.activity.progressCircle.setCricleColor(Color.parseColor("#e5e5e5"));
			owner.activity.progressCircle.setCricleProgressColor(Color.parseColor("#ff6633"));
			break;
		case 2:
			owner.activity.investBtn.setText(b.getString("investBtnText"));
			owner.activity.stateView.setText(owner.activity.getString(R.string.financing_state1));
			// Cases 2 and 3 give the ring and its progress the same colour, while case 1 gives
			// them different ones.
			owner.activity.progressCircle.setCricleColor(Color.parseColor("#febb54"));
			owner.activity.progressCircle.setCricleProgressColor(Color.parseColor("#febb54"));
			break;
		case 3:
			owner.activity.investBtn.setText(new StringBuilder().append(endTimeText).append(owner.endDay).toString());
			owner.activity.stateView.setText(owner.activity.getString(R.string.financing_state8));
			owner.activity.progressCircle.setCricleColor(Color.parseColor("#febb54"));
			owner.activity.progressCircle.setCricleProgressColor(Color.parseColor("#febb54"));
			break;
		}
	}	
}
