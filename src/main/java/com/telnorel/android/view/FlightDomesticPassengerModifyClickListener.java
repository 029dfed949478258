/*
 * Per-row click handler built with a DomesticPassengerAdapter and a row position. It sets
 * controller.passenger to the chosen entry, writes its id into editIdView and fills the name, id,
 * birthday and phone inputs from it.
 */
package com.telnorel.android.view;

import android.view.View;

import com.telnorel.android.db.pojo.Passenger;

/**
 * Copies the passenger at the position captured at construction into the controller's edit form.
 */
final class FlightDomesticPassengerModifyClickListener implements View.OnClickListener {
	private DomesticPassengerAdapter host;
	private int position;
	
	FlightDomesticPassengerModifyClickListener(DomesticPassengerAdapter adapter, final int position) {
		super();
		this.host = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		
		// The stored position must still index selectedPassengers when the click arrives.
		this.host.controller.passenger = (Passenger) this.host.controller.selectedPassengers.get(this.position);
		// Concatenating with "" turns the id into text.
		this.host.controller.editIdView.setText("" + this.host.controller.passenger.getId());
		this.host.controller.nameInput.setText(this.host.controller.passenger.getName());
		this.host.controller.idInput.setText(this.host.controller.passenger.getPid());
		this.host.controller.birthdayInput.setText(this.host.controller.passenger.getBirthday());
		this.host.controller.phoneInput.setText(this.host.controller.passenger.getPhone());
		
	}

}
