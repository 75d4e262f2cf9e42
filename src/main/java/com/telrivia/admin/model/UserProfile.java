package com.telrivia.admin.model;

import com.telrivia.admin.util.StringUtil;

import java.io.Serializable;

/**
 * Ad fields are kept as plain strings. The class is Serializable, so every field type added
 * here must be serializable too, or writing an instance fails.
 */
public class UserProfile implements Serializable {

	private String advId;
	/**广告名称*/
	private String name;
	/**广告图片地址*/
	private String imageUrl;
	/**联系方式*/
	private String contact;
	/**链接*/
	private String url;
	/**备注*/
	private String remark;
	/**是否已看*/
	private String isSee;
	/**是否已收藏*/
	private String isCollect;
	/**优惠券名称*/
	private String couponName;
	
	/**广告金额*/
	private String money;

	public String getAdvId() {
		return advId;
	}

	public void setAdvId(String advId) {
		this.advId = advId;
	}

	/**
	 * When StringUtil.isEmpty reports the stored imageUrl as empty, this returns null. Callers then
	 * have only one case to test instead of telling an unset imageUrl from a blank one.
	 */
	public String getImageUrl() {
		if(StringUtil.isEmpty(imageUrl)) return null;
		return imageUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContact() {
		return contact;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getIsCollect() {
		return isCollect;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIsSee() {
		return isSee;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCouponName() {
		return couponName;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

	public String getMoney() {
		return money;
	}

	public void setIsSee(String isSee) {
		this.isSee = isSee;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public void setMoney(String money) {
		this.money = money;
	}
}
