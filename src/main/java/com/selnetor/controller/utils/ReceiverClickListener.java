/*
 * Stores a context, message type, URL and object code when built and, on any click, passes them
 * unchanged to the receiver's handleNotificationAction, so one listener instance always reports
 * the same values whichever view was clicked.
 */
package com.selnetor.controller.utils;

import android.content.Context;
import android.view.View;

/**
 * 将点击交给 MyReceiver 处理
 */
class ReceiverClickListener implements View.OnClickListener {
	  final MyReceiver receiver;
	  private final Context context;
	  private final int msgType;
	  private final String msgUrl;
	  private final String objCode;

	  ReceiverClickListener(MyReceiver receiver, Context context, int msgType, String msgUrl, String objCode)
	  {
	    this.receiver = receiver;
	    this.context = context;
	    this.msgType = msgType;
	    this.msgUrl = msgUrl;
	    this.objCode = objCode;
	  }

	  @Override
	  public void onClick(View view)
	  {
	    this.receiver.handleNotificationAction(this.context, this.msgType, this.msgUrl, this.objCode);
	  }
}
