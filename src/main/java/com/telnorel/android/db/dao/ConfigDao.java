/*
 * Fetches the single configuration row with id 1 and maps it into a Config object. It returns null
 * when the database cannot be opened, when no such row exists, or when any exception is caught and
 * logged.
 */
package com.telnorel.android.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnorel.android.db.pojo.Config;

public final class ConfigDao extends DatabaseHelper {
	
	public ConfigDao(Context context) {
		super(context);
	}
	
	/**
	 * 返回配置对象 
	 * @return
	 */
	public final Config getConfig() {
		Config config = null;
		try {
			String sql = "SELECT id,version,updateTime FROM config WHERE id="+1;
			SQLiteDatabase database = openDatabase();
			if (database == null) {
				return null;
			}
			Cursor cursor = database.rawQuery(sql, null);
			// Only the first row is read; with id fixed at 1 there is at most one.
			if (cursor.moveToNext()) {
				config = new Config();
				config.setId(cursor.getInt(0));
				config.setVersion(cursor.getString(1));
				config.setUpdateTime(cursor.getString(2));
			}
			cursor.close();
			database.close();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return config;
	}

}
