/*
 * Loads the passenger at this row's index from controller.savedPassengers into the edit form. It
 * also puts the passenger's id in editIdView, so the next save updates that record instead of
 * inserting a new one.
 */
package com.telnorel.android.view;

import android.view.View;

import com.telnorel.android.db.pojo.Passenger;

final class PassengerSelectClickListener implements View.OnClickListener {

    /**
     * The position in savedPassengers is fixed when the adapter creates this listener, so it stays
     * correct only while that list keeps its order.
     */
    private int index;

    private InternationalPassengerAdapter owner;

    PassengerSelectClickListener(InternationalPassengerAdapter owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        owner.controller.currentPassenger = (Passenger) owner.controller.savedPassengers.get(index);
        owner.controller.editIdView.setText("" + owner.controller.currentPassenger.getId());
        owner.controller.lastNameEdit.setText(owner.controller.currentPassenger.getLastName());
        owner.controller.firstNameEdit.setText(owner.controller.currentPassenger.getFirstName());
        owner.controller.idEdit.setText(owner.controller.currentPassenger.getPid());
        owner.controller.birthdayEdit.setText(owner.controller.currentPassenger.getBirthday());
        owner.controller.validEdit.setText(owner.controller.currentPassenger.getValid());
        owner.controller.phoneEdit.setText(owner.controller.currentPassenger.getPhone());

        // A sex of "1" checks male; any other value checks female. Both radios are set explicitly.
        if (owner.controller.currentPassenger.getSex().equals("1")) {
            owner.controller.maleRadio.setChecked(true);
            owner.controller.femaleRadio.setChecked(false);
        }
        else {
            owner.controller.maleRadio.setChecked(false);
            owner.controller.femaleRadio.setChecked(true);
        }
    }

}
