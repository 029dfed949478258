/*
 * Sets pickedDateField to 1, then opens the birthday date dialog at the date typed in
 * birthdayEdit, or at today's date when the field is blank. The controller's shared
 * dateSetListener receives the choice and writes it back to the birthday field.
 */
package com.telnorel.android.view;

import android.view.View;

import com.telnorel.android.R;
import com.telnorel.android.util.DateUtil;

import java.util.Date;

final class BirthdayPickerOpenListener implements View.OnClickListener {

    private FlightInternationalOrderController controller;

    BirthdayPickerOpenListener(FlightInternationalOrderController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        this.controller.pickedDateField = 1;

        // Text that is not blank must be in yyyy-MM-dd form. Year, month and day are then
        // reformatted from it, and the month is lowered by one for the dialog's zero-based months.
        if (!"".equals(this.controller.birthdayEdit.getText().toString().trim())) {
            Date orig = DateUtil.parseDate("" + this.controller.birthdayEdit.getText(), "yyyy-MM-dd");
            this.controller.showDateDialog(this.controller.getString(R.string.choice_born_date),
                    Integer.parseInt(DateUtil.formatDate(orig, "yyyy")), Integer.parseInt(DateUtil.formatDate(orig, "M")) - 1,
                    Integer.parseInt(DateUtil.formatDate(orig, "d")), this.controller.dateSetListener);
        }
        else {
            // Today's year, month and day come from three separate formatNow calls, each converted
            // to an int.
            this.controller.showDateDialog(this.controller.getString(R.string.choice_born_date), Integer.parseInt(DateUtil.formatNow("yyyy")),
                    Integer.parseInt(DateUtil.formatNow("M")) - 1, Integer.parseInt(DateUtil.formatNow("d")), this.controller.dateSetListener);
        }
    }

}
