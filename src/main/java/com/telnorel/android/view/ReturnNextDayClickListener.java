/*
 * Moves the return date one day forward and reloads tickets. The new date is written to
 * controller.returnDate first and then checked against today and the depart date. If either check
 * fails, the old value is put back with a toast. Otherwise the header texts are rewritten, the
 * progress dialog is shown and loadTickets is called.
 */
package com.telnorel.android.view;

import android.view.View;
import android.widget.Toast;

import com.telnorel.android.R;
import com.telnorel.android.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

final class ReturnNextDayClickListener implements View.OnClickListener {

	private FlightInternationalListBackController controller = null;

	ReturnNextDayClickListener(FlightInternationalListBackController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {

		Date currentTime = DateUtil.parseDate(controller.returnDate, "yyyy-MM-dd");
		GregorianCalendar gCal = new GregorianCalendar();
		gCal.setTime(currentTime);
		// Adding to DAY_OF_MONTH rolls over: the last day of a month becomes the first of the
		// next, and the end of December becomes the first of January of the next year.
		gCal.add(Calendar.DAY_OF_MONTH, 1);
		String returnDateFormer = controller.returnDate;
		controller.returnDate = DateUtil.formatDate(gCal.getTime(), "yyyy-MM-dd");
		// 去程日期不能早于今天
		if (controller.departDate != null && !controller.departDate.equals("")) {
			Date departTime = DateUtil.parseDate(controller.departDate, "yyyy-MM-dd");
			Date nowTime = DateUtil.parseCurrentDate("yyyy-MM-dd");
			// This first check compares the depart date, not the new return date, with today. A
			// null or empty depart date skips both checks.
			if (departTime.getTime() < nowTime.getTime()) {
				Toast.makeText(controller.getApplicationContext(), controller.getString(R.string.error_pre_day),
						Toast.LENGTH_LONG).show();
				// 若日期不合法恢复原来的日期
				controller.returnDate = returnDateFormer;
				return;
			}
		}
		// 返程日期不能早于去程日期
		if (controller.departDate != null && controller.returnDate != null && !controller.departDate.equals("")
				&& !controller.returnDate.equals("")) {
			Date dt = DateUtil.parseDate(controller.departDate, "yyyy-MM-dd");
			Date rt = DateUtil.parseDate(controller.returnDate, "yyyy-MM-dd");
			// Equal dates pass. Only a depart date strictly later than the return date is
			// rejected.
			if (dt.getTime() > rt.getTime()) {
				Toast.makeText(controller.getApplicationContext(), controller.getString(R.string.error_pre_day_2),
						Toast.LENGTH_LONG).show();
				// 若日期不合法恢复原来的日期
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
