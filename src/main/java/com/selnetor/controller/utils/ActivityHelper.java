/*
 * Gives an activity one object for common UI chores: reading and writing a private
 * SharedPreferences file, showing toasts, progress and alert dialogs, opening web pages, the
 * dialer or a PDF viewer, hiding the keyboard and loading images with a placeholder. Each
 * constructor records its activity in the shared static list, and exitApp later finishes every
 * entry in it. Progress display goes through ShowProgressTask and DismissProgressTask, which are
 * posted on this helper's handler and both read and write the package-visible progressDialog
 * field. saveUserInfo copies a server JSON reply into the static UserSession fields and also saves
 * activity and operation lists through the preference editor, so it needs the two-argument
 * constructor.
 */
package com.selnetor.controller.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnetor.R;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.utils.crypto.DesCipher;
import com.selnetor.model.user.UserSession;
import com.selnetor.view.widget.dialog.AlertDialog;
import com.selnetor.view.widget.dialog.CustomProgressDialog;
import com.selnetor.web.WebActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * helper for activities: preferences, dialogs, web pages and image loading
 */

public class ActivityHelper {
	public static boolean loginStateChanged = false;
	/**
	 * Shared by every helper in the process; addActivity skips null and activities already
	 * present, and exitApp finishes every entry.
	 */
	public static ArrayList<Activity> activities = new ArrayList<Activity>();

	/**
	 * Set only by the two-argument constructor; with the one-argument constructor prefs and
	 * prefsEditor stay null, so every preference method here would throw NullPointerException.
	 */
	private SharedPreferences prefs = null;
	private SharedPreferences.Editor prefsEditor = null;
	/**
	 * Built with the no-argument constructor, so it posts to the looper of the thread that created
	 * this helper; showProgress and dismissProgress rely on it to run their tasks on that thread
	 * in the order they were posted.
	 */
	public Handler handler = new android.os.Handler();
	/**
	 * Written by ShowProgressTask and cleared by DismissProgressTask; null while no dialog is
	 * being tracked.
	 */
	CustomProgressDialog progressDialog = null;
	int counter = 0;

	/**
	 * put string extra
	 * 
	 * @param intent
	 * @param name
	 * @param value
	 */
	public static void putStringExtra(Intent intent, String name, String value) {
		intent.putExtra(name, value);
	}

	/**
	 * put string list extra
	 * 
	 * @param intent
	 * @param name
	 * @param values
	 */
	public static void putStringListExtra(Intent intent, String name,
			ArrayList<String> values) {
		intent.putStringArrayListExtra(name, values);
	}

	/**
	 * put int extra
	 * 
	 * @param intent
	 * @param name
	 * @param val
	 */
	public static void putIntExtra(Intent intent, String name, int val) {
		intent.putExtra(name, val);
	}

	/**
	 * get string extra
	 * 
	 * @param intent
	 * @param name
	 * @return string value get from intent
	 */
	public static String getStringExtra(Intent intent, String name) {
		String rtn = new String();

		// Never returns null: a missing extras bundle and a missing key both yield the empty
		// string, so callers can use string methods on the result directly.
		if (intent.getExtras() == null) {
			rtn = "";
		} else {
			rtn = intent.getExtras().getString(name);
			if (rtn == null) {
				rtn = "";
			}
		}

		return rtn;
	}

	/**
	 * get string list extra
	 * 
	 * @param intent
	 * @param name
	 */
	public static ArrayList<String> getStringListExtra(Intent intent,
			String name) {
		ArrayList<String> rtn = null;

		// Unlike getStringExtra this returns null, both when the intent has no extras and when the
		// key is absent.
		if (intent.getExtras() == null) {
			rtn = null;
		} else {
			rtn = intent.getStringArrayListExtra(name);
		}

		return rtn;

	}

	Activity activity = null;

	/**
	 * Leaves the preference fields unset; use the other constructor when preferences, commitPrefs
	 * or saveUserInfo are needed.
	 */
	public ActivityHelper(Activity context) {
		activity = context;

		addActivity(activity);
	}

