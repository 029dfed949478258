/*
 * Lists the international routes that leave one departure city, taken from the Line table through
 * LineDao. The city comes from the "cityCode" intent extra. onCreate reads that code, sizes the
 * rows and attaches CityInternationalToItemListener. onStart reruns the query and sets a new
 * CityInternationalToAdapter.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telnorel.android.R;
import com.telnorel.android.db.dao.LineDao;
import com.telnorel.android.db.pojo.Line;

import java.util.ArrayList;
import java.util.List;

/**
 * @文件名: CityInternationalToController.java
 * @功能: 用于获取国际机场列表。
 */
@SuppressWarnings("all")
public class CityInternationalToController extends BaseController {

	private ListView listView;
	/**
	 * Departure code matched against Line.flyfrom; onCreate overwrites the empty default with the
	 * intent extra.
	 */
	private String cityCode = "";

	List items = new ArrayList();

	int itemHeight = 48;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		cityCode = intent.getStringExtra("cityCode");

		// 根据屏幕密度设置列表项高度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int density = dm.densityDpi;
		// Low density gives 34 pixels and medium 44, high keeps 48, and any other density gets 66.
		if (density == DisplayMetrics.DENSITY_LOW) {
			itemHeight = 34;
		} else if (density == DisplayMetrics.DENSITY_MEDIUM) {
			itemHeight = 44;
		} else if (density != DisplayMetrics.DENSITY_HIGH) {
			itemHeight = 66;
		}

		setContentView(R.layout.city_select_layout_ifrom);
		View view = findViewById(R.id.title_view);
		view.setFocusableInTouchMode(true);
		view.requestFocus();

		listView = (ListView) findViewById(R.id.list_view);

		listView.setFastScrollEnabled(true);

		listView.setOnItemClickListener(itemClickListener);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.initOptionsMenu(menu);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
			handled = true;
		} else {
			handled = super.handleKeyDown(keyCode, event);
		}
		return handled;
	}

	private AdapterView.OnItemClickListener itemClickListener = new CityInternationalToItemListener(
			this);

	@Override
	protected void onStart() {

		super.onStart();

		// 取出热点城市
		LineDao dao = new LineDao(this);

		List dbItems = new ArrayList();

		SQLiteDatabase db = dao.openDatabase();

		if (db != null) {

			// The code is passed as a bound parameter, not concatenated into the SQL, and rows
			// come back in id order.
			String sql = "SELECT id, flyfrom, flyto, flyfromname, flytoname FROM Line WHERE flyfrom=?"
					+ " ORDER BY id ASC";

			// String.valueOf turns a missing extra into the text "null", which the query then
			// matches literally.
			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(cityCode) });
			while (cursor.moveToNext()) {

				Line line = new Line();

				// Column indexes follow the SELECT order: id, flyfrom, flyto, flyfromname,
				// flytoname.
				line.setId(cursor.getInt(0));
				line.setFlyFrom(cursor.getString(1));
				line.setFlyTo(cursor.getString(2));
				line.setFlyFromName(cursor.getString(3));
				line.setFlyToName(cursor.getString(4));

				dbItems.add(line);
			}
			cursor.close();

			db.close();
		}

		// Without a database, items becomes an empty list and the adapter is built over no rows.
		this.items = dbItems;

		listView.setAdapter(new CityInternationalToAdapter(this));
	}

}
