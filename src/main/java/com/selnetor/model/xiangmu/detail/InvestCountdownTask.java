/*
 * Runs on the Timer's thread. Each run takes one second off the host's startTime, formats the rest
 * into countdownText and posts message 1 with the invest-button label under "investBtnText". Once
 * startTime is 0, it cancels host.timer and posts message 3 with an empty Bundle. The label
 * matches real time only if the task is scheduled every 1000 ms.
 */
package com.selnetor.model.xiangmu.detail;

import android.os.Bundle;
import android.os.Message;

import com.selnetor.R;
import com.selnetor.controller.utils.DateUtil;

import java.util.TimerTask;

/** Counts down the time left to invest, shown on the invest button; at zero it posts the end state. */
class InvestCountdownTask extends TimerTask{

    final ProjectDetailUpdater owner;

    InvestCountdownTask(ProjectDetailUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        // cancel stops every task on host.timer, not just this one, before message 3 is sent.
        if (owner.host.startTime == 0 ){

            owner.host.timer.cancel();

            Message message = new Message();

            Bundle data = new Bundle();

            message.setData(data);

            message.what = 3;

            // The Handler carries the message to its own thread, so this timer-thread code only
            // sets fields and sends messages.
            owner.host.handler.sendMessage(message);
        }else{

            // abs makes a negative start count down: -3000 gives 2000, 1000, 0. Exact zero needs a
            // multiple of 1000.
            owner.host.startTime = Math.abs(owner.host.startTime) - 1000;

            owner.host.countdownText = DateUtil.formatDuration(owner.host.startTime);

            Message message = new Message();

            Bundle data = new Bundle();

            data.putString("investBtnText", owner.host.activity.getString(R.string.invest_time)  + owner.host.countdownText + ")");

            message.setData(data);

            message.what = 1;

            owner.host.handler.sendMessage(message);

        }

    }
}
