/*
 * Ignores the intent's contents and starts AlertService every time the receiver gets a broadcast,
 * so repeated alarms each start the service again.
 */
package com.telnorel.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telnorel.android.service.AlertService;

/**
 * 航班提醒闹铃接收者：每次闹铃启动AlertService，检查所有设置了提醒的航班
 */

public class AlarmFlightStatusReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, AlertService.class));
	}
}
