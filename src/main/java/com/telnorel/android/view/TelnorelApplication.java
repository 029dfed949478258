/*
 * An Application subclass that adds nothing beyond Application's own onCreate.
 */
package com.telnorel.android.view;

import android.app.Application;

public class TelnorelApplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
