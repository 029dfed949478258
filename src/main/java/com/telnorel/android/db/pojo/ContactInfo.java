/*
 * Plain name and number pair. It does not extend Base, so it has no id and cannot be passed to
 * getContentValues.
 */
package com.telnorel.android.db.pojo;

/**
 * A phone contact's name and number, read from the address book. Not a table row.
 */
public class ContactInfo {
	
	public String name;
	public String number;
	
	public String getName() {
		return name;
	}
	public String getNumber() {
		return number;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNumber(String number) {
		this.number = number;
	}
}
