package com.telrivia.admin.model;

import java.io.Serializable;

/**
 * OrderInfo holds one of these, so this class must stay Serializable; otherwise serializing an
 * order throws NotSerializableException.
 */
public class AddressInfo implements Serializable {

	private String province;

	private String city;
	
	private String district;

	private String street;

	/**
	 * Zip and phone are strings, so leading zeros survive. Turning them into numbers would drop
	 * them, e.g. "010" becomes 10.
	 */
	private String zip;

	private String phone;

	private String name;

	private String detail;
	
	// 此地址的标签
	private String tag;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	
}
