/*
 * Deletes every passenger whose row checkbox is ticked and reloads the saved passengers with
 * idtype '2' into the controller. It then switches between the list and the empty-state view and
 * refreshes the adapter.
 */
package com.telnorel.android.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnorel.android.R;
import com.telnorel.android.db.dao.PassengerDao;

/**
 * Delete checked passenger info from db
 */
final class PassengerDeleteClickListener implements View.OnClickListener {

    private FlightInternationalOrderController controller;

    PassengerDeleteClickListener(FlightInternationalOrderController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        // Walks the list view's currently attached child rows, not the adapter's data. Each row
        // must be a RelativeLayout holding checkBox1 and passenger_theid.
        for (int i = 0; i < this.controller.passengerListView.getChildCount(); i++) {
            RelativeLayout chl = (RelativeLayout) this.controller.passengerListView.getChildAt(i);
            CheckBox startEndButton = (CheckBox) chl.findViewById(R.id.checkBox1);
            if (startEndButton.isChecked()) {
                TextView theId = (TextView) chl.findViewById(R.id.passenger_theid);

                PassengerDao passengerDao = new PassengerDao(this.controller.getApplicationContext());
                // The passenger_theid text holds the database id and must parse as an integer.
                passengerDao.deletePassenger(Integer.parseInt(theId.getText() + ""));
                // The reload and view switch run once for each deleted row rather than once after
                // the loop.
                this.controller.savedPassengers = passengerDao.getPassengers("idtype='2'");
                if (this.controller.savedPassengers != null && this.controller.savedPassengers.size() > 0) {
                    this.controller.passengerListView.setVisibility(View.VISIBLE);
                    this.controller.noDataView.setVisibility(View.GONE);
                }
                else {
                    this.controller.passengerListView.setVisibility(View.GONE);
                    this.controller.noDataView.setVisibility(View.VISIBLE);
                }
                this.controller.passengerAdapter.notifyDataSetChanged();
            }
        }
    }
}
