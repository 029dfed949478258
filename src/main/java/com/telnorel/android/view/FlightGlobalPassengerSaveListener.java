/*
 * Validates the passenger form of FlightGlobalOrderController, then inserts or updates a Passenger
 * record and refreshes the passenger list. The checks run in a fixed order, and each failure shows
 * a long Toast and returns, so only the first problem is reported and nothing is saved. After a
 * save, the form is cleared, the phone field is refilled from the stored config, and the list is
 * reloaded with idtype 2 passengers and resized to fit its rows.
 */
package com.telnorel.android.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telnorel.android.R;
import com.telnorel.android.db.dao.ConfigDao;
import com.telnorel.android.db.dao.PassengerDao;
import com.telnorel.android.db.pojo.Config;
import com.telnorel.android.db.pojo.Passenger;
import com.telnorel.android.util.DateUtil;
import com.telnorel.android.util.LengthChecks;

import java.util.Date;

final class FlightGlobalPassengerSaveListener implements View.OnClickListener {

	private FlightGlobalOrderController controller;

	FlightGlobalPassengerSaveListener(FlightGlobalOrderController controller) {
		this.controller = controller;
	}

	public final void onClick(View v) {
		// The checks compare trimmed text, so a field holding only spaces counts as empty. The
		// values saved further down are taken untrimmed.
		if ("".equals(this.controller.lastNameInput.getText().toString().trim())) {
			Toast.makeText(this.controller.getApplicationContext(),
					this.controller.getString(R.string.error_no_lastName), Toast.LENGTH_LONG)
					.show();
			return;
		}

		if ("".equals(this.controller.firstNameInput.getText().toString()
				.trim())) {
			Toast.makeText(this.controller.getApplicationContext(),
					this.controller.getString(R.string.error_no_firstName), Toast.LENGTH_LONG)
					.show();
			return;
		}

		if ("".equals(this.controller.idInput.getText().toString().trim())) {
			Toast.makeText(this.controller.getApplicationContext(),
					this.controller.getString(R.string.error_passenger_no_id),
					Toast.LENGTH_LONG).show();
			return;
		}

		// The id text must pass LengthChecks.isLengthSevenToTen after trimming. On failure the
		// message shown is the error_passenger_invalid_valid string.
		if (!LengthChecks.isLengthSevenToTen(this.controller.idInput.getText()
				.toString().trim())) {
			Toast
					.makeText(
							this.controller.getApplicationContext(),
							this.controller
									.getString(R.string.error_passenger_invalid_valid),
							Toast.LENGTH_LONG).show();
			return;
		}

		if ("".equals(this.controller.birthdayInput.getText().toString().trim())) {
			Toast.makeText(
					this.controller.getApplicationContext(),
					this.controller.getString(R.string.error_passenger_birthday),
					Toast.LENGTH_LONG).show();
			return;
		}

		if ("".equals(this.controller.validInput.getText().toString().trim())) {
			Toast
					.makeText(
							this.controller.getApplicationContext(),
							this.controller
									.getString(R.string.error_passenger_no_valid),
							Toast.LENGTH_LONG).show();
			return;
		}

		// The validity date is parsed with the same yyyy-MM-dd pattern the date picker writes, and
		// today is parsed at day precision too. Only a strictly earlier date fails, so a validity
		// date equal to today passes.
		Date validDate = DateUtil.parseDate(this.controller.validInput.getText()
				+ "", "yyyy-MM-dd");
		Date currentDate = DateUtil.parseCurrentDate("yyyy-MM-dd");

		if (validDate.getTime() < currentDate.getTime()) {
			Toast.makeText(this.controller.getApplicationContext(),
					this.controller.getString(R.string.error_passenger_valid),
					Toast.LENGTH_LONG).show();
			return;
		}

		if ("".equals(this.controller.phoneInput.getText().toString().trim())) {
			Toast
					.makeText(
							this.controller.getApplicationContext(),
							this.controller
									.getString(R.string.error_passenger_no_phone),
							Toast.LENGTH_LONG).show();
			return;
		}

		if (!LengthChecks.isLengthEightToFifteen(this.controller.phoneInput
				.getText().toString().trim())) {
			Toast.makeText(
					this.controller.getApplicationContext(),
					this.controller.getString(R.string.error_passenger_invalid_phone),
					Toast.LENGTH_LONG).show();
			return;
		}
		String genderString = "";
		Passenger passenger = new Passenger();
		passenger.setLastName(this.controller.lastNameInput.getText() + "");
		passenger.setFirstName(this.controller.firstNameInput.getText() + "");
		// A checked male radio button gives sex "1". Anything else, including no selection, gives
		// "0".
		if (this.controller.maleRadio.isChecked())
			genderString = "1";
		else
			genderString = "0";
		passenger.setSex(genderString);
		passenger.setPid(this.controller.idInput.getText() + "");
		passenger.setBirthday(this.controller.birthdayInput.getText() + "");
		// Id type 2 matches the idtype='2' filter used to reload the list below, so passengers
		// saved here show up in it.
		passenger.setIdtype("2");
		passenger.setPhone(this.controller.phoneInput.getText() + "");
		passenger.setCountry("中国");
		passenger.setValid(this.controller.validInput.getText() + "");
		PassengerDao passengerDao = new PassengerDao(this.controller
				.getApplicationContext());
		ConfigDao configDao = new ConfigDao(this.controller
				.getApplicationContext());
		Config config = configDao.getConfig();
		// the config's updateTime keeps the contact phone used as the default
		if (config.getUpdateTime() == null || config.getUpdateTime().equals("")) {
			// When the config has no updateTime yet, the phone just entered becomes it. Single
			// quotes are doubled so the value stays one SQL string literal, and the config is read
			// again to pick up the change.
			String newPhone = (this.controller.phoneInput.getText() + "")
					.replace("'", "''");
			String updateConfig = "UPDATE config SET updateTime='" + newPhone
					+ "'";
			configDao.executeScript(updateConfig);
			config = configDao.getConfig();
		}
		// An empty editIdText means a new passenger, inserted with today's date as createTime.
		// Otherwise its text is parsed as the id of the record to update, and non-numeric text
		// throws NumberFormatException.
		if ((this.controller.editIdText.getText() == null)
				|| ("".equals(this.controller.editIdText.getText()))) {
			passenger.setCreateTime(DateUtil.formatNow("yyyy-MM-dd"));
			passengerDao.insert("passenger", passenger);
		} else {
			passenger.setId(Integer.parseInt(this.controller.editIdText
					.getText()
					+ ""));
			if ((passenger.getPhone() == null)
					|| (passenger.getPhone().equals(""))) {
				passenger.setPhone(config.getUpdateTime());
			}
			passengerDao.update("passenger", passenger);
		}
		// Clearing editIdText returns the form to insert mode for the next save, and male becomes
		// the default choice again.
		this.controller.editIdText.setText("");
		this.controller.lastNameInput.setText("");
		this.controller.firstNameInput.setText("");
		this.controller.idInput.setText("");
		this.controller.birthdayInput.setText("");
		this.controller.validInput.setText("");
		this.controller.maleRadio.setChecked(true);
		this.controller.phoneInput.setText(config.getUpdateTime());
		// The list is rebuilt from storage rather than by adding the saved record, so both inserts
		// and updates show up.
		this.controller.passengerRecords = passengerDao
				.getPassengers("idtype='2'");
		if ((this.controller.passengerRecords != null)
				&& (this.controller.passengerRecords.size() > 0)) {
			// VISIBLE shows a view and GONE removes it from the layout.
			this.controller.passengerList.setVisibility(View.VISIBLE);
			this.controller.noDataText.setVisibility(View.GONE);
		} else {
			this.controller.passengerList.setVisibility(View.GONE);
			this.controller.noDataText.setVisibility(View.VISIBLE);
		}
		// FILL_PARENT fills the width, and the height is rows times itemHeight, e.g. 3 rows at 80 px
		// give 240.
		this.controller.passengerList
				.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
						this.controller.passengerRecords.size()
								* this.controller.itemHeight));
		// notifyDataSetChanged makes the adapter redraw its rows after the reload.
		this.controller.passengerAdapter.notifyDataSetChanged();
		Toast.makeText(this.controller.getApplicationContext(),this.controller.getString(R.string.succ_save_passenger_info), Toast.LENGTH_LONG).show();
	}
}
