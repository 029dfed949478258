/*
 * Handles the price sort button on the FlightGlobalListBackController screen. It marks price as
 * the active sort, flips priceSortOrder, re-sorts flightItems through
 * FlightSearchApi.sortFlightGlobal and refreshes listAdapter. The time button is reset to its
 * plain look here, while timeSortOrder keeps its value.
 */
package com.telnorel.android.view;

import android.graphics.Color;
import android.view.View;

import com.telnorel.android.R;
import com.telnorel.android.util.FlightSearchApi;

/**
 * Click Listener For Sort Button
 */
final class FlightGlobalListBackPriceSortClickListener implements View.OnClickListener {
	/**
	 * Current Controller
	 */
	private FlightGlobalListBackController controller;

	/**
	 * Constructor
	 * @param controller Current Controller
	 */
	FlightGlobalListBackPriceSortClickListener(FlightGlobalListBackController controller) {
		// Keeps the controller whose buttons, sort order, list and adapter this listener edits.
		this.controller = controller;
	}

	/**
	 * Makes the price button the active sort, greys the time button, and toggles priceSortOrder before
	 * re-sorting.
	 */
	public final void onClick(View v) {
		this.controller.sortPriceButton.setTextColor(Color.WHITE);
		// The time button drops to color_79 text and the btn_bg_b background, and timeSortOrder
		// keeps its value for the next time sort.
		this.controller.sortTimeButton.setTextColor(controller.getResources()
				.getColor(R.color.color_79));
		this.controller.sortTimeButton
				.setBackgroundResource(R.drawable.btn_bg_b);
		// Only 1 switches to 2; any other value, including 2, switches to 1, so repeated clicks
		// alternate between the two drawables.
		if (this.controller.priceSortOrder == 1) {
			this.controller.sortPriceButton
					.setBackgroundResource(R.drawable.btn_bg_r);
			this.controller.priceSortOrder = 2;
		} else {
			this.controller.sortPriceButton
					.setBackgroundResource(R.drawable.btn_bg_r_down);
			this.controller.priceSortOrder = 1;
		}

		// The sorted result replaces flightItems, and the adapter is notified afterwards so the
		// rows redraw in the new order.
		this.controller.flightItems = FlightSearchApi.sortFlightGlobal(
				this.controller.flightItems, 2, this.controller.priceSortOrder);
		this.controller.listAdapter.notifyDataSetChanged();
	}

}
