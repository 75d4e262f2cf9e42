package com.telrivia.admin.model;

/**
 * Quantity and price are strings, so a line total needs parsing first, e.g. quantity "3" and price
 * "2.50" give 7.50.
 */
public class ProductInfo {
	
	private String name;
	
	private String code;
	
	private String type;
	
	private String unit;
	
	private String quantity;
	
	private String price;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
	
}
