/*
 * Checks the domestic passenger form, counts the passengers and starts
 * FlightDomesticOrderSubmitThread when there are 1 to 9 of them. Only a passenger typed by hand is
 * validated; rows picked from passengerList are counted as they are. Each failure shows a long
 * Toast and returns without submitting.
 */
package com.telnorel.android.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telnorel.android.R;
import com.telnorel.android.util.IdCardValidator;
import com.telnorel.android.util.LengthChecks;

final class PassengerSubmitClickListener implements View.OnClickListener {

	private FlightDomesticOrderController controller;

	PassengerSubmitClickListener(FlightDomesticOrderController controller) {
		this.controller = controller;
	}

	/**
	 * 提交按钮触发事件
	 */
	@Override
	public final void onClick(View view) {
		// 跟页面上的乘客行信息进行验证
		if (!"".equals(controller.nameInput.getText().toString().trim())
				&& "".equals(controller.editIdView.getText().toString().trim())) {// 已选的乘客,不进行验证
			// This block runs only with a typed name and an empty editIdView. The checks run in
			// this order: ID present, ID accepted by IdCardValidator, birthday present, phone
			// present, and phone passing isLengthEightToFifteen.
			if ("".equals(controller.idInput.getText().toString().trim())) {
				Toast.makeText(controller.getApplicationContext(), controller.getString(R.string.error_passenger_no_id),
						Toast.LENGTH_LONG).show();
				return;
			} else {
				if (!IdCardValidator.isValid(controller.idInput.getText().toString().trim())) {
					Toast.makeText(controller.getApplicationContext(),
							controller.getString(R.string.error_passenger_invalid_idcard), Toast.LENGTH_LONG).show();
					return;
				}
			}

			if ("".equals(controller.birthdayInput.getText().toString().trim())) {
				Toast.makeText(controller.getApplicationContext(),
						controller.getString(R.string.error_passenger_birthday), Toast.LENGTH_LONG).show();
				return;
			}

			if ("".equals(controller.phoneInput.getText().toString().trim())) {
				Toast.makeText(controller.getApplicationContext(), controller.getString(R.string.error_passenger_no_phone),
						Toast.LENGTH_LONG).show();
				return;
			} else {
				if (!LengthChecks.isLengthEightToFifteen(controller.phoneInput.getText().toString().trim())) {
					Toast.makeText(controller.getApplicationContext(),
							controller.getString(R.string.error_passenger_invalid_phone), Toast.LENGTH_LONG).show();
					return;
				}
			}
		}
		// 选择的乘客行迭代相加
		controller.passengerCount = 0;
		// Every child of passengerList must be a RelativeLayout that holds checkBox1, or the cast
		// or the isChecked call fails.
		for (int i = 0; i < controller.passengerList.getChildCount(); i++) {
			RelativeLayout relativeTempLayout = (RelativeLayout) controller.passengerList.getChildAt(i);
			CheckBox passengerNameCheck = (CheckBox) relativeTempLayout.findViewById(R.id.checkBox1);
			if (passengerNameCheck.isChecked()) {
				controller.passengerCount++;
			}
		}
		// The typed passenger counts when name, ID and birthday are filled and editIdView is
		// empty. For example, two checked rows plus a typed passenger give 3, which is submitted.
		if (!"".equals(controller.nameInput.getText().toString().trim()) && !"".equals(controller.idInput.getText().toString().trim()) && !"".equals(controller.birthdayInput.getText().toString().trim())
				&& "".equals(controller.editIdView.getText().toString().trim())) {// 手动填写的乘客
			controller.passengerCount++;
		}

		if (controller.passengerCount == 0) {// 已选有乘机人跟手动填写的总数等于零
			Toast.makeText(controller.getApplicationContext(), controller.getString(R.string.error_no_passenger),
					Toast.LENGTH_LONG).show();
		} else if (controller.passengerCount > 9) {// 已选有乘机人跟手动填写的总数大于9
			// Ten or more passengers are refused, for example 9 checked rows plus a typed one.
			Toast.makeText(controller.getApplicationContext(), controller.getString(R.string.error_ten_passenger),
					Toast.LENGTH_LONG).show();
		} else {// 提交
			// passengerCount is set back to 0 before the progress dialog shows and the submit
			// thread starts.
			controller.passengerCount = 0;
			controller.progressDialog.show();
			new FlightDomesticOrderSubmitThread(controller).start();
		}
	}

}