	public ActivityHelper(Activity context, String prefsFile) {
		// A null file name falls back to the package's main preferences file, so helpers built
		// this way share one store.
		if (prefsFile == null) {
			prefsFile = AppConfig.packageName + ".main_preferences";
		}
		activity = context;
		addActivity(activity);

		prefs = activity.getSharedPreferences(prefsFile, Context.MODE_PRIVATE); // private
		// preferences
		prefsEditor = prefs.edit();
	}

	/**
	 * The put methods only stage changes in the editor; nothing is written until this runs, and
	 * commit writes synchronously on the calling thread.
	 */
	public void commitPrefs() {
		prefsEditor.commit();
	}

	public void putString(String key, String value) {
		prefsEditor.putString(key, value);
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public void putBoolean(String key, Boolean value) {
		prefsEditor.putBoolean(key, value);
	}

	public Boolean getBoolean(String key, Boolean defVal) {
		return prefs.getBoolean(key, defVal);
	}

	public void putInt(String key, int value) {
		prefsEditor.putInt(key, value);
	}

	public int getInt(String key, int defVal) {
		return prefs.getInt(key, defVal);
	}

	/**
	 * Posts instead of showing directly, so it may be called from a background thread; the dialog
	 * appears once the handler's thread runs the task.
	 */
	public void showProgress() {
		handler.post(new ShowProgressTask(this));
	}

	public void dismissProgress() {
		handler.post(new DismissProgressTask(this));
	}

	/**
	 * Shows the custom toast for 5000 ms; ToastUtil cancels it when that delay ends.
	 */
	public void showToast(String msg) {
		ToastUtil.showToast(activity, msg, 5 * 1000);
	}

	public void addActivity(Activity act) {
		if (act == null) {
			return;
		}
		if (!activities.contains(act)) {
			activities.add(act);
		}
	}

	public void showMessageDialog(String title, String msg) {
		AlertDialog dialog = new AlertDialog(activity);
		// A null title falls back to the prompt string; the single button uses the know string and
		// gets no click listener.
		if (title == null) {
			title = BaseApplication.getInstance().getResources()
					.getString(R.string.prompt);
		}
		dialog.setTitle(title);
		dialog.setMessage(msg);
		String btnText = BaseApplication.getInstance().getResources()
				.getString(R.string.know);
		dialog.setPositiveButton(btnText, null);
	}

	public void showConfirmDialog(String title, String msg, String confirmTxt,
			String cancelTxt, View.OnClickListener confirmFunc,
			View.OnClickListener cancelFunc) {
		AlertDialog dialog = new AlertDialog(activity);
		// Each null argument is replaced: the title by the already string, the button labels by
		// the ok and canle strings, and a null cancel handler by a DialogDismissListener that only
		// dismisses this dialog.
		if (title == null) {
			title = BaseApplication.getInstance().getResources()
					.getString(R.string.already);
		}
		dialog.setTitle(title);
		dialog.setMessage(msg);

		if (confirmTxt == null) {
			confirmTxt = BaseApplication.getInstance().getResources()
					.getString(R.string.ok);
		}
		dialog.setPositiveButton(confirmTxt, confirmFunc);

		if (cancelTxt == null) {
			cancelTxt = BaseApplication.getInstance().getResources()
					.getString(R.string.canle);
		}
		if (cancelFunc == null) {
			cancelFunc = new DialogDismissListener(this, dialog);
		}
		dialog.setNegativeButton(cancelTxt, cancelFunc);
	}

	public void showActionDialog(String title, String msg, String confirmTxt,
			View.OnClickListener confirmFunc) {
		AlertDialog dialog = new AlertDialog(activity);
		// Same defaults as showConfirmDialog, but with a single positive button and no cancel
		// button.
		if (title == null) {
			title = BaseApplication.getInstance().getResources()
					.getString(R.string.already);
		}
		dialog.setTitle(title);
		dialog.setMessage(msg);

		if (confirmTxt == null) {
			confirmTxt = BaseApplication.getInstance().getResources()
					.getString(R.string.ok);
		}
		dialog.setPositiveButton(confirmTxt, confirmFunc);
	}

	public void saveUserInfo(String type, JSONObject json) {

		// A null type throws at the equals call inside the try, so nothing is saved; any other
		// exception also stops processing where it happens and leaves the session partly updated.
		try {
			// userinfo
			if (type.equals("login")) {
				// optString and optInt return the empty string and 0 for absent keys, so a missing
				// field overwrites the old session value instead of keeping it.
				UserSession.level = json.optString("level");
				UserSession.fansNum = json.optString("fansNum");
				UserSession.focusNum = json.optString("focusNum");
				UserSession.avatarUrl = json.optString("logo");
				UserSession.point = json.optInt("uPoint");
				UserSession.rank = json.optInt("rank");
				UserSession.encPwd = json.optString("encPwd");
				UserSession.param = json.optString("param");

				UserSession.rPrjNum = json.optInt("rPrjNum");
				UserSession.rMemberNum = json.optInt("rMemberNum");
				UserSession.investNum = json.optString("investNum");
				UserSession.rFocusNum = json.optInt("rfocusNum");

				UserSession.principal = json.optInt("rInvestAmt");
				UserSession.upAmount = json.optInt("rGrowAmt");

				UserSession.treasureGrowthAmount = json.optInt("rReqInvestAmt");
				UserSession.rActivityNum = json.optInt("rActivityNum");

				UserSession.registerNum = json.optString("regeditNum");

				UserSession.signNo = json.optString("signNo","");
				UserSession.qban = json.optString("qName","");
				UserSession.qSignSts = json.optString("qsignSts","");
				UserSession.qStatus = json.optString("qsignDesc","");
				UserSession.qSignTime = json.optString("qsignTime","");
				UserSession.levelDesc = json.optString("levelDesc","");
				
				UserSession.newFlag = json.optString("newFlg","");
				
				UserSession.serviceName = json.optString("svcTitle","");
				UserSession.svcTime = json.optString("svcTime","");
				
				
			} else {
				UserSession.level = json.optString("userLevel");
				UserSession.avatarUrl = json.optString("logo");
			}
			// These fields are set for every reply type.
			UserSession.uid = json.optString("uid");
			UserSession.userName = json.optString("name");
			UserSession.userType = json.optString("type");
			UserSession.authStatus = json.optString("authFlg");
			UserSession.token = json.optString("token");
			// The reply's param value is decrypted with the configured key from AppConfig and kept
			// as the session key.
			UserSession.desKey = DesCipher.decryptHex(json.optString("param"),
					AppConfig.desKey);

			// activityInfo
			JSONArray activityArray = json.optJSONArray("activityList");
			// Each entry goes into UserSession.activityMap under its activityNo, so a repeated
			// number keeps only the last entry; the raw array is then saved under activityList and
			// committed. A non-object element makes getJSONObject throw and stops the rest.
			if (activityArray != null) {
				for (int i = 0; i < activityArray.length(); i++) {
					JSONObject activityItem = activityArray.getJSONObject(i);
					Map<String, String> map = new HashMap<String, String>();
					String activityNo = activityItem.optString("activityNo");
					map.put("activityNo", activityNo);
					map.put("activityType",
							activityItem.optString("activityType"));
					map.put("compCode", activityItem.optString("compCode"));
					map.put("activityTitle",
							activityItem.optString("activityTitle"));
					map.put("mediaType", activityItem.optString("mediaType"));
					map.put("mediaURI", activityItem.optString("mediaURI"));
					map.put("activityContent",
							activityItem.optString("activityContent"));
					map.put("activityDtlUrl",
							activityItem.optString("activityDtlUrl"));
					map.put("reqTime", activityItem.optString("reqTime"));

					UserSession.activityMap.put(activityNo, map);
				}

				putString("activityList", activityArray.toString());
				commitPrefs();
			}

			// operateRecord
			JSONArray opLog = json.optJSONArray("oprList");
			// Same pattern as the activity list: entries are keyed by oprCode, later duplicates
			// replace earlier ones, and the raw array is saved under oprList.
			if (opLog != null) {
				for (int i = 0; i < opLog.length(); i++) {
					JSONObject opLogItem = opLog.getJSONObject(i);
					Map<String, String> map = new HashMap<String, String>();
					String oprCode = opLogItem.optString("oprCode");
					map.put("oprCode", oprCode);
					map.put("oprDesc", opLogItem.optString("oprDesc"));
					map.put("oprObjectType",
							opLogItem.optString("oprObjectType"));
					map.put("objId", opLogItem.optString("objId"));
					map.put("objName", opLogItem.optString("objName"));
					map.put("objlogoUrl", opLogItem.optString("objlogoUrl"));
					map.put("oprTime", opLogItem.optString("oprTime"));

					UserSession.operationMap.put(oprCode, map);
				}

				putString("oprList", opLog.toString());
				commitPrefs();
			}
			// The set holds just the uid assigned above.
			Set<String> set = new HashSet<String>();
			set.add(UserSession.uid);
			// register the user id with the push service
			cn.jpush.android.api.d.a(activity.getApplicationContext(),
					set, null);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void openUrl(String site) {
		// Delegates with an empty title.
		openWebSite(site, "");

	}

	public void openWebSite(String site, String title) {
		try {
			// A site equal to the image base URL itself opens nothing, and a site with no http
			// anywhere in it is treated as a path on that base. Example: uid 42 and site
			// page.html?id=3 give the base followed by page.html?id=3&userId=42; a URL already
			// containing userId, or an empty uid, gets no parameter.
			if (!site.equals(AppConfig.imgUrl)) {
				String url;
				if (site.indexOf("http") == -1) {
					url = AppConfig.imgUrl + site;
				} else {
					url = site;
				}
				if (url.indexOf("userId") == -1) {
					if (UserSession.uid != null && !UserSession.uid.equals("")) {
						if (url.indexOf("?") == -1) {
							url = url + "?userId=" + UserSession.uid;
						} else {
							url = url + "&userId=" + UserSession.uid;
						}
					}
				}
				Log.d("openWeb site:", url);
				// The final URL and title reach WebActivity as the site and title string extras. A
				// null site throws at the first equals and is swallowed by the catch.
				Intent intent = new Intent(activity, WebActivity.class);
				putStringExtra(intent, "site", url);
				putStringExtra(intent, "title", title);
				activity.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void openWebSiteWithFlag(String site, String title, String flag) {
		try {
			// Builds the URL exactly as openWebSite does and adds flag as a third string extra.
			if (!site.equals(AppConfig.imgUrl)) {
				String url;
				if (site.indexOf("http") == -1) {
					url = AppConfig.imgUrl + site;
				} else {
					url = site;
				}
				if (url.indexOf("userId") == -1) {
					if (UserSession.uid != null && !UserSession.uid.equals("")) {
						if (url.indexOf("?") == -1) {
							url = url + "?userId=" + UserSession.uid;
						} else {
							url = url + "&userId=" + UserSession.uid;
						}
					}
				}
				Log.d("openWeb site:", url);
				Intent intent = new Intent(activity, WebActivity.class);
				putStringExtra(intent, "site", url);
				putStringExtra(intent, "title", title);
				putStringExtra(intent, "flag", flag);
				activity.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void dialNumber(String pNum) {
		try {
			// The string is parsed as given, so it must already carry its scheme, such as tel:,
			// whereas dialPhone adds that prefix itself. ACTION_DIAL only opens the dialer with
			// the number filled in.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(pNum));
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void hideKeyboard() {
		activity.getBaseContext();
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with the forced flag.
		imm.hideSoftInputFromWindow(activity.getWindow().getDecorView()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public static void loadImage(Activity context, String site, ImageView iv,
			boolean isRound) {
		// Static variant with corner radius 100 and the loading placeholder; the instance
		// loadImage below uses radius 20 and the helper's own activity.
		loadImageInto(site, iv, context, false, 0, true, isRound, 100);
	}
	
	public static void loadImageInto(String site, ImageView iv,
			Activity context, boolean crop, int defaultImg,
			boolean useCache, boolean isRound, int radius) {

		try {
			// Codes 0, 1 and 2 select the loading, project detail and none drawables; any other
			// value is used directly as a drawable resource id.
			if (defaultImg == 0) {
				defaultImg = R.drawable.loading_png;
			}
			if (defaultImg == 1) {
				defaultImg = R.drawable.project_detail_default;
			}
			if (defaultImg == 2) {
				defaultImg = R.drawable.none;
			}

			// The placeholder is decoded first because its pixel size becomes the target width and
			// height passed to the loader; when isRound is set it is rounded with the same radius
			// as the downloaded image.
			Bitmap defImg = BitmapFactory.decodeResource(context.getResources(),
					defaultImg);
			if (isRound) {
				defImg = roundBitmap(defImg, radius);
			}
			// A null or empty site shows only the placeholder and starts no download.
			if (site == null || site.equals("")) {
				iv.setImageBitmap(defImg);
			} else {
				String url = toFullUrl(site);

				ImageLoader mImageLoader = ImageLoader.INSTANCE;
				mImageLoader.setPlaceholder(defImg);
				mImageLoader.displayImage(url, iv, defImg.getWidth(),
						defImg.getHeight(), crop, useCache, isRound,
						radius);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Bitmap roundBitmap(Bitmap image, int radius) {
		// Draws an opaque rounded rectangle on a transparent canvas the image's size, then draws
		// the image with SRC_IN so only pixels inside that shape survive and the corners turn
		// transparent. The paint colour only supplies the opaque mask. Example: a 200 by 200 image
		// with radius 100 comes out as a circle.
		Bitmap output = Bitmap.createBitmap(image.getWidth(), image.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		int color = 0xFF424242;
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, image.getWidth(), image.getHeight());
		RectF rectF = new RectF(rect);
		float roundPx = radius;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(image, rect, rect, paint);

		return output;
	}

	/**
	 * get full url for images
	 * 
	 * @param url
	 * @return
	 */
	public static String toFullUrl(String url) {
		String fUrl = "";

		if (url.indexOf("http://") == -1 && url.indexOf("https://") == -1) {
			fUrl = AppConfig.imgUrl + url;
		} else {
			fUrl = url;
		}

		return fUrl;
	}

	/**
	 * 安全获取json值 if json.opt(name) == null {return empty}
	 * 
	 * @param json
	 * @param name
	 * @return
	 */
	public static String optStringSafe(JSONObject json, String name) {
		String returnVal = "";
		if (json.opt(name) != null) {
			returnVal = json.optString(name).toString();
		}
		return returnVal;
	}

	public void dialPhone(View view, String phone) {
		try {
			// Adds the tel: scheme before parsing, unlike dialNumber; a failure to start the
			// dialer is printed and ignored.
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + phone));
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadImage(String site, ImageView iv, boolean isRound) {
		loadImageInto(site, iv, this.activity, false, 0, true, isRound, 20);
	}

	public void exitApp() {
		// Finishes this activity and every registered one, then ends the whole process.
		activity.finish();
		for (Activity act : activities) {
			act.finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	/**
	 * 开启pdf
	 * 
	 * @param file
	 */
	public void openPdf(File file) {
		Uri path = Uri.fromFile(file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(path, "application/pdf");

		// CLEAR_TOP is set on the viewer intent; when no app handles application/pdf, the
		// ActivityNotFoundException becomes a short toast instead of a crash.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "No Application Available to View PDF",
					Toast.LENGTH_SHORT).show();
		}
	}

	public static void setTruncatedText(String txt, TextView tv) {
		// Strings of 8 or more characters lose their last 8 and stay visible, so abcdefghij shows
		// ab and an 8-character string shows as empty text; an empty string hides the view;
		// shorter strings are shown whole. A null txt throws.
		int len = txt.length();
		if (len >= 8) {
			tv.setText(txt.substring(0, len - 8));
			tv.setVisibility(View.VISIBLE);
		} else if (len <= 0) {
			tv.setVisibility(View.GONE);
		} else {
			tv.setText(txt);
			tv.setVisibility(View.VISIBLE);
		}
	}
}
