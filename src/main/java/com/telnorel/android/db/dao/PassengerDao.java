/*
 * Reads a passenger by id, lists passengers with an optional raw SQL condition, and deletes a
 * passenger by id. Each method opens its own connection through the inherited openDatabase and
 * closes it before returning. The two readers map the same thirteen columns in the same positional
 * order.
 */
package com.telnorel.android.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnorel.android.db.pojo.Passenger;

import java.util.ArrayList;
import java.util.List;

public final class PassengerDao extends DatabaseHelper {

	public PassengerDao(Context context) {
		super(context);
	}

	/**
	 * 根据id查询旅客
	 * @param id
	 * @return
	 */
	public final Passenger getPassenger(int id) {
		// The object is created before the query, so an id with no row returns an empty Passenger
		// with unset fields, not null. null is returned only when the database cannot be opened.
		Passenger passenger = new Passenger();
		
		String sql = "SELECT id,name,idtype,pid,birthday,pinyin,country,valid,createTime,phone,lastName,firstName,sex FROM passenger WHERE id="+id;
		SQLiteDatabase database = openDatabase();
		if (database == null) {
			return null;
		}
		Cursor cursor = database.rawQuery(sql, null);
		// Each row overwrites the same object, so if several rows matched, the last one would be
		// returned.
		while (cursor.moveToNext()) {
			passenger.setId(cursor.getInt(0));
			passenger.setName(cursor.getString(1));
			passenger.setIdtype(cursor.getString(2));
			passenger.setPid(cursor.getString(3));
			passenger.setBirthday(cursor.getString(4));
			passenger.setPinyin(cursor.getString(5));
			passenger.setCountry(cursor.getString(6));
			passenger.setValid(cursor.getString(7));
			passenger.setCreateTime(cursor.getString(8));
			passenger.setPhone(cursor.getString(9));
			passenger.setLastName(cursor.getString(10));
			passenger.setFirstName(cursor.getString(11));
			passenger.setSex(cursor.getString(12));
		}
		cursor.close();
		database.close();
		
		return passenger;
	}
	
	/**
	 * 获得旅客列表
	 * @return
	 */
	public final List getPassengers(String condition) {
		List passengers = new ArrayList();
		
		String sql = "SELECT id,name,idtype,pid,birthday,pinyin,country,valid,createTime,phone,lastName,firstName,sex FROM passenger";
		if (condition != null && !condition.equals("")) {
			// The descending id order is added only together with a condition. Without one, the
			// full table comes back in SQLite's default order.
			sql = sql + " WHERE " + condition + " ORDER BY id DESC ";
		}
		SQLiteDatabase database = openDatabase();
		if (database == null) {
			return passengers;
		}
		Cursor cursor = database.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			Passenger passenger = new Passenger();
			passenger.setId(cursor.getInt(0));
			passenger.setName(cursor.getString(1));
			passenger.setIdtype(cursor.getString(2));
			passenger.setPid(cursor.getString(3));
			passenger.setBirthday(cursor.getString(4));
			passenger.setPinyin(cursor.getString(5));
			passenger.setCountry(cursor.getString(6));
			passenger.setValid(cursor.getString(7));
			passenger.setCreateTime(cursor.getString(8));
			passenger.setPhone(cursor.getString(9));
			passenger.setLastName(cursor.getString(10));
			passenger.setFirstName(cursor.getString(11));
			passenger.setSex(cursor.getString(12));
			passengers.add(passenger);
		}
		cursor.close();
		database.close();
		
		return passengers;
	}
	
	/**
	 * 删除旅客信息
	 * @param id
	 */
	public final void deletePassenger(int id) {
		SQLiteDatabase database = openDatabase();
		if (database == null) {
			return;
		}
		// The id is inlined into the WHERE clause, and an id with no row deletes nothing without
		// any error.
		database.delete("passenger", " id="+id, null);
		database.close();
	}
}
