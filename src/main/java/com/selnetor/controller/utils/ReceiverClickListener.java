package com.selnetor.controller.utils;

import android.content.Context;
import android.view.View;

/**
 * 将点击交给 MyReceiver 处理
 */
class ReceiverClickListener implements View.OnClickListener {
	  final MyReceiver receiver;
	  private final Context context;
	  private final int position;
	  private final String url;
	  private final String title;

	  ReceiverClickListener(MyReceiver receiver, Context context, int position, String url, String title)
	  {
	    this.receiver = receiver;
	    this.context = context;
	    this.position = position;
	    this.url = url;
	    this.title = title;
	  }

	  @Override
	  public void onClick(View view)
	  {
	    this.receiver.handleNotificationAction(this.context, this.position, this.url, this.title);
	  }
}
