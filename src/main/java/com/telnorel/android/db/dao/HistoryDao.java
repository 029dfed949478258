/*
 * Returns recent history rows of one ticket type, optionally narrowed to a single from/to route.
 * The query is assembled in steps: type filter, optional route parameters, then newest-first
 * ordering and a row limit.
 */
package com.telnorel.android.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnorel.android.db.pojo.History;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询历史信息Dao
 *  
 */
public final class HistoryDao extends DatabaseHelper {
	public HistoryDao(Context context) {
		super(context);
	}

	/**
	 * 查询历史信息
	 * @param type
	 * @param fromCode
	 * @param toCode
	 * @param limit
	 * @return
	 */
	public final List getHistories(int type, String fromCode, String toCode, int limit) {
		List histories = new ArrayList();
		
		String sql = "SELECT id, fromName, fromCode, toName, toCode, ticketType FROM history" +
				     " WHERE ticketType=" + type;
		String[] args = null;
		// The route filter applies only when both codes are non-null; if either is null, every
		// route of that type is returned.
		if (fromCode != null && toCode != null) {
			sql = sql + " AND fromCode=? AND toCode=? ";
			args = new String[]{fromCode, toCode};
		}
		
		// The result is newest first and capped at limit rows; SQLite treats a negative limit as
		// no cap.
		sql = sql + " ORDER BY id DESC LIMIT " + limit;
		SQLiteDatabase database = openDatabase();
		if (database == null) {
			return histories;
		}
		// args stays null when no placeholders were added, matching the query without route
		// filter.
		Cursor cursor = database.rawQuery(sql, args);
		while (cursor.moveToNext()) {
			History history = new History();
			history.setId(cursor.getInt(0));
			history.setFromName(cursor.getString(1));
			history.setFromCode(cursor.getString(2));
			history.setToName(cursor.getString(3));
			history.setToCode(cursor.getString(4));
			history.setTicketType(cursor.getString(5));
			histories.add(history);
		}
		cursor.close();
		database.close();
		
		return histories;
	}
}
