/*
 * Runs the in-app update. checkUpdate tests connectivity, and an AsyncTask posts to the configured
 * version URL. The decoded JSON fills the version fields and the static apkFileName, and one
 * dialog is chosen by comparing the installed code with the server minimum, the newest code and
 * the stored skip code. Accepting a dialog starts ApkDownloadThread, whose messages reach
 * UpdateHandler and whose completion posts DownloadCompleteRunnable. Both Handlers are built in
 * field initializers, so construct this on a thread with a Looper, normally the main thread.
 */
package com.selnetor.model.gengxin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.net.URLDecoder;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import com.selnetor.controller.network.HttpRequester;
import com.selnetor.controller.utils.ActivityHelper;
import com.selnetor.controller.utils.AppConfig;

public class UpdateChecker {
	Activity activity;
	ActivityHelper helper;
	private String versionUrl = "";

	/**
	 * 自更新--api请求和监听器
	 * 
	 * @param activity
	 * 
	 */
	public UpdateChecker(Activity activity) {
		this.activity = activity;
		versionUrl = AppConfig.versionUrl;
		helper = new ActivityHelper(activity, null);

	}
	

	/**
	 * 检测更新
	 */
	public void checkUpdate() {
		// Errors are printed, not rethrown, so a failed check leaves the screen unchanged.
		try {
			if (isNetworkAvailable(activity)) {
				fetchVersionInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检测网络
	 */
	public static boolean isNetworkAvailable(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			// getActiveNetworkInfo returns null with no active network, which counts as
			// unavailable.
			if (networkInfo != null && networkInfo.isAvailable()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private String pendingText = "";
	private Handler mainHandler = new Handler();

	private void fetchVersionInfo() {
		Log.d("appVersionName", versionUrl);
		// requestVersionInfo runs off the main thread; onVersionInfoReceived runs on it with the
		// response.
		new VersionCheckTask(null).execute(new String[] { this.versionUrl });
	}

	private void showUpdateDialog() {
		helper.showConfirmDialog("发现新版本", newContent, "升级", "以后再说", new DownloadNowListener(this), null);

	}

	private void showUpdateDialogAgain() {
		helper.showConfirmDialog("发现新版本", newContent, "升级", "以后再说", new DownloadRetryListener(this), null);
	}

	private void showForceUpdateDialog() {
		helper.showConfirmDialog("版本更新", newContent, "升级", "退出", new ForceUpdateListener(this), new ExitAppListener(this));

	}

	/**
	 * When true, the check acts as user-started: a loading indicator shows, and a "no new version"
	 * toast appears when up to date.
	 */
	private boolean showLoading = false;

	/**
	 * A new dialog is built on every click and the download starts at once, so apkUrl must already
	 * be parsed.
	 */
	protected void showProgressDialog() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle("正在下载，请稍后...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCanceledOnTouchOutside(false);
		startDownload(apkUrl);
	}

	private int lowCode = 0;
	private String lowVersion = "";
	private int newVersionCode = 0;
	private String newVersionName = "";
	private String newContent = "";

	/**
	 * Returns false on empty input or on any missing key or non-numeric code; fields assigned
	 * before the failure keep their new values.
	 */
	private boolean parseVersionJson(String jsonString) {
		try {
			if (jsonString != null && !jsonString.equals("")) {
				JSONObject versionJson = new JSONObject(jsonString);
				Log.d("", versionJson.toString());
				lowCode = Integer.parseInt(versionJson.getString("lowCode"));
				lowVersion = versionJson.getString("lowVer");
				newVersionCode = Integer.parseInt(versionJson.getString("newCode"));
				newVersionName = versionJson.getString("newVer");
				newContent = versionJson.getString("newContent");
				apkUrl = versionJson.getString("appUrl");
				// For example, an appUrl ending in "/files/app-2.apk" gives "app-2.apk"; with no
				// slash, lastIndexOf is -1 and the whole URL is used.
				apkFileName = apkUrl.substring(apkUrl.lastIndexOf("/") + 1);
				// 保存文件名，替换安装后由ReplaceBroadcastReceiver删除
				helper.putString("apkFileName", apkFileName);
				helper.commitPrefs();
				Log.d("wwwwwwwwwwwwwwww", apkFileName);
				return true;
			}
		} catch (Exception e) {
			Log.e("Update", e.getMessage());
			e.printStackTrace();
		}
		return false;
	}

	private class VersionCheckTask extends AsyncTask {
		private Properties params;

		public VersionCheckTask(Properties params) {
			this.params = params;
		}

		protected String requestVersionInfo(String... urls) {
			if (helper != null && showLoading) {
				helper.showProgress();
				try {
					TimeUnit.MILLISECONDS.sleep(500);

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			String url = urls[0];
			HttpRequester requester = new HttpRequester();
			return requester.postForm(url, params);
		}

		protected void onVersionInfoReceived(String response) {
			if (response != null) {

				if (helper != null && showLoading) {
					helper.dismissProgress();
				}
				try {
					// The response is URL-decoded as UTF-8 before JSON parsing.
					String json = URLDecoder.decode(response, "utf-8");
					Log.d("update", json);
					boolean result = parseVersionJson(json);
					Log.d("checkServerVersion", "" + result);
					if (result) {
						int currentVer = AppVersionUtils.getVersionCode(activity);
						// 0 means a user-started check and 1 an automatic one.
						int onTouchMode = showLoading ? 0 : 1;
						int skipVer = helper.getInt("skipCode", 0);
						Log.d("currentCode", "" + currentVer);
						Log.d("lowCode", "" + lowCode);
						Log.d("newCode", "" + newVersionCode);
						Log.d("skipCode", "" + skipVer);

						// The skip code is raised to the installed code. Example: installed 5,
						// stored 3, lowCode 4, newCode 6: skip becomes 5, there is no forced path,
						// and in automatic mode 5 < 6 shows the repeat prompt.
						if (skipVer <= currentVer) {
							helper.putInt("skipCode", currentVer);
							helper.commitPrefs();
							skipVer = currentVer;
						}
						// The forced dialog wins whenever the installed code is below the server
						// minimum.
						if (currentVer < lowCode) {
							showForceUpdateDialog();
						} else {
							if (onTouchMode == 0) {
								if (currentVer < newVersionCode) {
									showUpdateDialog();
								} else {
									helper.showToast("没有新版本更新");
								}
							} else {
								if (skipVer < newVersionCode) {
									showUpdateDialogAgain();
								}
							}
						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		protected Object doInBackground(Object... urls) {
			// The cast holds because execute was handed a String[], which Java passes as the
			// varargs array itself.
			return requestVersionInfo((String[]) urls);
		}

		@Override
		protected void onPostExecute(Object result) {
			onVersionInfoReceived((String) result);
		}
	}

	/**
	 * Static, so it can be read without an instance; parseVersionJson sets it and the download,
	 * install and delete steps all use it.
	 */
	public static String apkFileName = "";

	public String apkUrl = "";
	ProgressDialog progressDialog;
	/**
	 * The download thread writes these and UpdateHandler reads them on the main thread.
	 */
	int downloadedBytes = 0;
	int totalBytes = 0;
	private Handler progressHandler = new UpdateHandler(this);

	protected void startDownload(String url) {
		Log.d("", url);

		// The dialog is shown before the thread starts, so the first progress message finds it on
		// screen.
		progressDialog.show();
		new ApkDownloadThread(this, url).start();
	}

	/**
	 * Codes: 0 sets the maximum, 1 the progress, -1 shows an error, 2 shows a completion toast.
	 */
	void sendProgressMessage(int what) {
		Message msg = new Message();
		msg.what = what;
		progressHandler.sendMessage(msg);
	}

	/**
	 * Called from the download thread; posting through mainHandler moves the dialog work to the
	 * thread that built this object.
	 */
	protected void showInstallPrompt() {
		mainHandler.post(new DownloadCompleteRunnable(this));

	}

	/*
	 * 安装apk
	 */
	protected void installApk() {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Opens the same external-storage path the download wrote to; if the start fails, the
			// error is only logged.
			intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), apkFileName)), "application/vnd.android.package-archive");
			activity.startActivity(intent);
		} catch (Exception e) {
			Log.e("update", e.getLocalizedMessage());
		}
	}
}
