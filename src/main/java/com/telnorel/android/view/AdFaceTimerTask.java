/*
 * Ends the ad screen when its timer fires. It cancels the shared timer so it cannot fire again,
 * opens IndexController, then finishes the ad screen.
 */
package com.telnorel.android.view;

import android.content.Intent;

import java.util.TimerTask;

final class AdFaceTimerTask extends TimerTask {
    private AdFaceController controller;

    AdFaceTimerTask(AdFaceController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.timer.cancel();
        Intent indexIntent = new Intent(controller, IndexController.class);	        	
        controller.startActivity(indexIntent);		
        // Finishing after the new activity starts leaves the ad screen off the back stack.
        controller.finish();
    }
}
