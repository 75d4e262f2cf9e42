package com.telrivia.admin.model;

import com.telrivia.admin.util.StringUtil;

/**
 * Member details are kept as unvalidated strings. Most getters return the stored value unchanged,
 * empty strings included; only getCarOwned and getOccupation replace empty values. This class is
 * not Serializable, unlike UserProfile and OrderInfo, so ObjectOutputStream cannot write it.
 */
public class MemberInfo {

	private String memo;

	private String cardNo;

	private String email;

	private String occupation;

	private String lastLogin;
	
	private String hobby;
	
	// 工作单位
	private String company;
	
	/**
	 * Height and weight are text, so a string comparison ranks "99" above "180". Parse them before
	 * comparing or sorting.
	 */
	private String height;
	
	private String weight;
	
	// 民族
	private String nation;
	
	// 宗教
	private String religion;
	
	// 婚姻状态
	private String marital;
	
	// 文化水平
	private String education;
	
	// 家乡
	private String hometown;
	
	// 薪资
	private String salary;
	
	// 年底推薪
	private String bonus;
	
	// 吸烟
	private String smoking;
	
	// 喝酒
	private String drinking;
	
	// 血型
	private String bloodType;
	
	// 是否有子女
	private String children;
	
	// 是否有宠物
	private String pet;
	
	// 是否有护照
	private String passport;
	
	// 是否有车
	private String carOwned;
	
	// 房产
	private String house;
	
	// 家用轿车
	private String vehicle;
	
	// 头像
	private String photo;
	
	// 个人网站
	private String website;

	public String getHobby() {
		return hobby;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public String getChildren() {
		return children;
	}

	public void setChildren(String children) {
		this.children = children;
	}

	public String getHometown() {
		return hometown;
	}

	public void setHometown(String hometown) {
		this.hometown = hometown;
	}

	public String getVehicle() {
		return vehicle;
	}

	public void setVehicle(String vehicle) {
		this.vehicle = vehicle;
	}

	public String getPassport() {
		return passport;
	}

	public void setPassport(String passport) {
		this.passport = passport;
	}

	public String getBonus() {
		return bonus;
	}

	public void setBonus(String bonus) {
		this.bonus = bonus;
	}

	/**
	 * Salary and bonus are text too, so totals need parsing, and Integer.parseInt on an empty
	 * string throws NumberFormatException.
	 */
	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public String getMarital() {
		return marital;
	}

	public void setMarital(String marital) {
		this.marital = marital;
	}

	public String getPet() {
		return pet;
	}

	public void setPet(String pet) {
		this.pet = pet;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getHouse() {
		return house;
	}

	public void setHouse(String house) {
		this.house = house;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	/**
	 * When StringUtil.isEmpty reports carOwned as empty, callers get "0" instead. As a result, an
	 * empty value and a stored "0" read the same.
	 */
	public String getCarOwned() {
		if(StringUtil.isEmpty(carOwned)) return "0";
		return carOwned;
	}

	public void setCarOwned(String carOwned) {
		this.carOwned = carOwned;
	}

	public String getReligion() {
		return religion;
	}

	public void setReligion(String religion) {
		this.religion = religion;
	}

	public String getNation() {
		return nation;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public String getDrinking() {
		return drinking;
	}

	public void setDrinking(String drinking) {
		this.drinking = drinking;
	}

	public String getSmoking() {
		return smoking;
	}

	public void setSmoking(String smoking) {
		this.smoking = smoking;
	}

	public String getBloodType() {
		return bloodType;
	}

	public void setBloodType(String bloodType) {
		this.bloodType = bloodType;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Unlike getCarOwned, an empty occupation maps to null rather than a default, so callers must
	 * check for null.
	 */
	public String getOccupation() {
		if(StringUtil.isEmpty(occupation)) return null;
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public String getLastLogin() {
		return lastLogin;
	}

	public void setLastLogin(String lastLogin) {
		this.lastLogin = lastLogin;
	}

}
