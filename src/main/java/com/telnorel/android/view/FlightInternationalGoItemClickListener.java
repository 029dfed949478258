/*
 * Opens the next screen of the international booking flow when a row of the outbound ticket list
 * is tapped. The tapped FlightInternational and the controller's search values go into a fresh
 * Bundle, which is also kept in controller.params. tripType decides which screen comes next.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.telnorel.android.db.pojo.FlightInternational;

final class FlightInternationalGoItemClickListener implements OnItemClickListener {

    private FlightInternationalListGoController controller;

    FlightInternationalGoItemClickListener(FlightInternationalListGoController controller) {
        this.controller = controller;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = null;
        // A tripType of 1 leads straight to the detail view; any other value, such as 2, first
        // opens the return flight list.
        if (controller.tripType == 1)
            intent = new Intent(controller, FlightInternationalViewController.class);
        else
            intent = new Intent(controller, FlightInternationalListBackController.class);
        // position indexes ticketList, so the list adapter must show the tickets in the same
        // order.
        FlightInternational go = controller.ticketList.get(position);
        controller.params = new Bundle();
        controller.params.putInt("ticketType", controller.ticketType);
        controller.params.putInt("tripType", controller.tripType);
        controller.params.putString("fromCode", controller.fromCode);
        controller.params.putString("fromName", controller.fromName);
        controller.params.putString("toCode", controller.toCode);
        controller.params.putString("toName", controller.toName);
        // departDate and returnDate travel under the keys fromDate and toDate.
        controller.params.putString("fromDate", controller.departDate);
        controller.params.putString("toDate", controller.returnDate);
        controller.params.putSerializable("ticket_international", controller.ticket);
        controller.params.putSerializable("flight_international_go", go);
        intent.putExtras(controller.params);
        controller.startActivity(intent);
    }

}
