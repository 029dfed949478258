package com.telnorel.android.view;

final class CityDomesticHideHintRunnable implements Runnable
{
	private CityDomesticController controller;
	CityDomesticHideHintRunnable(CityDomesticController controller)
	{
		this.controller = controller;
	}
	@Override
	public final void run()
	{
		CityDomesticController.hideHint(controller);
	}

}
