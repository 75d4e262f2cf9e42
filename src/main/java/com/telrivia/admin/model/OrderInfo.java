package com.telrivia.admin.model;

import com.telrivia.admin.util.StringUtil;

import java.io.Serializable;

/**
 * This is serialized together with its AddressInfo, so any new field type must be serializable as
 * well.
 */
public class OrderInfo implements Serializable {
	// 订单号
	private String orderNo;

	// 下单时间
	private String createTime;
	
	private String shopName;
	
	private String note;
	
	private String payType;
	
	private String status;
	
	/**
	 * Amount and total are text and are never parsed here, so "0.50" stays "0.50". Any arithmetic
	 * needs parsing by the caller.
	 */
	private String amount;
	
	private String payTime;
	
	private String total;
	
	private AddressInfo address;

	public AddressInfo getAddress() {
		return address;
	}

	public void setAddress(AddressInfo address) {
		this.address = address;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * When StringUtil.isEmpty reports the note as empty, callers get null, so a null test covers
	 * both the unset and the blank case.
	 */
	public String getNote() {
		if(StringUtil.isEmpty(note)) return null;
		return note;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getPayType() {
		return payType;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getAmount() {
		return amount;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopName() {
		return shopName;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getTotal() {
		return total;
	}
	
}
