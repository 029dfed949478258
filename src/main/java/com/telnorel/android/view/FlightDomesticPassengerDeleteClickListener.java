/*
 * Deletes every checked passenger row from the passenger table, using the id held in its hidden
 * passenger_theid text. After each delete it reloads the idtype '1' passengers into
 * selectedPassengers. It then switches between the list and noDataView and tells the adapter to
 * refresh.
 */
package com.telnorel.android.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnorel.android.R;
import com.telnorel.android.db.dao.PassengerDao;

/**
 * 删除已勾选乘机人的单击事件处理器
 */
final class FlightDomesticPassengerDeleteClickListener implements View.OnClickListener
{
    private FlightDomesticOrderController controller;

    FlightDomesticPassengerDeleteClickListener(FlightDomesticOrderController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view)
    {
        for (int i = 0; i < controller.passengerList.getChildCount(); i++)
        {
            RelativeLayout relative = (RelativeLayout) controller.passengerList.getChildAt(i);

            CheckBox tmp = (CheckBox) relative.findViewById(R.id.checkBox1);
            if (tmp.isChecked())
            {
                TextView idView = (TextView) relative.findViewById(R.id.passenger_theid);

                // A new PassengerDao is created for each checked row.
                PassengerDao dbhelper = new PassengerDao(controller.getApplicationContext());
                // The id text has to parse as an int, or parseInt throws and the remaining rows
                // are not processed.
                dbhelper.deletePassenger(Integer.parseInt(idView.getText() + ""));
                // The reload runs once per deleted row, so two checked rows mean two queries, and
                // the last reload is what stays in selectedPassengers. Only passengers with idtype
                // '1' come back.
                controller.selectedPassengers = dbhelper.getPassengers("idtype='1'");
                // The list shows when at least one passenger remains; otherwise noDataView shows.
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

                // The adapter is told to refresh after each deletion, not once at the end of the
                // loop.
                controller.passengerAdapter.notifyDataSetChanged();
            }
        }
    }
}
