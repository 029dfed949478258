/*
 * Gives every table holder an Integer id and reflection helpers that read a subclass's fields by
 * name. Insert and update code gets column values from getContentValues, which turns each field
 * into a column of the same name.
 */
package com.telnorel.android.db.pojo;

import android.content.ContentValues;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Common base of the table holders: the row id, and the reflective helpers the subclasses' toString
 * and DatabaseHelper's insert/update use.
 */
public class Base {
	
	public Integer id;
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	
	/**
	 * 字段名数组
	 * @param fields
	 * @return
	 */
	public String[] field2Name(Field[] fields) {
		// The output is index-aligned with the input, so names[i] pairs with values[i] from
		// field2Value for the same array.
		String[] names = new String[fields.length];
		for (int i = 0; i < fields.length; i++) {
			names[i] = fields[i].getName();
		}
		return names;
	}
	
	/**
	 * 字段值数组，与fields一一对应
	 * @param fields
	 * @param obj
	 * @return
	 * @throws IllegalAccessException
	 */
	public Object[] field2Value(Field[] fields, Object obj) throws IllegalAccessException {
		Object[] values = new Object[fields.length];
		for (int i = 0; i < fields.length; i++) {
			// setAccessible lets private fields be read, and an empty fields array gives an empty
			// result.
			fields[i].setAccessible(true);
			values[i] = fields[i].get(obj);
		}
		return values;
	}
	
	/**
	 * 插入/更新用的列值：本类声明的非静态字段(id除外)，以字段名为列名，空值不放入
	 * @param base
	 * @return
	 */
	public ContentValues getContentValues(Base base) {
		ContentValues values = new ContentValues();
		// getDeclaredFields returns only the runtime class's own fields, so fields inherited from
		// a middle class are not included.
		Field[] fields = base.getClass().getDeclaredFields();
		try {
			for (Field field : fields) {
				if (Modifier.isStatic(field.getModifiers()) || field.getName().equals("id")) {
					continue;
				}
				field.setAccessible(true);
				Object value = field.get(base);
				// A null field gives no key at all rather than a null value, and every other value
				// is stored as its toString text.
				if (value != null) {
					values.put(field.getName(), value.toString());
				}
			}
		} catch (Exception e) {
			// If reading a field fails, the columns gathered so far are still returned.
			e.printStackTrace();
		}
		return values;
	}
}
