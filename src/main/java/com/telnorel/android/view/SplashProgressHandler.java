package com.telnorel.android.view;

import android.os.Handler;
import android.os.Message;

/**
 * 用于更新SplashController的进度。
 */
final class SplashProgressHandler extends Handler {
	private SplashController controller;

	SplashProgressHandler(SplashController controller) {
		this.controller = controller;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The sender must put the progress value in arg1. It is set on downloadProgressDialog as is.
		final int progress = msg.arg1;
		controller.downloadProgressDialog.setProgress(progress);
	}
}
