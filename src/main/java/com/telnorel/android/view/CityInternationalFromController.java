/*
 * Shows up to four international departure cities, read from the Line table through LineDao each
 * time the screen starts. onCreate sizes the rows from screen density and attaches the item
 * listener. onStart replaces items with the query result and sets a new CityListAdapter.
 */
package com.telnorel.android.view;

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
 * @文件名: CityInternationalFromController.java
 * @功能: 用于获取国际出发城市数据。
 */
@SuppressWarnings("all")
public class CityInternationalFromController extends BaseController {

	private ListView listView;
	

	/**
	 * Replaced wholesale in onStart just before a new CityListAdapter is set.
	 */
	List<Line> items = new ArrayList<Line>();

	int itemHeight = 48;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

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

	private AdapterView.OnItemClickListener itemClickListener = new CityInternationalFromItemListener(
			this);

	@Override
	protected void onStart() {
		super.onStart();
		
		// 取出热点城市
		LineDao dao = new LineDao(this);

		List dbItems = new ArrayList();

		// When openDatabase returns null no query runs and items ends up an empty list.
		SQLiteDatabase db = dao.openDatabase();

		if (db != null) {

			// Grouping by departure name gives one row per departure city; ordering by hot
			// descending, then by name, with LIMIT 4 keeps four of them, ties broken
			// alphabetically.
			String sql = "SELECT id, flyfrom, flyto, flyfromname, flytoname FROM Line "
					+ "GROUP BY flyfromname "
					+ "ORDER BY hot DESC, flyfromname ASC LIMIT 4";

			Cursor cursor = db.rawQuery(sql, null);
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
			// Cursor and database are closed before the adapter is set; only the built Line
			// objects are kept.
			cursor.close();

			db.close();
		}

		this.items = dbItems;

		listView.setAdapter(new CityListAdapter(this));

	}

}
