/*
 * Calls the splash controller's onSetupDone when run; whoever posts it decides when and on which
 * thread that happens.
 */
package com.telnorel.android.view;

final class SplashStartRunnable implements Runnable
{
	private SplashController controller;
	
	SplashStartRunnable(SplashController controller)
	{
		this.controller = controller;
	}
	
	@Override
	public final void run()
	{
		controller.onSetupDone();
	}
	
}
