/*
 * Switches the international ticket sort between type 1 and type 2 on each click. It changes the
 * price button's background to match, re-sorts tickets with FlightSearchApi and has the adapter
 * redraw.
 */
package com.telnorel.android.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.telnorel.android.R;
import com.telnorel.android.util.FlightSearchApi;

final class InternationalSwitchListener implements OnClickListener {
	
	private TicketInternationalListController controller;
	
	InternationalSwitchListener(final TicketInternationalListController theController){
		this.controller = theController;
	}
	
	public final void onClick(final View view) {
		// Any sortType other than 1 becomes 1, so after the first click the value is always 1 or
		// 2.
		if (controller.sortType == 1) {
			controller.sortPriceButton.setBackgroundResource(R.drawable.btn_bg_r);
			controller.sortType = 2;
		} else {
			controller.sortPriceButton
					.setBackgroundResource(R.drawable.btn_bg_r_down);
			controller.sortType = 1;
		}
		controller.tickets = FlightSearchApi.sortTicketInternational(controller.tickets, controller.sortType);		
		// The list is sorted before this redraw, because notifyDataSetChanged does not reorder
		// anything itself.
		controller.adapter.notifyDataSetChanged();
	}
}
