/*
 * Opens a date picker at initDateTime when that matches the yyyy年MM月dd日 form, and at today
 * otherwise. The picked date is written in the same form into the TextView last passed to
 * dateTimePicKDialog. Each call replaces targetView, so one instance serves one target at a time.
 */
package com.selnetor.view.widget;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择对话框,选中的日期以yyyy年MM月dd日写入TextView
 */
public class DateTimePickDialogUtil implements DatePickerDialog.OnDateSetListener {
	private final Activity activity;
	private final String initDateTime;
	private TextView targetView;

	/**
	 * @param initDateTime 初始日期(yyyy年MM月dd日),空串时为今天
	 */
	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	public void dateTimePicKDialog(TextView inputDate) {
		targetView = inputDate;
		Calendar calendar = Calendar.getInstance();
		if (initDateTime != null && initDateTime.matches("\\d{4}年\\d{2}月\\d{2}日")) {
			// The regex guarantees these substrings are digits. Calendar months start at 0, so a
			// month of "03" sets month 2.
			calendar.set(Integer.parseInt(initDateTime.substring(0, 4)),
					Integer.parseInt(initDateTime.substring(5, 7)) - 1,
					Integer.parseInt(initDateTime.substring(8, 10)));
		}
		new DatePickerDialog(activity, this, calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		// The picker reports months from 0, hence + 1. Example: month 2 and day 5 are written as
		// 03月05日.
		targetView.setText(String.format(Locale.CHINA, "%04d年%02d月%02d日", year, month + 1,
				dayOfMonth));
	}
}
