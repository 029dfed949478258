/*
 * Moves the return date on FlightInternationalListBackController back one day and reloads the
 * ticket list. It rejects the change when the departure date is before today or would fall after
 * the new return date.
 */
package com.telnorel.android.view;

import android.view.View;
import android.widget.Toast;

import com.telnorel.android.R;
import com.telnorel.android.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 显示前一天的航线
 */
final class PreviousDayClickListener implements View.OnClickListener {

	private FlightInternationalListBackController controller;
	
	PreviousDayClickListener(FlightInternationalListBackController controller) {
		this.controller = controller;
	}
	
	@Override
	public final void onClick(View v) {
		Date date = DateUtil.parseDate(controller.returnDate, "yyyy-MM-dd");
		//利用Calendar 实现 Date日期-1天
		GregorianCalendar gc = new GregorianCalendar();
    	gc.setTime(date);
		// Adding -1 to DAY_OF_MONTH rolls over month and year boundaries, so the first of a month
		// becomes the last day of the month before.
		gc.add(Calendar.DAY_OF_MONTH, -1);
		// The previous value is kept so that both rejections below can put it back unchanged.
		String returnDateFormer = controller.returnDate;
		controller.returnDate = DateUtil.formatDate(gc.getTime(), "yyyy-MM-dd");
		// A departure date earlier than today rejects the step, and a blank departure date skips
		// this check.
		if (!(controller.departDate == null || controller.departDate.equals(""))) {
			java.util.Date selectDate = DateUtil.parseDate(controller.departDate, "yyyy-MM-dd");
			java.util.Date nowDate = DateUtil.parseCurrentDate("yyyy-MM-dd");
			if (selectDate.getTime() < nowDate.getTime()) {
				Toast.makeText(controller.getApplicationContext(),
    					controller.getString(R.string.error_pre_day), Toast.LENGTH_LONG).show();
				controller.returnDate = returnDateFormer;
				return;
			}
		}
		if (!(controller.departDate == null ||
				controller.returnDate == null ||
				controller.departDate.equals("") ||
				controller.returnDate.equals(""))) {
			java.util.Date departDay = DateUtil.parseDate(controller.departDate, "yyyy-MM-dd");
			java.util.Date returnDay = DateUtil.parseDate(controller.returnDate, "yyyy-MM-dd");
			// Equal dates pass, so the return date may be stepped back to the departure day but no
			// further.
			if (departDay.getTime() > returnDay.getTime()) {
				Toast.makeText(controller.getApplicationContext(),
						controller.getString(R.string.error_pre_day_2), Toast.LENGTH_LONG).show();
				controller.returnDate = returnDateFormer;
				return;
			}
		}
		controller.infoTextTop.setText(controller.headerPrefix + controller.returnDate + " " + controller.toName);
		controller.infoTextBottom.setText(controller.fromName);
		controller.progressDialog.show();
		controller.loadTickets();
	}
}
