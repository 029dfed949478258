/*
 * Opens the phone dialer with the number from the phone_call_nb string resource. ACTION_DIAL only
 * fills in the number, and the user still has to place the call.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telnorel.android.R;

/**
 * 拨号按钮单击事件处理器
 */
final class FlightInternationalDialListener implements View.OnClickListener
{
    private FlightInternationalViewController controller;

    FlightInternationalDialListener(FlightInternationalViewController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v)
    {
        Uri uri = Uri.parse("tel:" + controller.getString(R.string.phone_call_nb));
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        controller.startActivity(intent);
    }
}
