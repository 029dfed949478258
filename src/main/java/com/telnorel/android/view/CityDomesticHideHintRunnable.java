/*
 * Wraps the static CityDomesticController.hideHint call for one controller so it can be posted to
 * run later.
 */
package com.telnorel.android.view;

final class CityDomesticHideHintRunnable implements Runnable
{
	private CityDomesticController controller;
	CityDomesticHideHintRunnable(CityDomesticController controllerValue)
	{
		this.controller = controllerValue;
	}
	@Override
	public final void run()
	{
		CityDomesticController.hideHint(controller);
	}

}
