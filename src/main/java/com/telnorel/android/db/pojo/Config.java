/*
 * Holds the single config row with a version string and updateTime. DomesticNextSubmitThread
 * writes the contact phone into updateTime and treats a non-empty value as allowing an order.
 */
package com.telnorel.android.db.pojo;

/**
 * One row of table config. updateTime holds the user's contact phone, not a time.
 */
public class Config extends Base {
	
	public String version;
	public String updateTime;
	
	public String getVersion() {
		return version;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
