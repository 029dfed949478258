package com.telnorel.android.view;

import android.content.Intent;

import java.util.TimerTask;

final class SplashTimerTask extends TimerTask {
    private AdFaceController controller;

    SplashTimerTask(AdFaceController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.timer.cancel();
        Intent brIntent = new Intent(controller, IndexController.class);	        	
        controller.startActivity(brIntent);		
        controller.finish();
    }
}
