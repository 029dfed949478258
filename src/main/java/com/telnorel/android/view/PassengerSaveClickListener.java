/*
 * Validates the passenger form of the international order screen, then inserts a new passenger or
 * updates the one being edited. Afterwards it clears the form, reloads the saved list and sizes
 * the list view to fit it. The first failing check shows a long toast and stops. Editing mode is
 * signalled by editIdView holding an id, which PassengerSelectClickListener fills. The config's
 * updateTime column serves as a stored phone number that is written on the first save and used to
 * refill the phone field.
 */
package com.telnorel.android.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telnorel.android.R;
import com.telnorel.android.db.dao.ConfigDao;
import com.telnorel.android.db.dao.PassengerDao;
import com.telnorel.android.db.pojo.Config;
import com.telnorel.android.db.pojo.Passenger;
import com.telnorel.android.util.DateUtil;
import com.telnorel.android.util.LengthChecks;

import java.util.Date;

/**
 * Save passenger information into db
 */
final class PassengerSaveClickListener implements View.OnClickListener {

    private FlightInternationalOrderController controller;

    PassengerSaveClickListener(FlightInternationalOrderController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        // validation for all required fields
        if ("".equals(this.controller.lastNameEdit.getText().toString().trim())) {
            Toast.makeText(this.controller.getApplicationContext(), this.controller.getString(R.string.error_no_lastName),
                    Toast.LENGTH_LONG).show();
            return;
        }

        if ("".equals(this.controller.firstNameEdit.getText().toString().trim())) {
            Toast.makeText(this.controller.getApplicationContext(), this.controller.getString(R.string.error_no_firstName),
                    Toast.LENGTH_LONG).show();
            return;
        }

        if ("".equals(this.controller.idEdit.getText().toString().trim())) {
            Toast.makeText(this.controller.getApplicationContext(), this.controller.getString(R.string.error_passenger_no_id),
                    Toast.LENGTH_LONG).show();
            return;
        }

        // The trimmed id text must also pass LengthChecks before the birthday and validity date
        // are checked.
        if (!LengthChecks.isLengthSevenToTen(this.controller.idEdit.getText().toString().trim())) {
            Toast.makeText(this.controller.getApplicationContext(), this.controller.getString(R.string.error_passenger_invalid_valid),
                    Toast.LENGTH_LONG).show();
            return;
        }

        if ("".equals(this.controller.birthdayEdit.getText().toString().trim())) {
            Toast.makeText(this.controller.getApplicationContext(), this.controller.getString(R.string.error_passenger_birthday),
                    Toast.LENGTH_LONG).show();
            return;
        }

        if ("".equals(this.controller.validEdit.getText().toString().trim())) {
            Toast.makeText(this.controller.getApplicationContext(), this.controller.getString(R.string.error_passenger_no_valid),
                    Toast.LENGTH_LONG).show();
            return;
        }

        // The validity text must be in yyyy-MM-dd form. Only a date strictly earlier than
        // currentDate, compared in milliseconds, is rejected.
        Date validDate = DateUtil.parseDate("" + this.controller.validEdit.getText(), "yyyy-MM-dd");
        Date currentDate = DateUtil.parseCurrentDate("yyyy-MM-dd");

        if (validDate.getTime() < currentDate.getTime()) {
            Toast.makeText(this.controller.getApplicationContext(), this.controller.getString(R.string.error_passenger_valid),
                    Toast.LENGTH_LONG).show();
            return;
        }

        if ("".equals(this.controller.phoneEdit.getText().toString().trim())) {
            Toast.makeText(this.controller.getApplicationContext(), this.controller.getString(R.string.error_passenger_no_phone),
                    Toast.LENGTH_LONG).show();
            return;
        }

        // The phone is checked for emptiness first and then for length, so each case shows its own
        // message.
        if (!LengthChecks.isLengthEightToFifteen(this.controller.phoneEdit.getText().toString().trim())) {
            Toast.makeText(this.controller.getApplicationContext(), this.controller.getString(R.string.error_passenger_invalid_phone),
                    Toast.LENGTH_LONG).show();
            return;
        }

        Passenger saved = new Passenger();

        saved.setLastName("" + this.controller.lastNameEdit.getText());
        saved.setFirstName("" + this.controller.firstNameEdit.getText());

        // Sex is stored as "1" for male and "0" for anything else, and
        // PassengerSelectClickListener reads it back the same way.
        if (this.controller.maleRadio.isChecked())
            saved.setSex("1");
        else
            saved.setSex("0");

        saved.setPid("" + this.controller.idEdit.getText());
        saved.setBirthday("" + this.controller.birthdayEdit.getText());
        // idtype "2" matches the filter used when the list is reloaded below, so every passenger
        // saved here shows in that list.
        saved.setIdtype("2");
        saved.setPhone("" + this.controller.phoneEdit.getText());
        // The country is always set to the same fixed string.
        saved.setCountry("中国");
        saved.setValid("" + this.controller.validEdit.getText());
        PassengerDao passengerDao = new PassengerDao(this.controller.getApplicationContext());

        ConfigDao configDao = new ConfigDao(this.controller.getApplicationContext());
        Config con = configDao.getConfig();
        
        // On the first save, when the config has no updateTime, the entered phone is written there
        // with single quotes doubled so the text stays inside the quoted SQL literal; e.g. 1'2
        // becomes 1''2. The config is then read again.
        if(con.getUpdateTime()==null || con.getUpdateTime().equals("")){        	
        	configDao.executeScript("UPDATE config SET updateTime='"+String.valueOf(this.controller.phoneEdit.getText()).replace("'", "''")+"'");
        	con=configDao.getConfig();
        }

        // A non-empty editIdView means the record with that id is updated. Otherwise a new row is
        // inserted with today's date as createTime.
        if ((this.controller.editIdView.getText() != null) && (!this.controller.editIdView.getText().equals(""))) {
            saved.setId(Integer.parseInt("" + this.controller.editIdView.getText()));
            if(saved.getPhone()==null || saved.getPhone().equals("")){
            	saved.setPhone(con.getUpdateTime());
            }
            passengerDao.update("passenger", saved);
        }
        else {
            saved.setCreateTime(DateUtil.formatNow("yyyy-MM-dd"));            
            passengerDao.insert("passenger", saved);
        }

        // Clearing editIdView makes the next save an insert. The phone field is refilled from the
        // stored config value instead of being emptied.
        this.controller.editIdView.setText("");
        this.controller.lastNameEdit.setText("");
        this.controller.firstNameEdit.setText("");
        this.controller.idEdit.setText("");
        this.controller.birthdayEdit.setText("");
        this.controller.validEdit.setText("");
        this.controller.maleRadio.setChecked(true);
        this.controller.phoneEdit.setText(con.getUpdateTime());
        
        this.controller.savedPassengers = passengerDao.getPassengers("idtype='2'");

        if (this.controller.savedPassengers != null && this.controller.savedPassengers.size() > 0) {
            this.controller.passengerListView.setVisibility(View.VISIBLE);
            this.controller.noDataView.setVisibility(View.GONE);
        }
        else {
            this.controller.passengerListView.setVisibility(View.GONE);
            this.controller.noDataView.setVisibility(View.VISIBLE);
        }

        // The list height is set to rows times passengerRowHeight so every row gets space; e.g. 3
        // passengers at 60 px give 180 px.
        this.controller.passengerListView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                this.controller.savedPassengers.size() * this.controller.passengerRowHeight));
        this.controller.passengerAdapter.notifyDataSetChanged();
        Toast.makeText(this.controller.getApplicationContext(), this.controller.getString(R.string.succ_save_passenger_info),
                Toast.LENGTH_LONG).show();
    }

}
