/*
 * Opens the flight-status list for a tapped history row. It passes the row's flightNumber together
 * with whatever the controller's params bundle already holds.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class FlightStatusHistoryItemClickListener
  implements AdapterView.OnItemClickListener
{
  private FlightStatusController controller;
  
  FlightStatusHistoryItemClickListener(FlightStatusController controller)
  {
    this.controller = controller;
  }
  
  public final void onItemClick(AdapterView<?> adapterView, View itemView, int index, long id)
  {
    // Rows are HashMaps. flightNumber is written into the controller's shared params, so it stays
    // there for later launches using that bundle.
    HashMap item = (HashMap)adapterView.getItemAtPosition(index);
    // The controller serves as the Context for this explicit intent.
    Intent intent = new Intent(this.controller, FlightStatusListController.class);
    this.controller.params.putString("flightNumber", (String)item.get("flightNumber"));
    // putExtras copies the bundle's entries into the intent as they stand at this moment.
    intent.putExtras(this.controller.params);
    this.controller.startActivity(intent);
  }
}
