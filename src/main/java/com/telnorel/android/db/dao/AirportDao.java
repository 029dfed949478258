/*
 * Loads airport rows, optionally filtered by a raw SQL condition, into Airport objects. It uses
 * the same open, query, map and close sequence as the other DAOs, through the inherited
 * openDatabase.
 */
package com.telnorel.android.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnorel.android.db.pojo.Airport;

import java.util.ArrayList;
import java.util.List;

/**
 * 机场Dao
 * 
 */
public final class AirportDao extends DatabaseHelper {
	public AirportDao(Context context) {
		super(context);
	}

	/**
	 * 查询机场
	 * @param condition
	 * @return
	 */
	public final List getAirports(String condition) {
		List airports = new ArrayList();
		
		// The cursor indexes in the loop follow this SELECT order, so a column added here must
		// also be mapped below; cityId at index 4 is read as a string.
		String sql = "SELECT id, name, code, nameEn, cityId FROM airport";
		if (condition != null && !condition.equals("")) {
			sql = sql + " WHERE " + condition;
		}
		
		SQLiteDatabase database = openDatabase();
		if (database == null) {
			// An unavailable database yields an empty list, the same result as a query that
			// matched nothing.
			return airports;
		}
		Cursor cursor = database.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			Airport airport = new Airport();
			airport.setId(cursor.getInt(0));
			airport.setName(cursor.getString(1));
			airport.setCode(cursor.getString(2));
			airport.setNameEn(cursor.getString(3));
			airport.setCityId(cursor.getString(4));
			airports.add(airport);
		}
		cursor.close();
		database.close();
		
		return airports;
	}
}
