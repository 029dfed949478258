/*
 * Opens the domestic screen on click, starting DomesticController from the clicked view's context
 * through the BaseController given at construction.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.view.View;

final class BaseDomesticClickListener implements View.OnClickListener
{
    private BaseController controller;

    BaseDomesticClickListener(BaseController controller)
    {
        this.controller = controller;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent(view.getContext(), DomesticController.class);
        this.controller.startActivity(intent);
    }
}
