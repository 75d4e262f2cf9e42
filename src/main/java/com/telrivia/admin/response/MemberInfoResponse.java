/*
 * Parses a JSON reply into a return code, a detail text and one MemberInfo built from the Data
 * object. Each value is copied as a string, with an empty string for a missing key, so numeric
 * fields such as age or points still need converting by the reader. parse must run before getInfo.
 */
package com.telrivia.admin.response;

import org.json.JSONException;
import org.json.JSONObject;

import com.telrivia.admin.model.MemberInfo;

/**
 * Member fields go into MemberInfo, some under names that differ from the keys, for example
 * member_id in memberId, uname in mobile and face in avatar.
 */
public class MemberInfoResponse implements ResponseParser
{
	private String returnCode;

	private String detail;

	/**
	 * Null until parse reaches a Data object; a missing or non-object Data leaves it null.
	 */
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

			// Throws JSONException if Data is missing or is an array; returnCode and detail are
			// already set by then.
			JSONObject dataJson = rootJson.getJSONObject("Data");
			// Each parse that gets this far builds a new MemberInfo, replacing any earlier one.
			info = new MemberInfo();
			info.setMemberId(dataJson.optString("member_id"));
			info.setName(dataJson.optString("name")); // 真实姓名
			info.setMobile(dataJson.optString("uname")); // 昵称
			info.setToken(dataJson.optString("token"));
			info.setMarry(dataJson.optString("marry"));
			info.setDrive(dataJson.optString("drive"));
			info.setAge(dataJson.optString("age")); // 年龄
			info.setWork(dataJson.optString("work")); // 职业
			info.setSex(dataJson.optString("sex")); // 性别
			info.setProvinceId(dataJson.optString("province_id")); // 省份编号
			info.setProvinceName(dataJson.optString("province")); // 省份名称
			info.setCityId(dataJson.optString("city_id")); // 城市编号
			info.setCityName(dataJson.optString("city")); // 城市名称
			info.setRegionId(dataJson.optString("region_id")); // 地区编号
			info.setRegionName(dataJson.optString("region")); // 地区名称
			info.setAdvance(dataJson.optString("advance"));
			info.setLevelName(dataJson.optString("lvname")); // 会员等级
			info.setAvatar(dataJson.optString("face")); // 头像路径
			info.setCare(dataJson.optString("care"));
			info.setLevelApproach(dataJson.optString("lv_approach")); // approach
			info.setLevelMax(dataJson.optString("lv_max"));
			info.setFansNum(dataJson.optString("fans_num"));
			info.setPoint(dataJson.optString("m_point")); // 会员积分
			// These keys are read with exactly this capitalization, myGold, toDayGetGold and
			// toDayOtherGold, unlike the underscore keys above.
			info.setMyGold(dataJson.optString("myGold"));
			info.setTodayGetGold(dataJson.optString("toDayGetGold")); // 当天获得
			info.setTodayOtherGold(dataJson.optString("toDayOtherGold")); // 当天其他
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
