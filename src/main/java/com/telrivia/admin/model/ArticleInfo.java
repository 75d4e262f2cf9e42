package com.telrivia.admin.model;

/**
 * Coupon fields are plain strings with no checks. Intro and status come back exactly as set, or
 * null until set, so their format is whatever the caller supplied.
 */
public class ArticleInfo {
	
	private String couponId;
	
	private String couponName;
	
	private String intro;
	
	private String money;
	
	private String status;
	
	private String validity;

	private String couponType;
	
	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public String getCouponName() {
		return couponName;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getValidity() {
		return validity;
	}

	public void setValidity(String validity) {
		this.validity = validity;
	}

	public String getCouponType() {
		return couponType;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}
	
}
