/*
 * Checks the order form of FlightInternationalOrderController and, if it holds between one and
 * nine passengers, shows the progress dialog and starts FlightInternationalOrderSubmitThread.
 * Passengers are the ticked rows of the passenger list plus, optionally, one new passenger typed
 * into the form. Every failed check shows a long Toast and returns before the thread starts.
 */
package com.telnorel.android.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telnorel.android.R;
import com.telnorel.android.util.DateUtil;
import com.telnorel.android.util.LengthChecks;

import java.util.Date;

final class FlightInternationalOrderSubmitListener implements View.OnClickListener {

	private FlightInternationalOrderController controller;

	FlightInternationalOrderSubmitListener(
			FlightInternationalOrderController controller) {
		this.controller = controller;
	}

	public final void onClick(View v) {
		// The remaining form fields are validated only when both names are filled and editIdView
		// is empty. With a blank name the form is ignored, and only ticked list rows count.
		if (!("".equals(this.controller.lastNameEdit.getText().toString().trim()))
				&& !("".equals(this.controller.firstNameEdit.getText().toString()
						.trim()))
				&& ("".equals(this.controller.editIdView.getText().toString()
						.trim()))) {

			if ("".equals(this.controller.idEdit.getText().toString().trim())) {
				Toast.makeText(this.controller.getApplicationContext(),
						this.controller.getString(R.string.error_passenger_no_id), Toast.LENGTH_LONG)
						.show();
				return;
			}

			if (!LengthChecks.isLengthSevenToTen(this.controller.idEdit
					.getText().toString().trim())) {
				Toast
						.makeText(
								this.controller.getApplicationContext(),
								this.controller
										.getString(R.string.error_passenger_invalid_valid),
								Toast.LENGTH_LONG).show();
				return;
			}

			if ("".equals(this.controller.birthdayEdit.getText().toString()
					.trim())) {
				Toast.makeText(
						this.controller.getApplicationContext(),
						this.controller.getString(R.string.error_passenger_birthday),
						Toast.LENGTH_LONG).show();
				return;
			}

			if ("".equals(this.controller.validEdit.getText().toString().trim())) {
				Toast.makeText(
						this.controller.getApplicationContext(),
						this.controller.getString(R.string.error_passenger_no_valid),
						Toast.LENGTH_LONG).show();
				return;
			}

			// As in the passenger save, only a validity date strictly before today is rejected.
			Date Date = DateUtil.parseDate(this.controller.validEdit
					.getText()
					+ "", "yyyy-MM-dd");
			Date currentDate = DateUtil.parseCurrentDate("yyyy-MM-dd");

			if (Date.getTime() < currentDate.getTime()) {
				Toast.makeText(this.controller.getApplicationContext(),
						this.controller.getString(R.string.error_passenger_valid), Toast.LENGTH_LONG)
						.show();
				return;
			}

			if ("".equals(this.controller.phoneEdit.getText().toString().trim())) {
				Toast.makeText(
						this.controller.getApplicationContext(),
						this.controller.getString(R.string.error_passenger_no_phone),
						Toast.LENGTH_LONG).show();
				return;
			}

			if (!LengthChecks.isLengthEightToFifteen(this.controller.phoneEdit
					.getText().toString().trim())) {
				Toast.makeText(
						this.controller.getApplicationContext(),
						this.controller.getString(R.string.error_passenger_invalid_phone),
						Toast.LENGTH_LONG).show();
				return;
			}
		}

		// The count restarts as the number of ticked checkboxes among the list's current
		// children. A filled form adds one when these four fields are filled and editIdView is
		// empty, as the submit thread sends it.
		this.controller.passengerCount = 0;
		// Each child is cast to RelativeLayout and must contain checkBox1. Only child views
		// present in the list at this moment are counted.
		for (int i = 0; i < this.controller.passengerListView.getChildCount(); i++) {
			RelativeLayout item = (RelativeLayout) this.controller.passengerListView
					.getChildAt(i);
			if (((CheckBox) item.findViewById(R.id.checkBox1)).isChecked()) {
				this.controller.passengerCount += 1;
			}
		}
		if (!("".equals(this.controller.lastNameEdit.getText().toString().trim()))
				&& !("".equals(this.controller.firstNameEdit.getText().toString()
						.trim()))
				&& !("".equals(this.controller.idEdit.getText().toString().trim()))
				&& !("".equals(this.controller.birthdayEdit.getText().toString()
						.trim()))
				&& ("".equals(this.controller.editIdView.getText().toString()
						.trim())))
			this.controller.passengerCount += 1;

		// Zero passengers is rejected, and so is any count above 9. For example, 8 ticked rows
		// plus a filled form give 9 and pass, while 9 ticked rows plus a form give 10 and fail.
		if (this.controller.passengerCount == 0) {
			Toast.makeText(this.controller.getApplicationContext(),
					this.controller.getString(R.string.error_no_passenger), Toast.LENGTH_LONG).show();
			return;
		}

		if (this.controller.passengerCount > 9) {
			Toast.makeText(this.controller.getApplicationContext(),
					this.controller.getString(R.string.error_ten_passenger), Toast.LENGTH_LONG).show();
			return;
		}
		// The count goes back to 0 before the thread starts, so passengerCount does not keep this
		// tally after the check.
		this.controller.passengerCount = 0;
		// The dialog is shown on the click's thread, before the submit thread is started.
		this.controller.progressDialog.show();
		new FlightInternationalOrderSubmitThread(this.controller).start();
	}
}
