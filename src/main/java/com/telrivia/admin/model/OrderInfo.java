/*
 * Holds nine strings plus a nested AddressInfo. Setters store values unchanged, and only getAvatar
 * alters what it returns. The class is Serializable, so Java object streams write the nested
 * address along with it.
 */
package com.telrivia.admin.model;

import com.telrivia.admin.util.StringUtil;

import java.io.Serializable;

public class OrderInfo implements Serializable {
	// 好友ID
	private String friendId;

	// 真实姓名
	private String name;
	
	private String mobile;
	
	private String avatar;
	
	private String levelName;
	
	private String status;
	
	private String intro;
	
	/**
	 * Stored as a string exactly as set. Nothing here converts it to a boolean, so its format is
	 * whatever the caller supplied.
	 */
	private String isFans;
	
	private String letter;
	
	/**
	 * AddressInfo also implements Serializable, so an instance with an address set serializes
	 * whole. setAddress keeps the reference it is given and getAddress returns that same object,
	 * so changes made through either show up here.
	 */
	private AddressInfo address;

	public AddressInfo getAddress() {
		return address;
	}

	public void setAddress(AddressInfo address) {
		this.address = address;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public String getFriendId() {
		return friendId;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * When StringUtil.isEmpty reports the avatar as empty, callers get null, so a null test covers
	 * both the unset and the blank case.
	 */
	public String getAvatar() {
		if(StringUtil.isEmpty(avatar)) return null;
		return avatar;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getIntro() {
		return intro;
	}

	public void setIsFans(String isFans) {
		this.isFans = isFans;
	}

	public String getIsFans() {
		return isFans;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMobile() {
		return mobile;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	public String getLetter() {
		return letter;
	}
	
}
