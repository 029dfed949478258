package com.mobclick.android;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's short-named entry: b opens a session on resume, a closes it on
 * pause, as MobclickAgent does.
 */
public class c {

	public static void b(Context context) {
		MobclickAgent.onResume(context);
	}

	public static void a(Context context) {
		MobclickAgent.onPause(context);
	}
}
