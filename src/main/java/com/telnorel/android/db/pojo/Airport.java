/*
 * Holds one airport row, linked to a city through cityId, which is kept as a string.
 * Base.getContentValues turns each field name into a column name, so a field's name must match its
 * column.
 */
package com.telnorel.android.db.pojo;

/**
 * One row of table airport.
 */
public class Airport extends Base {
	
	public String name;
	public String code;
	public String nameEn;
	/**
	 * Stored and written as text, like every other field here.
	 */
	public String cityId;
	
	public String getName() {
		return name;
	}
	public String getCode() {
		return code;
	}
	public String getNameEn() {
		return nameEn;
	}
	public String getCityId() {
		return cityId;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setNameEn(String nameEn) {
		this.nameEn = nameEn;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
}
