/*
 * Bound to one row of a PassengerListAdapter, it copies the stored passenger at that position into
 * the controller's edit form and records it as the controller's current passenger.
 */
package com.telnorel.android.view;

import android.view.View;

import com.telnorel.android.db.pojo.Passenger;

final class PassengerFillListener implements View.OnClickListener {

	private int position;
	private PassengerListAdapter holder;
	
	PassengerFillListener(PassengerListAdapter holder, int position) {
		this.holder = holder;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		// The position is fixed when the listener is created, so it must still match
		// passengerRecords when the row is clicked.
		holder.controller.passenger = (Passenger)holder.controller.passengerRecords.get(position);
		holder.controller.editIdText.setText(holder.controller.passenger.getId() + "");
		holder.controller.lastNameInput.setText((holder.controller.passenger.getLastName()));
		holder.controller.firstNameInput.setText((holder.controller.passenger.getFirstName()));
		holder.controller.idInput.setText(holder.controller.passenger.getPid());
		holder.controller.birthdayInput.setText(holder.controller.passenger.getBirthday());
		holder.controller.validInput.setText(holder.controller.passenger.getValid());
		holder.controller.phoneInput.setText(holder.controller.passenger.getPhone());
		// A sex value of exactly 1 selects male and any other value selects female; both buttons
		// are set explicitly so only one stays checked.
		if(holder.controller.passenger.getSex().equals("1")) {
			holder.controller.maleRadio.setChecked(true);
			holder.controller.femaleRadio.setChecked(false);
		} else {
			holder.controller.maleRadio.setChecked(false);
			holder.controller.femaleRadio.setChecked(true);
		}
	}
}
