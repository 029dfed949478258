package com.telnorel.android.view;

import android.os.AsyncTask;

import com.telnorel.android.util.FlightDataParser;

/**
 * Fetches the version file off the main thread, then runs the about screen's update check with it.
 */
final class UpdateCheckTask extends AsyncTask {

	private AboutController controller;

	UpdateCheckTask(final AboutController theController) {
		this.controller = theController;
	}

	@Override
	protected final Object doInBackground(final Object... params) {
		return FlightDataParser.fetchVersionInfo();
	}

	@Override
	protected final void onPostExecute(final Object result) {
		controller.updateInfo = (String[]) result;
		controller.onSetupDone();
	}
}
