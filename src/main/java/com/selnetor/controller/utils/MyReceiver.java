/*
 * Broadcast receiver for push events. It compares each incoming action with constants held by d,
 * logs every event with a dump of its extras, and acts on only two of them. For one it reads a
 * JSON payload and, unless it finds the app in the background, builds a confirmation dialog whose
 * confirm button is wired to a ReceiverClickListener. For the other it opens the screen matching
 * msgType when a task of this app is running, and otherwise starts SplashActivity.
 * handleNotificationAction repeats the same msgType routing.
 */
package com.selnetor.controller.utils;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.d;

import com.selnetor.SplashActivity;
import com.selnetor.model.user.UserSession;
import com.selnetor.model.caifu.TreasureActivity;
import com.selnetor.model.chakanfuwu.ServicesNumberActivity;
import com.selnetor.model.gerenxinxi.MyRwdActivity;
import com.selnetor.model.xiangmu.ProjectActivity;
import com.selnetor.view.widget.dialog.AlertDialog;
import com.selnetor.web.WebActivity;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	/**
	 * Holds the result of the last background check. Only the dialog branch writes it, and it
	 * overwrites the value before using it.
	 */
	private boolean isInBackground=false ;
	@Override
	public void onReceive(final Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		// Every action, handled or not, is logged together with a dump of its extras.
		Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(extras));
		if (d.b.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 接收Registration Id : " + extras.getString(d.m));

		} else if (d.f.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + extras.getString(d.u));

		} else if (d.g.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
			Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + extras.getInt(d.p));

			//推送消息自定义弹出选择打开对话框
			String myJsonString = extras.getString("cn.jpush.android.EXTRA");
			String message = extras.getString("cn.jpush.android.ALERT");
			String title = extras.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
			if (myJsonString != null && !myJsonString.equals("")){
				try {
					JSONObject jsonObject = new JSONObject(myJsonString);
					final int msgType = jsonObject.getInt("msgType");
					final String objCode = jsonObject.getString("objCode");
					final String msgUrl = jsonObject.getString("msgUrl");
					//弹窗提示
					isInBackground=isAppInBackground(context);//判断程序是否在后台运行
					//前台运行时，填充内容，发送消息提示
					if(msgType == 0 || msgType == 9 || isInBackground){
						
					}else{
						//弹出对话框
						if( message!=null && !message.equals("")  ) {
							final AlertDialog builder = new AlertDialog(context);
							builder.setTitle(title);
							builder.setMessage(message);
							// The listener receives this receiver, the context and the three
							// payload values; the cancel button gets no listener.
							builder.setPositiveButton("确定", new ReceiverClickListener(this, context, msgType, msgUrl,objCode));
							builder.setNegativeButton("取消", null);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else if (d.h_2.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 用户点击打开了通知");
			String myJsonString  = extras.getString("cn.jpush.android.EXTRA");
			// This check differs from isAppInBackground: it scans up to 100 running tasks and
			// succeeds if any of them has both its top and base activity in the app's package, not
			// only the front task.
			boolean isInForegroundState=isAppForeground(context);//判断程序是否有正在运行的任务
			if (isInForegroundState){//程序运行中，按消息类型打开页面
				if (myJsonString!=null && !myJsonString.equals("")){
					try {
						JSONObject jsonObject = new JSONObject(myJsonString);
						final int msgType = jsonObject.getInt("msgType");
						final String objCode = jsonObject.getString("objCode");
						final String msgUrl = jsonObject.getString("msgUrl");


						// Routes by msgType 1 to 7, and any other value opens nothing. Type 1
						// opens a screen only when objCode is non-empty.
						if (msgType == 1) { //项目
							if( !objCode.equals("") ){
								Intent openIntent = new Intent(context, ProjectActivity.class);
								ActivityHelper.putStringExtra(openIntent, "prjCode", objCode);
								openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								// setFlags replaces every flag set earlier, including the new-task
								// flag just added. The intent therefore carries exactly the
								// numeric value plus any flags added after this call, and the
								// branches below differ in which order they use.
								openIntent.setFlags(335544320);
								context.startActivity(openIntent);
							}
						}else if (msgType == 2){ //活动
							// Example: objCode A17 yields AppConfig.imgUrl followed by
							// PtlSignup!actRegInit.action?activityNo=A17&uid= and the current
							// UserSession.uid.
							String url = AppConfig.imgUrl + "PtlSignup!actRegInit.action?activityNo="+ objCode + "&uid="+ UserSession.uid;
							try { //直接网页链接
								Intent openIntent = new Intent(context, WebActivity.class);
								ActivityHelper.putStringExtra(openIntent, "site", url);
								ActivityHelper.putStringExtra(openIntent, "title", "");
								openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								openIntent.setFlags(335544320);
								// Any exception from building or starting the intent is swallowed,
								// so nothing is logged on failure.
								context.startActivity(openIntent);
							} catch (Exception e) {
							}
						}else if(msgType == 3){ //直接网页地址
							String url = msgUrl;
							// A relative path is prefixed with AppConfig.imgUrl, so page.html
							// becomes AppConfig.imgUrl followed by page.html. The test looks for
							// http anywhere in the value, so a value containing that text in any
							// position is used as is, and an empty msgUrl stays empty.
							if(msgUrl.indexOf("http") == -1  &&  !msgUrl.equals("")){
								url  =  AppConfig.imgUrl + msgUrl;
							}
							try {
								Intent openIntent = new Intent(context, WebActivity.class);
								openIntent.setFlags(335544320);
								openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								ActivityHelper.putStringExtra(openIntent, "site", url);
								ActivityHelper.putStringExtra(openIntent, "title", "");
								context.startActivity(openIntent);
							} catch (Exception e) {
							}
						}else if (msgType == 4){//红包
							String url = msgUrl;
							// The URL rule is the same as for msgType 3: a non-empty value without
							// http anywhere gets AppConfig.imgUrl in front.
							if(msgUrl.indexOf("http") == -1  &&  !msgUrl.equals("")){
								url  =  AppConfig.imgUrl+msgUrl;
							}
							try {
								Intent openIntent = new Intent(context, WebActivity.class);
								ActivityHelper.putStringExtra(openIntent, "site", url);
								openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								// Here addFlags runs before setFlags, so the new-task flag is
								// overwritten and only the numeric value remains.
								openIntent.setFlags(335544320);
								ActivityHelper.putStringExtra(openIntent, "title", "");
								context.startActivity(openIntent);
							} catch (Exception e) {
							}
						} else if (msgType == 5){ //客服
							Intent openIntent = new Intent(context, ServicesNumberActivity.class);
							openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							openIntent.setFlags(335544320);
							context.startActivity(openIntent);
						}else if (msgType == 6){//RWD直接
							Intent openIntent = new Intent(context, MyRwdActivity.class);
							openIntent.setFlags(335544320);
							openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(openIntent);
						}else if (msgType== 7){//积分跳至理财记录
							Intent openIntent = new Intent(context,TreasureActivity.class);
							openIntent.setFlags(335544320);
							openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(openIntent);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}else{//程序未运行，启动闪屏页
				// When no task of the app is found, the payload is not read at all and the app is
				// started from SplashActivity instead.
				Intent splashIntent=new Intent(context,SplashActivity.class);
				// A receiver's context is not an activity, so the new-task flag is needed to start
				// an activity from it. Here the flag is set and then added again.
				splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(splashIntent);
			}

		} else if (d.F.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + extras.getString(d.x));

		} else if(d.a.equals(intent.getAction())){
			// Reads the boolean extra keyed by d.l_2, which defaults to false when absent.
			boolean connected = intent.getBooleanExtra(d.l_2, false);
			Log.w("JPush", "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	/**
	 * 判断程序是否有任务的栈顶和栈底都属于本程序
	 */
	private boolean isAppForeground(Context applicationContext) {
		Log.d("","");
		ActivityManager am = (ActivityManager)applicationContext.getSystemService(Context.ACTIVITY_SERVICE); // Get the activity manager
		// At most 100 tasks are inspected, and the package name is compared with a fixed literal
		// rather than with context.getPackageName as in isAppInBackground.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);

		for(ActivityManager.RunningTaskInfo task:tasks){
			if(task.topActivity.getPackageName().equals("com.selnetor") &&
					task.baseActivity.getPackageName().equals("com.selnetor")){
				return true;
			}
		}
		return false;
	}

	// 打印所有的 intent extra 数据
	private static String bundleToString(Bundle bundle) {
		// Builds one line per key. The value is read as an int for d.y, as a boolean for d.l_2,
		// and as a String otherwise. For d.x the JSON object is expanded into one line per JSON
		// key; for example, a value with keys a and b gives two lines, [a - value] and [b -
		// value]. An empty d.x value is skipped, and unparseable JSON only logs an error.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(d.y)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals(d.l_2)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			}else if(key.equals(d.x)) {
				if (bundle.getString(d.x).isEmpty()) {
					Log.i("JPush", "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString(d.x));
					Iterator<String> it =  json.keys();

					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					Log.e("JPush", "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	/**
	 * 处理消息对话框的确定操作
	 */
	final void handleNotificationAction(Context context, int msgType, String msgUrl,String objCode){
		// Same routing as the opened-notification branch of onReceive, but each intent gets only
		// the new-task flag and none of the numeric flag value. The new-task flag is needed
		// because the given context need not be an activity.
		if (msgType == 1) { //项目
			if( !objCode.equals("") ){
				Intent intent = new Intent(context, ProjectActivity.class);
				ActivityHelper.putStringExtra(intent, "prjCode", objCode);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}else if (msgType == 2){ //活动
			// Builds the same activity-signup URL as onReceive from objCode and the current
			// UserSession.uid.
			String url = AppConfig.imgUrl + "PtlSignup!actRegInit.action?activityNo="+ objCode + "&uid="+ UserSession.uid;
			try { //直接网页链接
				Intent intent = new Intent(context, WebActivity.class);
				ActivityHelper.putStringExtra(intent, "site", url);
				ActivityHelper.putStringExtra(intent, "title", "");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} catch (Exception e) {
			}
		}else if(msgType == 3){ //直接网页地址
			String url = msgUrl;
			// Relative paths get AppConfig.imgUrl in front; a value containing http anywhere, or
			// an empty one, is used as is.
			if(msgUrl.indexOf("http") == -1  &&  !msgUrl.equals("")){
				url  =  AppConfig.imgUrl + msgUrl;
			}
			try {
				Intent intent = new Intent(context, WebActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ActivityHelper.putStringExtra(intent, "site", url);
				ActivityHelper.putStringExtra(intent, "title", "");
				context.startActivity(intent);
			} catch (Exception e) {
			}
		}else if (msgType == 4){//红包
			String url = msgUrl;
			if(msgUrl.indexOf("http") == -1  &&  !msgUrl.equals("")){
				url  =  AppConfig.imgUrl + msgUrl;
			}
			try {
				Intent intent = new Intent(context, WebActivity.class);
				ActivityHelper.putStringExtra(intent, "site", url);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ActivityHelper.putStringExtra(intent, "title", "");
				context.startActivity(intent);
			} catch (Exception e) {
			}
		} else if (msgType == 5){ //客服
			Intent intent = new Intent(context, ServicesNumberActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}else if (msgType == 6){//RWD直接
			Intent intent = new Intent(context, MyRwdActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}else if (msgType== 7){//积分跳至理财记录
			Intent intent = new Intent(context,TreasureActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}

	}
	/**
	 * 判断app是否在后台运行状态
	 */
	public boolean isAppInBackground(Context context) {
		// Looks only at the most recent task. It returns false if that task's top activity belongs
		// to this package and true if it belongs to another. It also returns false when the list
		// is null or empty, so an unknown state counts as foreground.
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
		if (taskList != null && !taskList.isEmpty()) {
			ComponentName topActivity = taskList.get(0).topActivity;
			if (topActivity.getPackageName().equals(context.getPackageName())) {
				return false;
			}
			return true;
		}
		return false;
	}
}
