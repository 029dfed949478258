/*
 * Home screen: it wires the four entry buttons to their open listeners, records in the "telnorel"
 * preferences that ads have been read, and shows a promotion header while a stored ad end date
 * lies in the future.
 */
package com.telnorel.android.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnorel.android.R;
import com.telnorel.android.util.DateUtil;

import java.util.Date;

public class IndexController extends BaseController {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.index_layout);

		// 主菜单
		this.addMainMenu(this);

		// 按钮
		Button domestic_btn = (Button) this.findViewById(R.id.btn_domestic);
		Button international_btn = (Button) this.findViewById(R.id.btn_international);
		Button flight_status_btn = (Button) this.findViewById(R.id.btn_flight_status);
		Button dingdan_btn = (Button) this.findViewById(R.id.btn_dingdan);

		domestic_btn.setOnClickListener(new OpenDomesticClickListener(this));
		international_btn.setOnClickListener(new OpenGlobalClickListener(this));
		flight_status_btn.setOnClickListener(new OpenFlightStatusClickListener(this));
		dingdan_btn.setOnClickListener(new OpenOrderClickListener(this));
			
		SharedPreferences settings = this.getSharedPreferences("telnorel", MODE_PRIVATE);
		
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("ad_read", "true");
		// commit() writes synchronously, and this runs in every onCreate, so "ad_read" is set to
		// "true" each time the home screen is created.
		editor.commit();
		
		// 广告
		SharedPreferences adSetting = this.getSharedPreferences("telnorel", MODE_PRIVATE);

		String adFlag = adSetting.getString("ad_flag", "");
		String endDate = adSetting.getString("ad_time", "");
		
		// Both the flag and the end date must be non-empty; if either is missing, the header keeps
		// its layout visibility.
		if (!adFlag.equals("") && !endDate.equals("")) {			
			
			Date adEndDate = DateUtil.parseDate(endDate, "yyyy-MM-dd");			
			Date now = new Date();
			
			// Compares epoch milliseconds, so the banner appears only while the parsed end date is
			// still after the current moment; parseDate must return a non-null date for getTime to
			// run.
			if (adEndDate.getTime() > now.getTime()) {
				
				LinearLayout promotion_header = (LinearLayout) findViewById(R.id.promotion_header);
				TextView promotion_text = (TextView) this.findViewById(R.id.promotion_text);
				
				promotion_header.setVisibility(View.VISIBLE);
				promotion_text.setOnClickListener(new AdClickListener(this));
								
			}
		}
	}
}
