/*
 * Holds one city entry as five public Strings: a code, two names, a first letter and an acronym.
 * Setters store values unchanged with no checks, so firstLetter may hold several characters or
 * none.
 */
package com.telnorel.android.db.pojo;

public class Domestic extends Base {
	
	public String cityCode;
	public String cityEName;
	public String cityName;
	public String firstLetter;
	public String acronym;
	
	public String getCityCode() {
		return cityCode;
	}
	public String getCityEName() {
		return cityEName;
	}
	public String getCityName() {
		return cityName;
	}
	public String getFirstLetter() {
		return firstLetter;
	}
	public void setAcronym(String acronym) {
		this.acronym = acronym;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public void setCityEName(String cityEName) {
		this.cityEName = cityEName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

}
