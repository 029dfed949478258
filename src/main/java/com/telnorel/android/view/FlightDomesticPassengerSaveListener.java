/*
 * Validates and saves a passenger entered on the domestic order screen, then refreshes the
 * passenger list. The checks run in order (name, id present, id card valid, birthday, phone
 * present, phone length), and the first failure shows a toast and stops. A valid entry becomes a
 * Passenger with idtype "1"; it is updated when editIdView holds an id and inserted otherwise. The
 * config's updateTime column holds a contact phone, taken from the first phone saved, and is used
 * to refill the phone field afterwards.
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
import com.telnorel.android.util.IdCardValidator;
import com.telnorel.android.util.LengthChecks;

/**
 * 机票预订乘机人保存按钮单击事件处理器
 */
final class FlightDomesticPassengerSaveListener implements View.OnClickListener
{
    private FlightDomesticOrderController controller;

    FlightDomesticPassengerSaveListener(FlightDomesticOrderController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v)
    {
        // 先验证乘机人信息
        if ("".equals(controller.nameInput.getText().toString().trim()))
        {
            Toast.makeText(controller.getApplicationContext(),
                    controller.getString(R.string.error_no_contact_name),
                    Toast.LENGTH_LONG).show();
        }
        else if ("".equals(controller.idInput.getText().toString().trim()))
        {
            Toast.makeText(controller.getApplicationContext(),
                    controller.getString(R.string.error_passenger_no_id),
                    Toast.LENGTH_LONG).show();
        }
        else if (!IdCardValidator.isValid(controller.idInput.getText().toString().trim()))
        {
            Toast.makeText(controller.getApplicationContext(),
                    controller.getString(R.string.error_passenger_invalid_idcard),
                    Toast.LENGTH_LONG).show();
        }
        else if ("".equals(controller.birthdayInput.getText().toString().trim()))
        {
            Toast.makeText(controller.getApplicationContext(),
                    controller.getString(R.string.error_passenger_birthday),
                    Toast.LENGTH_LONG).show();
        }
        else if ("".equals(controller.phoneInput.getText().toString().trim()))
        {
            Toast.makeText(controller.getApplicationContext(),
                    controller.getString(R.string.error_passenger_no_phone),
                    Toast.LENGTH_LONG).show();
        }
        else if (!LengthChecks.isLengthEightToFifteen(controller.phoneInput.getText().toString().trim()))
        {
            Toast.makeText(controller.getApplicationContext(),
                    controller.getString(R.string.error_passenger_invalid_phone),
                    Toast.LENGTH_LONG).show();
        }
        else
        {
            // 保存乘机人
            Passenger p = new Passenger();
            // These values are taken without trim, so surrounding spaces are stored even though
            // validation trimmed them.
            p.setName("" + controller.nameInput.getText());
            p.setPid("" + controller.idInput.getText());
            p.setBirthday("" + controller.birthdayInput.getText());
            // The reload below filters on this same idtype, so passengers saved here appear in the
            // list.
            p.setIdtype("1");
            p.setPhone("" + controller.phoneInput.getText());
            p.setCountry("");
            p.setPinyin("");
            p.setValid("");

            PassengerDao passengerDao = new PassengerDao(controller.getApplicationContext());

            ConfigDao configDao = new ConfigDao(controller.getApplicationContext());
            Config config = configDao.getConfig();

            // 如果尚未保存联系电话则保存
            if (config.getUpdateTime() == null || config.getUpdateTime().equals(""))
            {
                // Single quotes are doubled to keep the SQL literal intact, so 12'34 is written as
                // '12''34'. With no WHERE clause, every config row receives the value.
                configDao.executeScript("UPDATE config SET updateTime='"
                        + controller.phoneInput.getText().toString().replace("'", "''") + "'");
                // Reloaded so that config holds the phone just written, which refills the phone
                // field below.
                config = configDao.getConfig();
            }

            // Non-empty editIdView text marks an edit of an existing passenger, and it must parse
            // as an integer or parseInt throws.
            if (controller.editIdView.getText() != null
                    && !controller.editIdView.getText().equals(""))
            {
                p.setId(Integer.parseInt(controller.editIdView.getText() + ""));
                if (p.getPhone() == null || p.getPhone().equals(""))
                {
                    p.setPhone(config.getUpdateTime());
                }
                passengerDao.update("passenger", p);
            }
            else
            {
                // Only inserts get a creation date, formatted as year-month-day.
                p.setCreateTime(DateUtil.formatNow("yyyy-MM-dd"));
                passengerDao.insert("passenger", p);
            }

            // Clearing editIdView puts the form back into insert mode; the phone field is refilled
            // with the stored contact phone instead of being cleared.
            controller.editIdView.setText("");
            controller.nameInput.setText("");
            controller.idInput.setText("");
            controller.birthdayInput.setText("");
            controller.phoneInput.setText(config.getUpdateTime());

            // The list is re-read from the database after every save, so edits and inserts both
            // show up.
            controller.selectedPassengers = passengerDao.getPassengers("idtype='1'");
            if (controller.selectedPassengers != null && controller.selectedPassengers.size() > 0)
            {
                controller.passengerList.setVisibility(View.VISIBLE);
                controller.noDataView.setVisibility(View.GONE);
            }
            else
            {
                controller.passengerList.setVisibility(View.GONE);
                controller.noDataView.setVisibility(View.VISIBLE);
            }

            // The list height is rows times itemHeight, so 4 passengers with an itemHeight of 60
            // give 240; every row is laid out at once.
            controller.passengerList.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, controller.selectedPassengers.size()
                    * controller.itemHeight));
            // Redraws the rows after the reload.
            controller.passengerAdapter.notifyDataSetChanged();

            Toast.makeText(controller.getApplicationContext(),
                    controller.getString(R.string.succ_save_passenger_info),
                    Toast.LENGTH_LONG).show();
        }
    }
}
