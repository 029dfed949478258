/*
 * Handles a tap on the price-sort button of the outbound global flight list. It styles price as
 * the active sort and dims the time button, then flips the controller's priceSortOrder between 1
 * and 2. Finally it re-sorts flightItems by key 2 in that direction and tells listAdapter to
 * redraw.
 */
package com.telnorel.android.view;

import android.graphics.Color;
import android.view.View;

import com.telnorel.android.R;
import com.telnorel.android.util.FlightSearchApi;

final class FlightGlobalListGoPriceSortClickListener implements View.OnClickListener
{
	private FlightGlobalListGoController controller;
	FlightGlobalListGoPriceSortClickListener(FlightGlobalListGoController controllerValue)
	{
		this.controller = controllerValue;
	}
	@Override
	public final void onClick(View v)
	{
		controller.sortPriceButton.setTextColor(Color.WHITE);
	    controller.sortTimeButton.setTextColor(controller.getResources().getColor(R.color.color_79));
	    controller.sortTimeButton.setBackgroundResource(R.drawable.btn_bg_b);
	    // Only an exact 1 becomes 2 and every other value becomes 1, so taps alternate 1, 2, 1.
	    // The drawable set in each branch matches the new order.
	    if(controller.priceSortOrder==1)
	    {
	    	controller.sortPriceButton.setBackgroundResource(R.drawable.btn_bg_r);
		    controller.priceSortOrder=2;
	    }
	    else
	    {
	    	controller.sortPriceButton.setBackgroundResource(R.drawable.btn_bg_r_down);
	    	controller.priceSortOrder=1;
	    }
	    
	    // The sorted list replaces flightItems, and the notify call after it is what makes the
	    // visible rows follow.
	    controller.flightItems = FlightSearchApi.sortFlightGlobal(controller.flightItems, 2, controller.priceSortOrder);
	    controller.listAdapter.notifyDataSetChanged();
	}
	
}
