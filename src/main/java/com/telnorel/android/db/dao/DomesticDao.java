/*
 * Looks up domestic city rows, either one by exact cityName or the whole table. getDomesticByName
 * catches every exception and reports it as null; getAllDomestics does not catch, so query errors
 * reach the caller.
 */
package com.telnorel.android.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnorel.android.db.pojo.Domestic;

import java.util.ArrayList;
import java.util.List;

/**
 * 国内城市Dao 
 * 
 */
public final class DomesticDao extends DatabaseHelper {
	
	public DomesticDao(Context context) {
		super(context);
	}

	/**
	 * 根据城市名字查找城市信息
	 * @param name
	 * @return
	 */
	public final Domestic getDomesticByName(String name) {
		Domestic domestic = null;
		try {
			String sql = "SELECT id, cityName, cityCode, cityEName, firstLetter, acronym FROM domestic WHERE cityName=?";
			SQLiteDatabase database = openDatabase();
			if (database == null) {
				domestic = null;
			} else {
				// A null name becomes the string "null" through String.valueOf and is compared as
				// that text.
				Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(name)});
				// Only the first matching row is used when several cities share a name.
				if (cursor.moveToNext()) {
					domestic = new Domestic();
					domestic.setId(cursor.getInt(0));
					domestic.setCityName(cursor.getString(1));
					domestic.setCityCode(cursor.getString(2));
					domestic.setCityEName(cursor.getString(3));
					domestic.setFirstLetter(cursor.getString(4));
					domestic.setAcronym(cursor.getString(5));
				}
				cursor.close();
				database.close();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return domestic;
	}
	
	/**
	 * 获取所有国内城市
	 * @return
	 */
	public final List getAllDomestics() {
		List domestics = new ArrayList();
		
		// There is no ORDER BY, so the list follows whatever order SQLite returns.
		String sql = "SELECT id, cityName, cityCode, cityEName, firstLetter, acronym FROM domestic";
		SQLiteDatabase database = openDatabase();
		if (database == null) {
			return domestics;
		}
		Cursor cursor = database.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			Domestic domestic = new Domestic();
			domestic.setId(cursor.getInt(0));
			domestic.setCityName(cursor.getString(1));
			domestic.setCityCode(cursor.getString(2));
			domestic.setCityEName(cursor.getString(3));
			domestic.setFirstLetter(cursor.getString(4));
			domestic.setAcronym(cursor.getString(5));
			domestics.add(domestic);
		}
		cursor.close();
		database.close();
		
		return domestics;
	}
}
