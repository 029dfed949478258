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
		holder.controller.selectedPassenger = (Passenger)holder.controller.passengers.get(position);
		holder.controller.passengerIdText.setText(holder.controller.selectedPassenger.getId() + "");
		holder.controller.lastNameEdit.setText((holder.controller.selectedPassenger.getLastName()));
		holder.controller.firstNameEdit.setText((holder.controller.selectedPassenger.getFirstName()));
		holder.controller.pidEdit.setText(holder.controller.selectedPassenger.getPid());
		holder.controller.birthdayEdit.setText(holder.controller.selectedPassenger.getBirthday());
		holder.controller.validEdit.setText(holder.controller.selectedPassenger.getValid());
		holder.controller.phoneEdit.setText(holder.controller.selectedPassenger.getPhone());
		if(holder.controller.selectedPassenger.getSex().equals("1")) {
			holder.controller.sexOneCheck.setChecked(true);
			holder.controller.sexOtherCheck.setChecked(false);
		} else {
			holder.controller.sexOneCheck.setChecked(false);
			holder.controller.sexOtherCheck.setChecked(true);
		}
	}
}
