package com.telnorel.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期辅助类
 * 
 */
public final class DateUtil {

	/**
	 * 获取当前时间
	 * 
	 * @param pattern
	 *            The format
	 */
	public static String formatNow(String pattern) {
		return formatDate(new Date(), pattern);
	}

	/**
	 * 格式化时间
	 * 
	 * @param date
	 *            The formate date
	 * @param pattern
	 *            The format
	 */
	public static String formatDate(Date date, String pattern) {
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		// The fixed Asia/Shanghai zone keeps the output independent of the device's time zone.
		TimeZone zone = TimeZone.getTimeZone("Asia/Shanghai");
		df.setTimeZone(zone);
		return df.format(date);
	}

	/**
	 * 解析字符类型的时间
	 * 
	 * @param str
	 *            The source date
	 * @param pattern
	 *            The format
	 */
	public static Date parseDate(String str, String pattern) {
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		TimeZone zone = TimeZone.getTimeZone("Asia/Shanghai");
		df.setTimeZone(zone);
		// A string that does not match the pattern throws IllegalArgumentException.
		Date date = new Date();
		try {
			date = df.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
			throw new IllegalArgumentException(e.toString());
		}

		// The result is a java.sql.Date with the same milliseconds. Its toString shows only the
		// date part.
		return new java.sql.Date(date.getTime());
	}

	/**
	 * 获取当前时间
	 * 
	 * @param pattern
	 *            The format
	 */
	public static Date parseCurrentDate(String pattern) {
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		TimeZone zone = TimeZone.getTimeZone("Asia/Shanghai");
		df.setTimeZone(zone);
		Date date = new Date();
		try {
			// The round trip through formatNow truncates to the pattern: with "yyyy-MM-dd" it
			// yields today's midnight in Shanghai.
			date = df.parse(formatNow(pattern));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return new java.sql.Date(date.getTime());
	}

	/**
	 * 获取设备的当前时间
	 * 
	 * @param pattern
	 *            The format
	 */
	public static String formatSystemTime(String pattern) {

		// Uses the device's default zone, unlike the other methods here.
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		return df.format(new Date());
	}
}
