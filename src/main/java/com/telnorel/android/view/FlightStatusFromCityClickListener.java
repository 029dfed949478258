/*
 * Opens the domestic city picker for the flight-status departure field with request code 48, after
 * setting pickIndex to 0 and currentView to goEdit on the controller.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.view.View;

import com.telnorel.android.R;

final class FlightStatusFromCityClickListener implements View.OnClickListener
{
	private FlightStatusController controller;
	FlightStatusFromCityClickListener(FlightStatusController controllerValue)
	{
		this.controller = controllerValue;
	}
	@Override
	public final void onClick(View v)
	{
		controller.pickIndex=0;
		controller.currentView=controller.goEdit;
		
	    Intent intent = new Intent(controller.getApplicationContext(),CityDomesticController.class);
		// The current text is passed as selectCityName only when it differs from the
		// search_no_select string, so a field still showing that string opens the picker with no
		// preselection.
		if(!controller.goEdit.getText().toString().trim().equals(controller.getResources().getString(R.string.search_no_select)))
		{
		   intent.putExtra("selectCityName",controller.goEdit.getText().toString().trim());
		}
		controller.startActivityForResult(intent, 48);
		
	}
}
