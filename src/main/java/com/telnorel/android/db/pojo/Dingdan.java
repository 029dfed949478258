/*
 * Holds one order record as thirteen public String fields, each with a getter and setter that
 * store and return the value unchanged. Nothing is parsed or checked, so a null or empty value
 * stays as given. toString renders the record by reflection over the fields declared in this
 * class.
 */
package com.telnorel.android.db.pojo;

import java.io.Serializable;
import java.lang.reflect.Field;

public class Dingdan extends Base implements Serializable{
	
	public String createTime;
	public String type;
	public String data;
	public String description;
	public String status;
	public String price;
	public String pnr;
	public String go;
	public String back;
	public String search;
	public String ticket;
	public String orderId;
	public String flag;
		
	public String getBack() {
		return back;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getData() {
		return data;
	}
	public String getDescription() {
		return description;
	}
	public String getFlag() {
		return flag;
	}
	public String getGo() {
		return go;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getPnr() {
		return pnr;
	}
	public String getPrice() {
		return price;
	}
	public String getSearch() {
		return search;
	}
	public String getStatus() {
		return status;
	}
	public String getTicket() {
		return ticket;
	}
	public String getType() {
		return type;
	}
	public void setBack(String back) {
		this.back = back;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setData(String data) {
		this.data = data;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setGo(String go) {
		this.go = go;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setPnr(String pnr) {
		this.pnr = pnr;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setSearch(String search) {
		this.search = search;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * Builds text such as Dingdan[id=7, type=A, price=120] when only type and price are set: the
	 * inherited id comes first, then each non-null declared field as name=value.
	 */
	@Override
	public String toString() {
		// getDeclaredFields returns only fields declared in this class, not those of Base, and in
		// no guaranteed order, so the order of pairs in the output may vary between runs.
		Field[] fields = getClass().getDeclaredFields();
		String[] names = field2Name(fields);
		
		String fstr = "";
		try {
			// names[i] and values[i] are read with the same index, so both arrays must be built
			// from the same fields array in the same order.
			Object[] values = field2Value(fields, this);
			for (int i=0;i<names.length;i++) {
				if (!names[i].equals("serialVersionUID") && !names[i].equals("id") && values[i] != null) {
					// The cast holds because every field declared here is a String. A non-String
					// field added later would throw ClassCastException, and the catch below would
					// leave fstr cut short at that field.
					fstr += ", " + names[i] + "=" + (String)values[i];
				}
			}	
		} catch (Exception e) {
			// On failure the trace is only printed, and the method still returns the id plus
			// whatever pairs were appended before the error.
			e.printStackTrace();
		}

		return "Dingdan[id=" + id + fstr + "]";
	}
	

	
}
