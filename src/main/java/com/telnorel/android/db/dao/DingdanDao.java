/*
 * Reads dingdan rows, either as a filtered list ordered newest first or as a single row looked up
 * by orderId. Both methods map the same fourteen columns by position in the same order. A column
 * change must therefore be made in both SELECT strings and both mapping blocks.
 */
package com.telnorel.android.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnorel.android.db.pojo.Dingdan;

import java.util.ArrayList;
import java.util.List;

public final class DingdanDao extends DatabaseHelper {

	public DingdanDao(Context context) {
		super(context);
	}

	/**
	 * 查询订单
	 * @param condition
	 * @return
	 */
	public final List getDingdans(String condition) {
		List list = new ArrayList();
		
		String sql = "SELECT id,status,type,search,ticket,go,back,orderId,pnr,description,data,price,createTime,flag FROM dingdan";
		if (condition != null && !condition.equals("")) {
			sql = sql + " WHERE " + condition;
		}
		// ORDER BY is added after the optional WHERE, so descending id order applies with or
		// without a condition and the highest id comes first.
		sql = sql + " ORDER BY id DESC";
		
		SQLiteDatabase database = openDatabase();
		if (database == null) {
			// An unavailable database returns the empty list, indistinguishable from no matching
			// rows.
			return list;
		}
		Cursor cursor = database.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			Dingdan dingdan = new Dingdan();
			dingdan.setId(cursor.getInt(0));
			dingdan.setStatus(cursor.getString(1));
			dingdan.setType(cursor.getString(2));
			dingdan.setSearch(cursor.getString(3));
			dingdan.setTicket(cursor.getString(4));
			dingdan.setGo(cursor.getString(5));
			dingdan.setBack(cursor.getString(6));
			dingdan.setOrderId(cursor.getString(7));
			dingdan.setPnr(cursor.getString(8));
			dingdan.setDescription(cursor.getString(9));
			dingdan.setData(cursor.getString(10));
			dingdan.setPrice(cursor.getString(11));
			dingdan.setCreateTime(cursor.getString(12));
			dingdan.setFlag(cursor.getString(13));
			list.add(dingdan);
		}
		cursor.close();
		database.close();
		return list;
	}
	
	/**
	 * 根据订单号查询订单
	 * @param orderId
	 * @return
	 */
	public final Dingdan getDingdanByOrderId(String orderId) {
		String sql = "SELECT id,status,type,search,ticket,go,back,orderId,pnr,description,data,price,createTime,flag FROM dingdan WHERE orderId=?";
		
		SQLiteDatabase database = openDatabase();
		if (database == null) {
			return null;
		}
		// String.valueOf turns a null orderId into the text "null". Such a call matches only a row
		// whose orderId is that literal string, never a NULL column.
		Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(orderId)});
		Dingdan dingdan = null;
		while (cursor.moveToNext()) {
			dingdan = new Dingdan();
			dingdan.setId(cursor.getInt(0));
			dingdan.setStatus(cursor.getString(1));
			dingdan.setType(cursor.getString(2));
			dingdan.setSearch(cursor.getString(3));
			dingdan.setTicket(cursor.getString(4));
			dingdan.setGo(cursor.getString(5));
			dingdan.setBack(cursor.getString(6));
			dingdan.setOrderId(cursor.getString(7));
			dingdan.setPnr(cursor.getString(8));
			dingdan.setDescription(cursor.getString(9));
			dingdan.setData(cursor.getString(10));
			dingdan.setPrice(cursor.getString(11));
			dingdan.setCreateTime(cursor.getString(12));
			dingdan.setFlag(cursor.getString(13));
			// Only the first match is mapped. With no ORDER BY, if several rows share an orderId,
			// whichever SQLite returns first wins.
			break;
		}
		cursor.close();
		database.close();
		// This is null both when no row matched and when the database could not be opened.
		return dingdan;
	}
}
