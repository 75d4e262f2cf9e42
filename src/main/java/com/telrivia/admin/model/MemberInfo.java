package com.telrivia.admin.model;

import com.telrivia.admin.util.StringUtil;

/**
 * Member details are kept as unvalidated strings. Most getters return the stored value unchanged,
 * empty strings included; only getPoint and getAvatar replace empty values. This class is
 * not Serializable, unlike UserProfile and OrderInfo, so ObjectOutputStream cannot write it.
 */
public class MemberInfo {

	private String todayOtherGold;

	private String token;

	private String mobile;

	private String avatar;

	private String work;
	
	private String password;
	
	// 用户ID
	private String memberId;
	
	private String levelName;
	
	private String marry;
	
	// 省份编号
	private String provinceId;
	
	// 省份名称
	private String provinceName;
	
	// 驾驶证级别
	private String drive;
	
	// 真实姓名
	private String name;
	
	// 年龄
	private String age;
	
	// 城市编号
	private String cityId;
	
	// 城市名称
	private String cityName;
	
	// 地区编号
	private String regionId;
	
	// 地区名称
	private String regionName;
	
	// 性别
	private String sex;
	
	// 趣币总额
	private String advance;
	
	// 听粉总数
	private String fansNum;
	
	// 兴趣领域
	private String care;
	
	// 会员积分
	private String point;
	
	// 级别成长值
	private String levelMax;
	
	// 当前成长值
	private String levelApproach;
	
	// 我的积分
	private String myGold;
	
	// 今日获得积分
	private String todayGetGold;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getAdvance() {
		return advance;
	}

	public void setAdvance(String advance) {
		this.advance = advance;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getLevelApproach() {
		return levelApproach;
	}

	public void setLevelApproach(String levelApproach) {
		this.levelApproach = levelApproach;
	}

	public String getCare() {
		return care;
	}

	public void setCare(String care) {
		this.care = care;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getDrive() {
		return drive;
	}

	public void setDrive(String drive) {
		this.drive = drive;
	}

	public String getFansNum() {
		return fansNum;
	}

	public void setFansNum(String fansNum) {
		this.fansNum = fansNum;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public String getLevelMax() {
		return levelMax;
	}

	public void setLevelMax(String levelMax) {
		this.levelMax = levelMax;
	}

	public String getMarry() {
		return marry;
	}

	public void setMarry(String marry) {
		this.marry = marry;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getMyGold() {
		return myGold;
	}

	public void setMyGold(String myGold) {
		this.myGold = myGold;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * When StringUtil.isEmpty reports point as empty, callers get "0" instead. As a result, an
	 * empty value and a stored "0" read the same.
	 */
	public String getPoint() {
		if(StringUtil.isEmpty(point)) return "0";
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public String getRegionId() {
		return regionId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getTodayGetGold() {
		return todayGetGold;
	}

	public void setTodayGetGold(String todayGetGold) {
		this.todayGetGold = todayGetGold;
	}

	public String getTodayOtherGold() {
		return todayOtherGold;
	}

	public void setTodayOtherGold(String todayOtherGold) {
		this.todayOtherGold = todayOtherGold;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * Unlike getPoint, an empty avatar maps to null rather than a default, so callers must
	 * check for null.
	 */
	public String getAvatar() {
		if(StringUtil.isEmpty(avatar)) return null;
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getWork() {
		return work;
	}

	public void setWork(String work) {
		this.work = work;
	}

}
