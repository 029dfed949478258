/*
 * An item click listener for the international order screen that does nothing on item clicks; it
 * stores the controller but never reads it.
 */
package com.telnorel.android.view;

import android.view.View;
import android.widget.AdapterView;

final class NoOpItemClickListener implements AdapterView.OnItemClickListener {

    @SuppressWarnings("unused")
    private FlightInternationalOrderController controller;

    NoOpItemClickListener(FlightInternationalOrderController controller) {
        this.controller = controller;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Item clicks are ignored
    }

}
