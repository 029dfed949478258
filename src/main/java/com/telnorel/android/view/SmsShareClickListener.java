/*
 * Builds a share text from the controller's current flight status and hands it to SMSController in
 * a bundle under the key message.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Click Listener For Share via SMS
 */
final class SmsShareClickListener implements View.OnClickListener {
	/**
	 * Current Controller
	 */
	private FlightStatusViewController controller;

	/**
	 * Constructor
	 * @param controller Current Controller
	 */
	SmsShareClickListener(FlightStatusViewController controller) {
		this.controller = controller;
	}

	public final void onClick(View v) {
		final Intent rSms = new Intent(this.controller.getApplicationContext(),
				SMSController.class);
		// For each time, the getSj value is used unless it is the empty string, in which case the
		// getRj value stands in. Departure uses getSjQf and getRjQf, and arrival uses getSjDd and
		// getRjDd.
		final String msg = "您好，航班"
				+ this.controller.flightKey
				+ " ("
				+ this.controller.cityRoute
				+ ") 将于"
				+ (this.controller.flightStatus.getSjQf().equals("") ? this.controller.flightStatus
						.getRjQf()
						: this.controller.flightStatus.getSjQf())
				+ "起飞，"
				+ (this.controller.flightStatus.getSjDd().equals("") ? this.controller.flightStatus
						.getRjDd()
						: this.controller.flightStatus.getSjDd())
				+ "到达。-- 信息来源:示例网(示例票务)";
		final Bundle bundle = new Bundle();
		bundle.putString("message", msg);
		rSms.putExtras(bundle);
		this.controller.startActivity(rSms);
	}

}
