/*
 * Checks the management-company list and a company's detail screen against replies fetched
 * straight from the server through post. The detail test also sends a comment and opens the screen
 * again to see the comment count grow by one.
 */
package com.selnetor.settings;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.selnetor.R;
import com.selnetor.model.shezhi.ManagementCompanyActivity;
import com.selnetor.model.shezhi.ProjectMagCompanyDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Management companies (list, refresh) and a company's detail with a comment. */
public class CompanyTest extends SettingsTestSupport {

	@Test
	public void theListLoadsRefreshesAndOpensACompany() throws Exception {
		// The expected list is read from the server first, so the assertions do not depend on a
		// fixed number of companies.
		JSONArray companies = post("mngCompQry", "pageNo", "1", "uid", "", "prjCode", "").getJSONArray("compList");
		Intent intent = new Intent().putExtra("type", "type");
		ManagementCompanyActivity list = launch(ManagementCompanyActivity.class, intent);
		waitUntil("companies", () -> list.dataList.size() == companies.length());
		JSONObject second = companies.getJSONObject(1);
		assertEquals(second.getString("name"), list.dataList.get(1).get("name"));

		// Dropping a row locally and then refreshing shows that onRefresh reloads the whole list
		// from the server.
		list.dataList.remove(0);
		list.onRefresh();
		later(1000);
		waitUntil("refreshed list", () -> list.dataList.size() == companies.length());

		// List position 2 maps to dataList index 1 here, so the tap opens the second company and
		// passes its code.
		list.listView.performItemClick(null, 2, 0);
		Intent detail = waitStarted(list, ProjectMagCompanyDetailActivity.class);
		assertEquals(second.getString("code"), detail.getStringExtra("code"));
	}

	@Test
	public void theDetailShowsTheCompanyAndTakesAComment() throws Exception {
		loggedIn();
		String code = post("mngCompQry", "uid", "", "prjCode", "").getJSONArray("compList").getJSONObject(0).getString("code");
		JSONObject company = post("companyDtl", "uid", "", "compCode", code);
		Intent intent = new Intent().putExtra("code", code);
		ProjectMagCompanyDetailActivity detail = launch(ProjectMagCompanyDetailActivity.class, intent);
		// featureAdapter fills asynchronously; its first row carries the company name in
		// featureDesc.
		waitUntil("company rows", () -> detail.featureAdapter.getCount() > 0);
		assertEquals(company.getString("compName"), detail.dataList.get(0).get("featureDesc"));
		TextView count = (TextView) detail.findViewById(R.id.criticismBtnShow);
		assertEquals(company.getString("commentSum"), count.getText().toString());

		type(detail, R.id.criticismEdit, "管理很规范");
		click(detail, R.id.criticismBtn);
		// The comment box is cleared once the send has finished, and that is the signal waited
		// for.
		waitUntil("comment sent", () -> text(detail.getWindow().getDecorView(), R.id.criticismEdit).isEmpty());

		ProjectMagCompanyDetailActivity again = launch(ProjectMagCompanyDetailActivity.class, intent);
		// before comes from the reply fetched prior to commenting, so a count of 3 must show as 4
		// on the reopened screen.
		int before = Integer.parseInt(company.getString("commentSum"));
		waitUntil("new count", () -> text(again.getWindow().getDecorView(), R.id.criticismBtnShow).equals(String.valueOf(before + 1)));
	}
}
