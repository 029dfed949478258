/*
 * Opens CityDomesticController for the backEdit field. It sets pickIndex 1 and currentView before
 * the picker starts, so they are in place when its result comes back under request code 48. The
 * trimmed text goes along as selectCityName unless it equals the search_no_select string.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.view.View;

import com.telnorel.android.R;

final class FlightStatusToCityClickListener implements View.OnClickListener {

	private FlightStatusController controller;
	
	FlightStatusToCityClickListener(FlightStatusController controller) {
		this.controller = controller;
	}
	
	@Override
	public final void onClick(View v) {
		controller.pickIndex = 1;
		controller.currentView = controller.backEdit;
		Intent intent = new Intent(controller.getApplicationContext(), CityDomesticController.class);
		String txt = controller.backEdit.getText().toString().trim();
		String sel = controller.getResources().getString(R.string.search_no_select);
		if (!txt.equals(sel)) {
			intent.putExtra("selectCityName", controller.backEdit.getText().toString().trim());
		}
		controller.startActivityForResult(intent, 48);
	}
}
