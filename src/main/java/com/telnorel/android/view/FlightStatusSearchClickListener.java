/*
 * Validates the flight-status search form and opens FlightStatusListController with the
 * controller's params bundle as extras. A searchType of 1 searches by flight number, and any other
 * value searches by departure and arrival codes. Each failed check shows a long toast and returns
 * before the activity starts.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.telnorel.android.R;

final class FlightStatusSearchClickListener implements View.OnClickListener
{
	private FlightStatusController controller;
	FlightStatusSearchClickListener(FlightStatusController controllerValue)
	{
		this.controller = controllerValue;
	}
	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent(controller,FlightStatusListController.class);
		if(controller.searchType==1)
		{
			// The input view is looked up again on every click and cached in the controller's
			// field.
			controller.numberEdit=(EditText)controller.findViewById(R.id.fs_number);
	    	if(controller.numberEdit.getText().toString().trim().equals(""))
	    	{
	    		Toast.makeText(controller.getApplicationContext(), controller.getString(R.string.error_flight_status_no_number), Toast.LENGTH_LONG).show();
	    		return;
	    	}
	    	
	    	// The flight number is stored trimmed.
	    	controller.params.putString("flightNumber", controller.numberEdit.getText().toString().trim());
		}
		else
		{
		   controller.goEdit=(EditText)controller.findViewById(R.id.fs_go); //编辑框--出发地
		   controller.backEdit=(EditText)controller.findViewById(R.id.fs_back);
	    	
	    	//初始值
	    	controller.fromCode=controller.goEdit.getText().toString().trim();
	    	// Both codes are trimmed and kept on the controller, even when a check below then
	    	// rejects them.
	    	controller.toCode=controller.backEdit.getText().toString().trim();
	    	
	    	if(controller.fromCode.equals(""))
	    	{
	    		Toast.makeText(controller.getApplicationContext(), controller.getString(R.string.error_no_departcity), Toast.LENGTH_LONG).show();
	    		return;
	    	}
	    	else if(controller.toCode.equals(""))
	    	{
	    		Toast.makeText(controller.getApplicationContext(), controller.getString(R.string.error_no_arrivecity), Toast.LENGTH_LONG).show();
	    		return;
	    	}
	    	else if(controller.fromCode.equals(controller.toCode))
			{
				Toast.makeText(controller.getApplicationContext(), controller.getString(R.string.error_departcity_equals_arrivecity), Toast.LENGTH_LONG).show();
				return;
			}
	    	// params is reused across clicks, so a flightNumber left over from an earlier number
	    	// search is removed before the city codes are added.
	    	controller.params.remove("flightNumber");
	    	controller.params.putString("fromCode", controller.fromCode);
	    	controller.params.putString("toCode", controller.toCode);
		}
		
		// Whatever params holds at this point, including keys from earlier clicks, goes to the
		// list screen.
		intent.putExtras(controller.params);
		controller.startActivity(intent);
	}
}
