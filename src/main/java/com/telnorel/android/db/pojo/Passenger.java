/*
 * Holds one passenger row. Every field is a string, including birthday, createTime and sex, so no
 * format is enforced here. Callers that need a date or number must parse it themselves. The full
 * name and its lastName and firstName parts are kept as separate fields, and nothing here keeps
 * them consistent. When the row is written through Base.getContentValues, each field name becomes
 * a column name, and null fields are left out of the insert or update.
 */
package com.telnorel.android.db.pojo;

/**
 * One row of table passenger. idtype is '1' for a domestic passenger, '2' for an international one.
 */
public class Passenger extends Base {
	
	public String name;
	/**
	 * Compared as text, so '1' and 1 are not interchangeable.
	 */
	public String idtype;
	public String pid;
	public String birthday;
	public String pinyin;
	public String country;
	public String valid;
	public String createTime;
	public String phone;
	public String sex;
	public String lastName;
	public String firstName;
	
	public String getName() {
		return name;
	}
	public String getIdtype() {
		return idtype;
	}
	public String getPid() {
		return pid;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getPinyin() {
		return pinyin;
	}
	public String getCountry() {
		return country;
	}
	public String getValid() {
		return valid;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getPhone() {
		return phone;
	}
	public String getSex() {
		return sex;
	}
	public String getLastName() {
		return lastName;
	}
	public String getFirstName() {
		return firstName;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setIdtype(String idtype) {
		this.idtype = idtype;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public void setValid(String valid) {
		this.valid = valid;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
}
