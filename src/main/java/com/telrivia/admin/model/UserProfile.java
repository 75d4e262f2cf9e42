package com.telrivia.admin.model;

import com.telrivia.admin.util.StringUtil;

import java.io.Serializable;

/**
 * Profile fields are kept as plain strings. The class is Serializable, so every field type added
 * here must be serializable too, or writing an instance fails.
 */
public class UserProfile implements Serializable {

	private String token;
	/**用户的昵称*/
	private String nickname;
	/**用户的手机号*/
	private String phone;
	/**用户的邮箱*/
	private String email;
	/**用户的生日*/
	private String birthday;
	/**用户的城市*/
	private String city;
	/**用户的行政区*/
	private String region;
	/**用户的性别*/
	private String gender;
	/**用户的具体地址*/
	private String address;
	
	/**用户签名*/
	private String signature;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * When StringUtil.isEmpty reports the stored phone as empty, this returns null. Callers then
	 * have only one case to test instead of telling an unset phone from a blank one.
	 */
	public String getPhone() {
		if(StringUtil.isEmpty(phone)) return null;
		return phone;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getEmail() {
		return email;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getGender() {
		return gender;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getRegion() {
		return region;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getSignature() {
		return signature;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}
}
