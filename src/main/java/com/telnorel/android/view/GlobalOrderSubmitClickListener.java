/*
 * Checks the order form before a fixed-price international order is sent. When a new passenger is
 * being typed in (both names filled, editIdText empty), that entry needs an id of valid length, a
 * birthday, a validity date not before today and a phone of valid length. The first failed check
 * shows a Toast and stops. It then counts the checked passengers in passengerList plus the
 * typed-in one. For one to nine passengers it shows the progress dialog and starts
 * FlightGlobalOrderSubmitThread.
 */
package com.telnorel.android.view;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telnorel.android.R;
import com.telnorel.android.util.DateUtil;
import com.telnorel.android.util.LengthChecks;

import java.util.Date;

/**
 * 校验新增乘机人的信息及乘机人数量，通过后提交订单。
 * 
 * @see com.telnorel.android.view.FlightGlobalOrderSubmitThread
 */
final class GlobalOrderSubmitClickListener implements OnClickListener {
	private FlightGlobalOrderController controller;

	GlobalOrderSubmitClickListener(FlightGlobalOrderController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		/*
		 * 姓和名已填写且editIdText为空时，校验新增乘机人的信息
		 */
		if (!"".equals(controller.lastNameInput.getText().toString().trim())
				&& !"".equals(controller.firstNameInput.getText().toString()
						.trim())
				&& "".equals(controller.editIdText.getText().toString().trim())) {
			/*
			 * 判断证件号码是否为空 证件号码为空时，提示用户相关信息；并返回。
			 */
			if ("".equals(controller.idInput.getText().toString().trim())) {
				Toast.makeText(controller.getApplicationContext(),
						controller.getString(R.string.error_passenger_no_id),
						Toast.LENGTH_LONG).show();
				return;
			} else if (!LengthChecks.isLengthSevenToTen(controller.idInput
					.getText().toString().trim())) {
				Toast.makeText(controller.getApplicationContext(),
						controller.getString(R.string.error_passenger_invalid_valid),
						Toast.LENGTH_LONG).show();
				return;
			}
			/*
			 * 判断出生日期是否为空
			 */
			if ("".equals(controller.birthdayInput.getText().toString().trim())) {
				Toast
						.makeText(
								controller.getApplicationContext(),
								controller
										.getString(R.string.error_passenger_birthday),
								Toast.LENGTH_LONG).show();
				return;
			}
			/*
			 * 判断证件有效期是否为空 如果证件有效期为空，提示用户相关信息；并返回。
			 */
			if ("".equals(controller.validInput.getText().toString().trim())) {
				Toast.makeText(controller.getApplicationContext(),
						controller.getString(R.string.error_passenger_no_valid),
						Toast.LENGTH_LONG).show();
				return;
			} else {
				/*
				 * 证件有效日期不能早于当前日期。
				 */
				Date date = DateUtil.parseDate(controller.validInput.getText()
						.toString(), "yyyy-MM-dd");
				Date now = DateUtil.parseCurrentDate("yyyy-MM-dd");
				// Only a validity date strictly earlier than the current date is rejected; both
				// dates are read in yyyy-MM-dd form.
				if (date.getTime() < now.getTime()) {
					Toast.makeText(controller.getApplicationContext(),
							controller.getString(R.string.error_passenger_valid),
							Toast.LENGTH_LONG).show();
					return;
				}
			}
			/*
			 * 判断手机号码是否为空和合法性 。
			 */
			if ("".equals(controller.phoneInput.getText().toString().trim())) {
				Toast
						.makeText(controller.getApplicationContext(),
								controller
										.getString(R.string.error_passenger_no_phone),
								Toast.LENGTH_LONG).show();
				return;
			} else if (!LengthChecks.isLengthEightToFifteen(controller.phoneInput
					.getText().toString().trim())) {
				Toast
						.makeText(controller.getApplicationContext(),
								controller
										.getString(R.string.error_passenger_invalid_phone),
								Toast.LENGTH_LONG).show();
				return;
			}
		}
		/*
		 * 重新统计选中的乘机人数；姓、名、证件号码和出生日期都已填写且editIdText为空时，再计入新增乘机人。
		 */
		controller.passengerCount = 0;
		// Each child row of passengerList is expected to be a RelativeLayout holding a checkBox1;
		// every checked one adds one passenger.
		for (int i = 0; i < controller.passengerList.getChildCount(); i++) {
			CheckBox chk = (CheckBox) ((RelativeLayout) controller.passengerList
					.getChildAt(i)).findViewById(R.id.checkBox1);
			if (chk.isChecked())
				controller.passengerCount++;
		}
		// The typed-in passenger counts only when both names, the id and the birthday are filled
		// and editIdText is empty; e.g. two ticked rows plus a complete new entry give 3.
		if (!"".equals(controller.lastNameInput.getText().toString().trim())
				&& !"".equals(controller.firstNameInput.getText().toString()
						.trim())
				&& !"".equals(controller.idInput.getText().toString().trim())
				&& !"".equals(controller.birthdayInput.getText().toString()
						.trim())
				&& "".equals(controller.editIdText.getText().toString().trim()))
			controller.passengerCount++;

		// Zero passengers and more than nine are refused with a Toast; e.g. 9 ticked rows plus a
		// complete new entry give 10, and nothing is sent.
		if (controller.passengerCount == 0) {
			Toast.makeText(controller.getApplicationContext(),
					controller.getString(R.string.error_no_passenger),
					Toast.LENGTH_LONG).show();
		} else if (controller.passengerCount > 9) {
			Toast.makeText(controller.getApplicationContext(),
					controller.getString(R.string.error_ten_passenger),
					Toast.LENGTH_LONG).show();
		} else {
			// The count is reset before the thread starts; the thread gets the form values only
			// through the controller.
			controller.passengerCount = 0;
			// 显示dialog
			controller.progressDialog.show();
			new FlightGlobalOrderSubmitThread(controller).start();
		}
	}

}
