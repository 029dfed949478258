/*
 * Sets pickedDateField to 2, then opens the controller's showReturnDateDialog at the date in
 * validEdit, or at today when the field is blank. The shared dateSetListener then writes the
 * choice into validEdit, since any value other than 1 goes there.
 */
package com.telnorel.android.view;

import android.view.View;

import com.telnorel.android.R;
import com.telnorel.android.util.DateUtil;

import java.util.Date;

final class ValidDatePickClickListener implements View.OnClickListener {

    private FlightInternationalOrderController controller;

    ValidDatePickClickListener(FlightInternationalOrderController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        // This must be set before the dialog opens, because the date-set listener reads it to pick
        // the target field.
        this.controller.pickedDateField = 2;

        if (!"".equals(this.controller.validEdit.getText().toString().trim())) {
            // The text must be in yyyy-MM-dd form. The one-based "M" month is lowered by one for
            // the zero-based dialog; e.g. "2030-12-01" opens at 2030, 11, 1.
            Date orig = DateUtil.parseDate("" + this.controller.validEdit.getText(), "yyyy-MM-dd");
            this.controller.showReturnDateDialog(this.controller.getString(R.string.choice_born_date),
                    Integer.parseInt(DateUtil.formatDate(orig, "yyyy")), Integer.parseInt(DateUtil.formatDate(orig, "M")) - 1,
                    Integer.parseInt(DateUtil.formatDate(orig, "d")), this.controller.dateSetListener);
        }
        else {
            this.controller.showReturnDateDialog(this.controller.getString(R.string.choice_born_date),
                    Integer.parseInt(DateUtil.formatNow("yyyy")), Integer.parseInt(DateUtil.formatNow("M")) - 1,
                    Integer.parseInt(DateUtil.formatNow("d")), this.controller.dateSetListener);
        }
    }

}
