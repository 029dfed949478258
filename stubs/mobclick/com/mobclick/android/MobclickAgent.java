package com.mobclick.android;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's session calls, which no registry serves. It sends nothing and
 * only counts the sessions that are open, so that the app's pause and resume calls run.
 */
public class MobclickAgent {

	static int openSessions = 0;

	public static void onResume(Context context) {
		openSessions++;
	}

	public static void onPause(Context context) {
		openSessions--;
	}
}
