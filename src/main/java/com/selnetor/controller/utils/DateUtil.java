/*
 * Two static helpers for durations: one turns two yyyy-MM-dd HH:mm:ss strings into a millisecond
 * difference, the other writes out milliseconds as days, hours, minutes and seconds with localized
 * unit labels.
 */
package com.selnetor.controller.utils;

import com.selnetor.R;
import com.selnetor.controller.parent.BaseApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	/**
	 * 计算两个日期时间之间的毫秒数
	 * 
	 * @param start
	 *            开始日期时间
	 * @param end
	 *            结束日期时间
	 */
	public static long timeDiff(String start, String end) {
		long diff = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			Date startDt = sdf.parse(start);
			Date endDt = sdf.parse(end);
			// The result is start minus end, so it is negative when end is later: one minute later
			// gives -60000. If either string fails to parse the result stays 0, the same as for
			// equal times.
			diff = startDt.getTime() - endDt.getTime();

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return diff;
	}

	/**
	 * 格式化 以 x天y时z分w秒 格式输出 duration 毫秒数
	 * 
	 */
	public static String formatDuration(long duration) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// Each unit is the whole count at that scale minus the larger units already taken.
		// Example: 90061000 ms gives 1 day, 25-24=1 hour, 1501-1440-60=1 minute and
		// 90061-86400-3600-60=1 second.
		long day = duration / (60 * 60 * 24 * 1000);
		long hour = duration / (60 * 60 * 1000) - day * 24;
		long min = duration / (60 * 1000) - day * 24 * 60 - hour * 60;
		long sec = duration / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min
				* 60;

		// Numbers and labels are joined with no separators, and the labels are read from the
		// application's resources on every call.
		String strDuration = "" + day
				+ BaseApplication.getInstance().getResources()
						.getString(R.string.day) + hour
				+ BaseApplication.getInstance().getResources()
						.getString(R.string.hour) + min
				+ BaseApplication.getInstance().getResources()
						.getString(R.string.minute) + sec
				+ BaseApplication.getInstance().getResources()
						.getString(R.string.seconds);

		return strDuration;
	}

}
