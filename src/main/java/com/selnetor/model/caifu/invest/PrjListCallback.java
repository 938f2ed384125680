package com.selnetor.model.caifu.invest;

import android.os.Message;

import com.selnetor.R;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.utils.ActivityHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Page callback for the raise list: it rebuilds host.items from "prjList" and sends them to the
 * activity's handler.
 */
class PrjListCallback extends RequestTasks.RequestCallback {
	final RaiseListController host;

	PrjListCallback(RaiseListController raiselistcontroller) {
		super();
		host = raiselistcontroller;
	}

	@Override
	public void onPage(JSONObject jsonobject, int i, String s, int j, int k, int l,
			int i1, boolean flag, String s1) {
		String s2 = BaseApplication.getInstance().getResources()
				.getString(R.string.page_end);
		String s3 = BaseApplication.getInstance().getResources()
				.getString(R.string.all_page);
		String s4 = BaseApplication.getInstance().getResources()
				.getString(R.string.page);
		String s5 = BaseApplication.getInstance().getResources()
				.getString(R.string.show_more);
		try {
			// The spinner is stopped first, so it stops even when the method returns early or
			// throws.
			host.activity.pullDownView.RefreshComplete();
			// Status -1 or 9 ends the call here: only s is shown, and the items, page state, saved
			// result and footer are left as they were.
			if (i == -1) {
				host.activity.pullDownView.notifyDidMore(s);
				host.activity.pullDownView.RefreshComplete();
				return;
			} else if (i == 9) {
				host.activity.pullDownView.notifyDidMore(s);
				host.activity.pullDownView.RefreshComplete();
				return;
			} else {
				// Only page 1's raw result is saved to prefs, so later pages never overwrite it.
				if (j == 1) {
					host.utils.putString("foucsPrjListActivityResult", s1);
					host.utils.commitPrefs();
				}

				host.activity.currentPage = j;
				host.activity.loading = flag;
				host.activity.pageCount = l;
				// items holds only this response's rows; a missing or empty "prjList" leaves it
				// empty.
				host.items.clear();
				JSONArray jsonarray = jsonobject.optJSONArray("prjList");
				int k1;
				JSONObject jsonobject1;
				Map<String, String> map;
				if (jsonarray != null) {
					for (k1 = 0; k1 < jsonarray.length(); k1++) {
						jsonobject1 = jsonarray.getJSONObject(k1);
						map = new HashMap<String, String>();
						map.put("logo", ActivityHelper.optStringSafe(
								jsonobject1, "logo"));
						map.put("prjName", ActivityHelper.optStringSafe(
								jsonobject1, "prjName"));
						map.put("returnName", ActivityHelper.optStringSafe(
								jsonobject1, "returnName"));
						map.put("returnValue", ActivityHelper.optStringSafe(
								jsonobject1, "returnValue"));
						map.put("prjCode", ActivityHelper.optStringSafe(
								jsonobject1, "prjCode"));
						map.put("payAmt", ActivityHelper.optStringSafe(
								jsonobject1, "payAmt"));
						map.put("payFlg", ActivityHelper.optStringSafe(
								jsonobject1, "payFlg"));
						map.put("finsts", ActivityHelper.optStringSafe(
								jsonobject1, "finsts"));
						map.put("rReqInvestAmt", ActivityHelper.optStringSafe(
								jsonobject1, "rReqInvestAmt"));
						map.put("payAmt", ActivityHelper.optStringSafe(
								jsonobject1, "payAmt"));
						host.items.add(map);
					}
				}

				// The page shown is capped at pageCount: currentPage 6 with pageCount 5 shows 5, and
				// currentPage 3 shows 3.
				if (host.activity.currentPage + 1 > host.activity.pageCount) {
					k1 = host.activity.pageCount;
				} else {
					k1 = host.activity.currentPage;
				}
				// The footer starts with show_more while loading is true and with page_end
				// otherwise, followed by "k1 all_page pageCount page".
				if (!host.activity.loading) {
					host.activity.footerState = (new StringBuilder())
							.append(s2).append(k1).append(s3)
							.append(host.activity.pageCount).append(s4)
							.toString();
				} else {
					host.activity.footerState = (new StringBuilder())
							.append(s5).append(k1).append(s3)
							.append(host.activity.pageCount).append(s4)
							.toString();
				}
				Message message;
				// The message code depends on pendingRequests: 0 sends 0, 1 sends 2, 2 sends 1,
				// and any other value sends nothing.
				switch (host.activity.pendingRequests) {
				case 0:
					message = host.activity.handler.obtainMessage(0);
					message.obj = host.items;
					message.sendToTarget();
					break;

				case 1:
					message = host.activity.handler.obtainMessage(2);
					message.obj = host.items;
					message.sendToTarget();
					break;

				case 2:
					message = host.activity.handler.obtainMessage(1);
					message.obj = host.items;
					message.sendToTarget();
					host.activity.pullDownView.RefreshComplete();
					break;
				}
			}
		} catch (Exception exception) {
			// A parse failure stops the spinner; items may be left partly filled.
			host.activity.pullDownView.RefreshComplete();
			exception.printStackTrace();
		}
		// Runs after the try finishes or fails, never after the -1/9 returns, and sets the footer
		// from whatever page state is now stored.
		int l1;
		if (host.activity.currentPage + 1 > host.activity.pageCount) {
			l1 = host.activity.pageCount;
		} else {
			l1 = host.activity.currentPage;
		}
		if (!host.activity.loading) {
			host.activity.footerState = (new StringBuilder())
					.append(s2)
					.append(l1)
					.append(s3)
					.append(host.activity.pageCount)
					.append(s4)
					.toString();
			return;
		} else {
			host.activity.footerState = (new StringBuilder())
					.append(s5)
					.append(l1)
					.append(s3)
					.append(host.activity.pageCount)
					.append(s4)
					.toString();
			return;
		}
	}

	@Override
	public void onError(int arg0, String arg1) {
		super.onError(arg0, arg1);
	}
}
