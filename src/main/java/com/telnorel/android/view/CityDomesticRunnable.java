package com.telnorel.android.view;

final class CityDomesticRunnable implements Runnable
{
	private CityDomesticController controller;
	CityDomesticRunnable(CityDomesticController controllerValue)
	{
		this.controller = controllerValue;
	}
	@Override
	public final void run()
	{
		CityDomesticController.hideHint(controller);
	}

}
