/*
 * Search screen base that takes results from picker activities and writes them into the route and
 * date fields inherited from BaseController and into the list rows. One result may carry a picked
 * city, a picked date or a whole route, and each is applied in that order; pickIndex and
 * currentView, set before the picker was launched, decide which field and label change. Picked
 * values are shown in red. Departure and return dates are kept in order: a late departure pushes
 * the return date forward, and an early return is refused.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnorel.android.R;
import com.telnorel.android.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Base class to do search action.
 */
public class BaseSearchController extends BaseController {

	private List cachedList = null;
	public View.OnClickListener clickListener = new SearchClickListener(this);

	public void onDataReady() {
	}

	/**
	 * Handles any result that carries data, whatever its request or result code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (data != null) {
			String selectedValue = data.getStringExtra("cityName");
			// pickIndex 0 sets the origin and 1 the destination; other indexes only change the
			// label.
			if (selectedValue != null) {
				final TextView textView = (TextView) currentView;
				textView.setTextColor(Color.RED);
				textView.setText(selectedValue);
				if (pickIndex == 0) {
					fromName = selectedValue;
					fromCode = data.getStringExtra("cityCode");
				} else if (pickIndex == 1) {
					toName = selectedValue;
					toCode = data.getStringExtra("cityCode");
				}
			}

			selectedValue = data.getStringExtra("selectDate");
			if (selectedValue != null) {
				if (pickIndex == 2) {
					departDate = selectedValue;
					// The dates are compared only when both strings are non-empty; both are parsed
					// with yyyy-MM-dd, the format setupMainList writes.
					if (((departDate != null) && !departDate.equals("")) && !returnDate.equals("")) {
						final Date departDateObj = DateUtil.parseDate(departDate, "yyyy-MM-dd");

						final Date returnDateObj = DateUtil.parseDate(returnDate, "yyyy-MM-dd");
						// keep the return date after the departure date
						if (departDateObj.getTime() >= returnDateObj.getTime()) {
							final GregorianCalendar calendar = new GregorianCalendar();
							final SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy-MM-dd");
							calendar.setTime(departDateObj);
							// Example: with departure picked on day D and the stored return on D
							// or earlier, the return becomes D+3.
							calendar.add(Calendar.DATE, 3);
							returnDate = dateFmt.format(calendar.getTime());
							final ListView fieldList = (ListView) findViewById(android.R.id.list);
							// a one-way list has no return row (row 3): only the hidden date moves
							final View view = fieldList.getChildAt(3);
							if (view != null) {
								final TextView fieldLabel = (TextView) view.findViewById(R.id.textRight);
								fieldLabel.setTextColor(Color.RED);
								fieldLabel.setText(returnDate);
							}
						}
					}
				} else if (pickIndex == 3) {
					// Example: with departure on day D, a return on D passes and a return on D-1
					// shows the toast.
					if (((departDate != null) && (selectedValue != null)) && !departDate.equals("") && !selectedValue.equals("")) {
						final Date departDateObj = DateUtil.parseDate(departDate, "yyyy-MM-dd");

						final Date returnDateObj = DateUtil.parseDate(selectedValue, "yyyy-MM-dd");
						// Uses >, so a return on the departure day is accepted. On rejection the
						// method returns before the return date and its label are updated.
						if (departDateObj.getTime() > returnDateObj.getTime()) {
							Toast.makeText(getApplicationContext(), getString(R.string.error_pre_day_2), Toast.LENGTH_LONG).show();
							return;
						}
					}
					returnDate = selectedValue;
				}
				// The label changes for every index except a refused return date.
				final TextView textView = (TextView) currentView;
				textView.setTextColor(Color.RED);
				textView.setText(selectedValue);
			}

			// A whole route overwrites all four fields, even with null extras, and needs list rows
			// 0 and 1 to be visible children, because getChildAt counts only shown rows.
			if (data.getStringExtra("ticketType") != null) {
				fromName = data.getStringExtra("fromName");
				fromCode = data.getStringExtra("fromCode");
				toName = data.getStringExtra("toName");
				toCode = data.getStringExtra("toCode");
				ListView listView = (ListView) findViewById(android.R.id.list);

				final View fromView = listView.getChildAt(0);
				final TextView fromField = (TextView) fromView.findViewById(R.id.textRight);
				fromField.setTextColor(Color.RED);
				fromField.setText(fromName);

				final View toView = listView.getChildAt(1);
				final TextView toField = (TextView) toView.findViewById(R.id.textRight);
				toField.setTextColor(Color.RED);
				toField.setText(toName);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

}
