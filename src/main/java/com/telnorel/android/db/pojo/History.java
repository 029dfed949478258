/*
 * Holds one history row, a search from one place to another with a name and a code for each end
 * and a ticket type code. All values are strings, and the field names double as column names when
 * the row is written through Base.getContentValues.
 */
package com.telnorel.android.db.pojo;

/**
 * One row of table history. ticketType is 1 domestic, 2 international, 3 flight status.
 */
public class History extends Base {
	
	public String fromName;
	public String fromCode;
	public String toName;
	public String toCode;
	/**
	 * Kept as text such as "1", not as a number, so compare it as a string.
	 */
	public String ticketType;
	
	public String getFromName() {
		return fromName;
	}
	public String getFromCode() {
		return fromCode;
	}
	public String getToName() {
		return toName;
	}
	public String getToCode() {
		return toCode;
	}
	public String getTicketType() {
		return ticketType;
	}
	public void setFromName(String fromName) {
		this.fromName = fromName;
	}
	public void setFromCode(String fromCode) {
		this.fromCode = fromCode;
	}
	public void setToName(String toName) {
		this.toName = toName;
	}
	public void setToCode(String toCode) {
		this.toCode = toCode;
	}
	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}
}
