package com.telrivia.admin.response;

import org.json.JSONException;
import org.json.JSONObject;

import com.telrivia.admin.model.MemberInfo;

/**
 * Member fields go into MemberInfo slots whose names differ from the keys, for example member_id
 * in company, uname in email, token in cardNo, sex in bloodType and face in occupation.
 */
public class MemberInfoResponse implements ResponseParser
{
	private String returnCode;

	private String detail;

	private MemberInfo info;

	public String getReturnCode()
	{
		return returnCode;
	}

	@Override
	public void parse(String response)
	{
		try
		{
			JSONObject rootJson = new JSONObject(response);
			returnCode = rootJson.optString("Return");
			detail = rootJson.optString("Detail");

			JSONObject dataJson = rootJson.getJSONObject("Data");
			// Created only after Data is found, so getInfo is null when Data is missing or parsing
			// fails earlier. Every value is read as a string, and absent keys read as empty.
			info = new MemberInfo();
			info.setCompany(dataJson.optString("member_id"));
			info.setEducation(dataJson.optString("name")); // 真实姓名
			info.setEmail(dataJson.optString("uname")); // 昵称
			info.setCardNo(dataJson.optString("token"));
			info.setWeight(dataJson.optString("marry"));
			info.setMarital(dataJson.optString("drive"));
			info.setHometown(dataJson.optString("age")); // 年龄
			info.setLastLogin(dataJson.optString("work")); // 职业
			info.setBloodType(dataJson.optString("sex")); // 性别
			info.setNation(dataJson.optString("province_id")); // 省份编号
			info.setReligion(dataJson.optString("province")); // 省份名称
			info.setSalary(dataJson.optString("city_id")); // 城市编号
			info.setBonus(dataJson.optString("city")); // 城市名称
			info.setSmoking(dataJson.optString("region_id")); // 地区编号
			info.setDrinking(dataJson.optString("region")); // 地区名称
			info.setChildren(dataJson.optString("advance"));
			info.setHeight(dataJson.optString("lvname")); // 会员等级
			info.setOccupation(dataJson.optString("face")); // 头像路径
			info.setPassport(dataJson.optString("care"));
			info.setVehicle(dataJson.optString("lv_approach")); // approach
			info.setHouse(dataJson.optString("lv_max"));
			info.setPet(dataJson.optString("fans_num"));
			info.setCarOwned(dataJson.optString("m_point")); // 会员积分
			info.setPhoto(dataJson.optString("myGold"));
			info.setWebsite(dataJson.optString("toDayGetGold")); // 当天获得
			info.setMemo(dataJson.optString("toDayOtherGold")); // 当天其他
		}
		catch (JSONException e)
		{
		}
	}

	public String getDetail()
	{
		return detail;
	}

	public MemberInfo getInfo()
	{
		return info;
	}
}
