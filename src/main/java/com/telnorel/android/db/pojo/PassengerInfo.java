package com.telnorel.android.db.pojo;

/**
 * Holds one passenger's contact details. The accessors are final, so a subclass cannot override
 * them.
 */
public class PassengerInfo {
	private String name;
	private String idNumber;
	private String phone;
	private String email;

	public final String getName() {
		return name;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final String getIdNumber() {
		return idNumber;
	}
	public final void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}
	public final String getPhone() {
		return phone;
	}
	public final void setPhone(String phone) {
		this.phone = phone;
	}
	public final String getEmail() {
		return email;
	}
	public final void setEmail(String email) {
		this.email = email;
	}
	
}
