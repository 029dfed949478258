package com.telnorel.android.view;

import android.view.View;

import com.telnorel.android.db.pojo.Passenger;

/**
 * Copies the passenger at the position captured at construction into the controller's edit form.
 */
final class FlightDomesticPassengerModifyClickListener implements View.OnClickListener {
	private DomesticPassengerAdapter adapter;
	private int position;
	
	FlightDomesticPassengerModifyClickListener(DomesticPassengerAdapter adapter, final int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		
		// The stored position must still index selectedPassengers when the click arrives.
		this.adapter.controller.passenger = (Passenger) this.adapter.controller.selectedPassengers.get(this.position);
		// Concatenating with "" turns the id into text.
		this.adapter.controller.editIdView.setText("" + this.adapter.controller.passenger.getId());
		this.adapter.controller.nameInput.setText(this.adapter.controller.passenger.getName());
		this.adapter.controller.idInput.setText(this.adapter.controller.passenger.getPid());
		this.adapter.controller.birthdayInput.setText(this.adapter.controller.passenger.getBirthday());
		this.adapter.controller.phoneInput.setText(this.adapter.controller.passenger.getPhone());
		
	}

}
