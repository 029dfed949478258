package com.telnorel.android.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串提取
 * 
 * 可固定位置提取 
 * 可多次提取（相同规则）
 *
 */
public final class StringExtractor {

	private static long serialUID = 0;

	/**
	 * Results build up across every extractAll call on the same instance, since nothing here
	 * clears the list.
	 */
	private List results = new ArrayList();
	private String realtext = "";

	/**
	 * 字符串固定位置提取
	 * 
	 * 针对固定格式字符串提取
	 * 
	 * @param str 待提取字符串
	 * @param start String 开始标记
	 * @param end String 结束标记 
	 * @return String 提取字符串，找不到结束标记时为空串
	 */
	public static String extractBetween(String str, String start, String end) {

		String subvalue = "";
		
		// Only the first start marker counts, and the result is trimmed. For example, "a[ x ]b"
		// with "[" and "]" gives "x". A missing start or end gives "".
		if (str.indexOf(start) == -1)
			subvalue = "";
		else {
			String rest = str.substring(str.indexOf(start)
					+ start.length());
			try {
				if (rest.indexOf(end) != -1)
					subvalue = (rest.substring(0,
							rest.indexOf(end))).trim();
			} catch (Exception exp) {
				exp.printStackTrace();
			}
		}
		return subvalue;
	}

	/**
	 * 字符串固定位置提取
	 * 
	 * 针对固定格式字符串提取
	 * 
	 * @param str 待提取字符串
	 * @param start String 开始标记
	 * @param end String 结束标记 
	 * @return String 提取字符串，找不到结束标记时为空串
	 */
	public static String extractFirst(String str, String start, String end) {

		// Same logic as extractBetween.
		String subvalue = "";
		
		if (str.indexOf(start) == -1)
			subvalue = "";
		else {
			String rest = str.substring(str.indexOf(start)
					+ start.length());
			try {
				if (rest.indexOf(end) != -1)
					subvalue = (rest.substring(0,
							rest.indexOf(end))).trim();
			} catch (Exception exp) {
				exp.printStackTrace();
			}
		}
		return subvalue;
	}

	/**
	 * 字符串固定位置提取
	 * 
	 * 针对格式相同的字符串提取 可多次提取
	 * 
	 * @param str 待提取字符串
	 * @param start String 开始标记
	 * @param end String 结束标记 
	 * @return List 提取字符串列表
	 */
	public List extractAll(String str, String start, String end) {

		while (true) {
			String subvalue = "";
			if (str.indexOf(start) == -1)
				return results;
			else {
				// realtext keeps everything after the first start marker, so the next pass
				// resumes there. For example, "<b>1</b><b>2</b>" yields "1" and then "2".
				realtext = str.substring(str.indexOf(start)
						+ start.length());

				try {
					if (realtext.indexOf(end) != -1)
						subvalue = (realtext.substring(0,
								realtext.indexOf(end))).trim();
				} catch (Exception exp) {
					exp.printStackTrace();
				}
				if (subvalue != null && !subvalue.equals("")) {
					results.add(subvalue);
				}

				// The loop ends through the early return once no start marker is left, one pass
				// for each start marker.
				if (realtext.length() > start.length())
					str = realtext;
				else
					return results;

			}
		}
	}

	
}
