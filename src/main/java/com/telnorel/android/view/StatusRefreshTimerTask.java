package com.telnorel.android.view;

import java.util.TimerTask;

/**
 * Timer Task for Status Refresh
 */
final class StatusRefreshTimerTask extends TimerTask {
	/**
	 * Current Controller
	 */
	private FlightStatusViewController controller;

	/**
	 * Constructor
	 * @param controller Current Controller
	 */
	StatusRefreshTimerTask(FlightStatusViewController controller) {
		this.controller = controller;
	}

	/**
	 * Runs on the Timer thread. Cancelling first makes this a one-shot refresh; a cancelled Timer
	 * accepts no further tasks.
	 */
	@Override
	public final void run() {
		this.controller.refreshTimer.cancel();
		this.controller.refreshStatus();
	}
}
