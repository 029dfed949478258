/*
 * Builds display labels from ticket data: a cabin label from a class code, and an order status
 * label. For status 0A the status label also compares a date with today's Shanghai date from
 * DateUtil. Two helpers give an age category from a birthday and "0" for empty strings.
 */
package com.telnorel.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 票务状态说明
 *
 */
public final class TicketStatusUtil {
	
	public static String ticketTypeLabel(String type) {
		String s = new String();
		if(!type.trim().equals("")) {
			// type is matched as a substring of the letter groups: A, F or P gives the first
			// label, and C, D, I, J or Z the second. Any other value, blank or not, gets the
			// third.
			if("AFP".indexOf(type) != -1) {
				s = "头等舱";
			} else if("CDIJZ".indexOf(type) != -1) {
				s = "商务舱";
			} else {
				s = "经济舱";
			}
		} else {
			s = "经济舱";
		}
		return s;
	}

	public static String ticketStatusLabel(String status, String dateTime) {
		status = status.trim();
		String s = new String();
		// Status 0A with no date skips date parsing entirely and gets the unpaid label.
		if(status.equals("0A") && (dateTime == null || dateTime.equals(""))) {
			s = "已下单,未支付";
		} else {
			Date mydate = null;
			try {
				// A date that does not parse lands here. For statuses other than 0A, mydate stays
				// null but is not read.
				mydate = DateUtil.parseDate(dateTime, "yyyy-MM-dd");
			} catch (Exception e) {
				if(status.equals("0A")) {
					s = "已下单,未支付";
					return s;
				}
			}
			Date now = DateUtil.parseCurrentDate("yyyy-MM-dd");
			if(status.equals("0A")) {
				// 0A with a date earlier than today gets the first label here; a date of today or
				// later stays unpaid.
				if(mydate.getTime() < now.getTime()) {
					s = "已过期";
				} else {
					s = "已下单,未支付";
				}
			} else if(status.equals("01")) {
				s = "出票中";
			} else if(status.equals("02")) {
				s = "出票中";
			} else if(status.equals("03")) {
				s = "出票中";
			} else if(status.equals("00")) {
				s = "已出票";
			} else if(status.equals("04")) {
				s = "支付处理中";
			} else if(status.equals("09")) {
				s = "已取消";
			} else {
				s = "已取消";
			}
		}
		return s;
	}
	
	public static int passengerType(String birthday) {
		try {
			String today = DateUtil.formatNow("yyyy-MM-dd");
			SimpleDateFormat myFmt=new SimpleDateFormat("yyyy-MM-dd");
			long diff = myFmt.parse(today).getTime() - myFmt.parse(birthday).getTime();
			if(diff < 0) return 0;
			// Up to 730 days returns 0, up to 4380 days 1, and more 2. By arithmetic,
			// 730 days = 2 × 365 and 4380 days = 12 × 365.
			long days = diff/(1000 * 60 * 60 * 24);
			// For example, a birthday 1000 days ago gives 1. A span of 54750 days or more, or any
			// parse failure, falls through to 0.
			if(days > 730 && days <= 4380) return 1;
			else if (days > 4380 && days < 54750) return 2;
		} catch (Exception exp) {
			exp.printStackTrace();
		}
		return 0;
	}

	/**
	 * Only null and "" become "0"; a blank string such as " " is returned unchanged.
	 */
	public static String defaultZero(String src) {
		return (src == null || src.equals(""))?"0":src;
	}
}
