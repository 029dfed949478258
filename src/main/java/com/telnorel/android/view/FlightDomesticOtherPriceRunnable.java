/*
 * Finishes an other-fares request on the view controller. It hides the loading dialog, then picks
 * a leg by priceLeg. For that leg it reveals the fare line and list, and attaches a new adapter
 * and the controller's item click listener.
 */
package com.telnorel.android.view;

import android.view.View;
import android.widget.Toast;

import com.telnorel.android.R;

/**
 * Shows the other fares for the outbound leg when priceLeg is 1, and for the return leg
 * otherwise. A toast is shown when there are none.
 */
final class FlightDomesticOtherPriceRunnable implements Runnable {
	private FlightDomesticViewController controller;

	FlightDomesticOtherPriceRunnable(FlightDomesticViewController flightDomesticViewController) {
		this.controller = flightDomesticViewController;
	}

	@Override
	public final void run() {
		// The dialog is hidden before either branch runs, so it also closes when no fares came
		// back.
		this.controller.loadingDialog.hide();
		// Any priceLeg other than 1 is treated as the return leg.
		if (this.controller.priceLeg == 1) {
			if (this.controller.goResults != null && this.controller.goResults.size() > 0) {
				this.controller.goOtherPriceLine.setVisibility(View.VISIBLE);
				this.controller.goOtherPriceList.setVisibility(View.VISIBLE);
				// The outbound list uses FlightDomesticGoPriceAdapter, while the return list
				// uses FlightDomesticBackPriceAdapter.
				this.controller.goOtherPriceList.setAdapter(new FlightDomesticGoPriceAdapter(this.controller));
				this.controller.goOtherPriceList.setOnItemClickListener(this.controller.goItemClickListener);
			} else {
				// A null result list and an empty one both lead to this toast. The list's
				// visibility and adapter are left as they were.
				Toast.makeText(this.controller.getApplicationContext(), this.controller.getString(R.string.info_no_other_price), Toast.LENGTH_LONG).show();
			}
		} else {
			if (this.controller.backResults != null && this.controller.backResults.size() > 0) {
				this.controller.backOtherPriceLine.setVisibility(View.VISIBLE);
				this.controller.backOtherPriceList.setVisibility(View.VISIBLE);
				this.controller.backOtherPriceList.setAdapter(new FlightDomesticBackPriceAdapter(this.controller));
				this.controller.backOtherPriceList.setOnItemClickListener(this.controller.backItemClickListener);
			} else {
				Toast.makeText(this.controller.getApplicationContext(), this.controller.getString(R.string.info_no_other_price), Toast.LENGTH_LONG).show();
			}
		}
	}
}
