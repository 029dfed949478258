/*
 * Opens the phone dialer with the service number from R.string.phone_call_nb. ACTION_DIAL fills
 * the number in but leaves placing the call to the user, so no call-phone permission is needed.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telnorel.android.R;

/**
 * 拨打电话事件处理类
 */
final class FlightDomesticContactDialClickListener implements View.OnClickListener {

    private FlightDomesticViewController controller;
    
    FlightDomesticContactDialClickListener(FlightDomesticViewController controller) {
        this.controller = controller;
    }
    
    @Override
    public final void onClick(View v) {
        // The "tel:" scheme is what sends this URI to a dialer app.
        Uri uri = Uri.parse("tel:" + controller.getString(R.string.phone_call_nb));
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        controller.startActivity(intent);
    }

}
