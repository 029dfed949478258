/*
 * Backs the passenger list view with controller.passengerRecords. The constructor fixes the list
 * height to one itemHeight per record. getView builds each row showing "last first" name, pid and
 * database id, and ticks the box when createTime equals today's "yyyy-MM-dd". It also wires a
 * PassengerFillListener for that row position. Rendering a row writes that record into
 * controller.passenger, a field it shares with the controller.
 */
package com.telnorel.android.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnorel.android.R;
import com.telnorel.android.db.pojo.Passenger;
import com.telnorel.android.util.DateUtil;

/**
 * 联系人列表数据管理
 */
final class PassengerListAdapter extends BaseAdapter {
    
    final FlightGlobalOrderController controller;
    
    PassengerListAdapter(FlightGlobalOrderController controller) {
        this.controller = controller;
        //动态调节列表的高度
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, getCount() * controller.itemHeight);
        controller.passengerList.setLayoutParams(param);
    }

    @Override
    public final int getCount() {
        return controller.passengerRecords.size();
    }

    @Override
    public final Object getItem(int position) {
        return controller.passengerRecords.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // controller.passenger ends up as whichever row was rendered last, not a selected one.
        controller.passenger = (Passenger) controller.passengerRecords.get(position);
        // A fresh row is inflated on every call with no parent.
        View row = controller.getLayoutInflater().inflate(
                R.layout.i_passenger_list_item, null);
        TextView pName = (TextView) row.findViewById(R.id.passenger_name);
        TextView pId = (TextView) row.findViewById(R.id.passenger_id);
        TextView dbId = (TextView) row.findViewById(R.id.passenger_theid);
        CheckBox cb = (CheckBox) row.findViewById(R.id.checkBox1);
        Button fillBtn = (Button) row.findViewById(R.id.btn_modify);
        pName.setText(controller.passenger.getLastName() + " " + controller.passenger.getFirstName());
        pId.setText(controller.passenger.getPid());
        dbId.setText(controller.passenger.getId() + "");
        // A null createTime skips the check, leaving the box as the layout inflates it.
        if (controller.passenger.getCreateTime() != null
                && controller.passenger.getCreateTime().equals(DateUtil.formatNow("yyyy-MM-dd"))) {
            cb.setChecked(true);
        }
        // 设置点击事件
        fillBtn.setOnClickListener(new PassengerFillListener(this, position));
        return row;
    }

}
