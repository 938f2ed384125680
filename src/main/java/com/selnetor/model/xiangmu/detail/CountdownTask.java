/*
 * Counts down to a project's start once per Timer tick and posts button text to the host's
 * handler. The host reached through ProjectDetailUpdater holds the shared startTime,
 * countdownText, dates, timer and handler that this task reads and writes.
 */
package com.selnetor.model.xiangmu.detail;

import android.os.Bundle;
import android.os.Message;

import com.selnetor.R;
import com.selnetor.controller.utils.DateUtil;

import java.util.TimerTask;

/**项目开始，结束时增加任务提示*/
class CountdownTask extends TimerTask {
	private final String endDate;
	private final TimerTask rescheduleTask;

	CountdownTask(ProjectDetailUpdater owner, String endDate, TimerTask rescheduleTask) {
		this.owner = owner;
		this.endDate = endDate;
		this.rescheduleTask = rescheduleTask;
	}
	
	public void run() {
		// A startTime of zero means the countdown has run out: this task stops itself, posts an
		// empty what=2 message, then measures the gap to endDate.
		if(owner.host.startTime==0){
			cancel();
			Message message=new Message();
			Bundle bundle=new Bundle();
			message.setData(bundle);
			message.what=2;
			owner.host.handler.sendMessage(message);	
			owner.host.startTime = DateUtil.timeDiff(owner.host.startDate, endDate);
			if(owner.host.startTime<0){
				// Starts rescheduleTask at once and then every 1000 ms, only when the new gap is
				// negative.
				owner.host.timer.scheduleAtFixedRate(rescheduleTask, 0, 1000);						
			}
		}else{
			owner.host.countdownText = "";
			// Takes one second off the absolute value, so -3000 becomes 2000, then 1000, then 0,
			// and the following run enters the zero branch.
			owner.host.startTime = Math.abs(owner.host.startTime)-1000;
			owner.host.countdownText = DateUtil.formatDuration(owner.host.startTime);	
			Message message=new Message();
			Bundle bundle=new Bundle();
			bundle.putString("investBtnText",new StringBuilder().append(owner.host.activity.getString(R.string.star_time)).append(owner.host.countdownText).append(")").toString());
			message.setData(bundle);
			message.what=0;
			owner.host.handler.sendMessage(message);	
		}
	} // end run	
	
	final ProjectDetailUpdater owner;
	
	
}
