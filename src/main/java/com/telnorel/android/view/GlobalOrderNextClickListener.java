/*
 * Passes the selected international trip on to FlightGlobalOrderController. It sends the outbound
 * and return flights as serializable extras, plus ticket and trip type, city codes and names,
 * dates, order ids and the adult price with tax, all read from GlobalNextController fields.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class GlobalOrderNextClickListener implements View.OnClickListener
{
	private GlobalNextController controller;
	GlobalOrderNextClickListener(GlobalNextController controllerValue)
	{
		this.controller = controllerValue;
	}
	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent(controller.getApplicationContext(),FlightGlobalOrderController.class);
		Bundle bundle = new Bundle();
	    bundle.putSerializable("flight_international_go", controller.goFlight);
	    bundle.putSerializable("flight_international_back", controller.backFlight);
	    bundle.putInt("ticketType", controller.ticketType);
	    bundle.putInt("tripType", controller.tripType);
	    bundle.putString("fromCode", controller.fromCode);
	    bundle.putString("fromName", controller.fromName);
	    bundle.putString("toCode", controller.toCode);
	    bundle.putString("toName", controller.toName);
	    // departDate travels under the key "fromDate" and returnDate under "toDate", so the
	    // receiving screen must read those key names.
	    bundle.putString("fromDate", controller.departDate);
	    bundle.putString("toDate", controller.returnDate);
	    bundle.putString("orderId", controller.orderId);
	    bundle.putString("ticketOrderId", controller.ticketOrderId);
	    bundle.putString("adultPriceTax", controller.adultPriceTax);
	    intent.putExtras(bundle);
	    
	    // No checks are made here, so values pass on exactly as the controller holds them.
	    controller.startActivity(intent);
	}
}
