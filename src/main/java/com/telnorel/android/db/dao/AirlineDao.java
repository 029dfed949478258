/*
 * Reads airline rows from the shared SQLite database into a list of Airline objects. The call
 * opens the database through the inherited openDatabase, runs one query, copies the columns by
 * position and closes the cursor and the database before returning.
 */
package com.telnorel.android.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnorel.android.db.pojo.Airline;

import java.util.ArrayList;
import java.util.List;

public final class AirlineDao extends DatabaseHelper {
	
	public AirlineDao(Context context) {
		super(context);
	}

	/**
	 * 获取航空公司
	 * @param condition
	 * @return
	 */
	public final List getAirlines(String condition) {
		List airlines = new ArrayList();
		
		String sql = "SELECT id, name, code, nameEn FROM airline";
		// The condition is appended as-is after WHERE, so it must be a complete SQL expression; a
		// null or empty condition returns every airline.
		if (condition != null && !condition.equals("")) {
			sql = sql + " WHERE " + condition;
		}
		SQLiteDatabase database = openDatabase();
		if (database == null) {
			// openDatabase gives null when external storage is unavailable, and the caller then
			// gets an empty list rather than an exception.
			return airlines;
		}
		Cursor cursor = database.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			Airline airline = new Airline();
			airline.setId(cursor.getInt(0));
			airline.setName(cursor.getString(1));
			airline.setCode(cursor.getString(2));
			airline.setNameEn(cursor.getString(3));
			airlines.add(airline);
		}
		cursor.close();
		database.close();
		 
		return airlines;
	}
}
