/*
 * A plain holder whose seven fields, money amounts included, are all strings, so nothing here
 * parses, rounds or checks a value; each setter stores its argument as given, null included, and
 * each getter hands it back unchanged.
 */
package com.telnorel.android.db.pojo;

/**
 * Holds one passenger's contact details and fares. The accessors are final, so a subclass cannot
 * override them.
 */
public class PassengerInfo {
	private String name;
	private String idNumber;
	private String phone;
	private String email;
	/**
	 * Price, tax and total are set independently and the total is never derived from the other
	 * two, so a caller that changes one must update the others itself.
	 */
	private String price;
	private String tax;
	private String totalPrice;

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
	public final String getPrice() {
		return price;
	}
	public final void setPrice(String price) {
		this.price = price;
	}
	public final String getTax() {
		return tax;
	}
	public final void setTax(String tax) {
		this.tax = tax;
	}
	public final String getTotalPrice() {
		return totalPrice;
	}
	public final void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	
}
