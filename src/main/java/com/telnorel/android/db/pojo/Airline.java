/*
 * Holds one airline row as three strings; because Base.getContentValues uses field names as column
 * names, renaming a field renames the column it writes.
 */
package com.telnorel.android.db.pojo;

/**
 * One row of table airline.
 */
public class Airline extends Base {
	
	public String name;
	public String code;
	public String nameEn;
	
	public String getName() {
		return name;
	}
	public String getCode() {
		return code;
	}
	public String getNameEn() {
		return nameEn;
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
}
