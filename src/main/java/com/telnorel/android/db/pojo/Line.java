/*
 * Holds a from/to pair as four public Strings, flyFrom and flyTo each with a matching name field.
 * The accessors pass values through unchanged and do not check that the two ends differ.
 */
package com.telnorel.android.db.pojo;

public class Line extends Base {
	
	public String flyFrom;
	public String flyFromName;
	public String flyTo;
	public String flyToName;
	
	public String getFlyFrom() {
		return flyFrom;
	}
	public String getFlyFromName() {
		return flyFromName;
	}
	public String getFlyTo() {
		return flyTo;
	}
	public String getFlyToName() {
		return flyToName;
	}
	public void setFlyFrom(String flyFrom) {
		this.flyFrom = flyFrom;
	}
	public void setFlyFromName(String flyFromName) {
		this.flyFromName = flyFromName;
	}
	public void setFlyTo(String flyTo) {
		this.flyTo = flyTo;
	}
	public void setFlyToName(String flyToName) {
		this.flyToName = flyToName;
	}
}
