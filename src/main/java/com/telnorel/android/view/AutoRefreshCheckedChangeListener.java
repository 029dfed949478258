/*
 * Keeps a per-flight auto-refresh flag in preferences and starts or stops a single five-minute
 * refresh. It works with the controller's refreshTimer and refreshTask fields, which
 * StatusRefreshTimerTask shares.
 */
package com.telnorel.android.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import java.util.Timer;

/**
 * Checked Change Listener for auto refresh
 */
final class AutoRefreshCheckedChangeListener implements
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Current Controller
	 */
	private FlightStatusViewController controller;

	/**
	 * Constructor
	 * @param controller Current Controller
	 */
	AutoRefreshCheckedChangeListener(FlightStatusViewController controller) {
		this.controller = controller;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// The setting is stored per flight in the private telnorel preferences, under autoRefreshKey
		// followed by flightKey.
		final SharedPreferences settings = this.controller
				.getSharedPreferences("telnorel", Context.MODE_PRIVATE);
		// One editor serves both branches, so the remove and the later put are made through the
		// same object.
		final SharedPreferences.Editor editor = settings.edit();
		// Starts at 0 and becomes 1 only when checked, giving the value stored under
		// autoRefreshKey + flightKey.
		int autoRefresh = 0;
		if (isChecked) {
			autoRefresh = 1;
			// unchecking cancels the timer and a timer task runs only once, so each check makes a new timer and task;
			// the old timer is cancelled first so its thread does not linger
			this.controller.refreshTimer.cancel();
			// A Timer cannot be used again after cancel, so a new one is needed before scheduling.
			this.controller.refreshTimer = new Timer();
			// StatusRefreshTimerTask gets the controller, so it can use the same timer fields when
			// it runs.
			this.controller.refreshTask = new StatusRefreshTimerTask(this.controller);
			// refresh again after five minutes
			this.controller.refreshTimer
					.schedule(this.controller.refreshTask, 300000L);
		} else {
			// purge and cancel together drop any pending refresh.
			this.controller.refreshTimer.purge();
			this.controller.refreshTimer.cancel();
			// The key is the two controller strings joined directly, with no separator.
			editor.remove(this.controller.autoRefreshKey
					+ this.controller.flightKey);
			editor.commit();
		}
		// This put follows the remove above, so the key always ends at 1 when checked and 0 when
		// not.
		editor.putInt(this.controller.autoRefreshKey
				+ this.controller.flightKey, autoRefresh);
		editor.commit();
	}

}
