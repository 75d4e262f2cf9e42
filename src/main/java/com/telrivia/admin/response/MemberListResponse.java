/*
 * Parses a JSON reply into a list of members held as OrderInfo objects, each with an AddressInfo
 * for its province and city. Two constructor flags choose the reply shape and which extra keys are
 * read: with either flag Data is the member array itself, and with neither Data is an object
 * holding have_new and memberList. The flags are fixed at construction, and parse must run before
 * the getters.
 */
package com.telrivia.admin.response;

import java.util.ArrayList;
import java.util.List;

import com.telrivia.admin.model.AddressInfo;
import com.telrivia.admin.model.OrderInfo;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberListResponse implements ResponseParser
{
	private String returnCode;

	private String detail;

	private List<OrderInfo> memberList = new ArrayList<OrderInfo>();

	/**
	 * Set only when neither flag is on; otherwise it stays null.
	 */
	private String haveNew;

	/**
	 * When both flags are true, intro mode wins in the loop below, so is_fans is not read.
	 */
	private boolean isIntroMode;

	private boolean isStatusMode;

	public MemberListResponse(boolean isIntroMode, boolean isStatusMode)
	{
		this.isIntroMode = isIntroMode;
		this.isStatusMode = isStatusMode;
	}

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

			JSONArray dataArray;
			if (isIntroMode || isStatusMode)
			{
				dataArray = rootJson.getJSONArray("Data");
			}
			else
			{
				JSONObject dataJson = rootJson.getJSONObject("Data");
				haveNew = dataJson.optString("have_new");
				// A missing memberList throws JSONException after haveNew is set, so isHaveNew can
				// still answer while the list stays empty.
				dataArray = dataJson.getJSONArray("memberList");
			}
			OrderInfo info;
			AddressInfo addrInfo;
			int count = dataArray.length();
			for (int i = 0; i < count; i++)
			{
				info = new OrderInfo();
				JSONObject dataJson = dataArray.getJSONObject(i);
				info.setFriendId(dataJson.optString("fans_id"));
				info.setName(dataJson.optString("name")); // 真实姓名
				info.setAvatar(dataJson.optString("face")); // 头像
				info.setMobile(dataJson.optString("uname")); // 昵称
				info.setLevelName(dataJson.optString("lvname")); // 会员等级
				info.setLetter(dataJson.optString("letter"));
				// The address holds the city as its region and the province as the region's
				// parent.
				addrInfo = new AddressInfo();
				addrInfo.setParentId(dataJson.optString("province_id")); // 省份编号
				addrInfo.setParentName(dataJson.optString("province")); // 省份名称
				addrInfo.setRegionId(dataJson.optString("city_id")); // 城市编号
				addrInfo.setRegionName(dataJson.optString("city")); // 城市名称
				info.setAddress(addrInfo);
				// Status is filled only in intro or status mode. intr goes to intro and is_fans
				// goes to isFans.
				if (isIntroMode)
				{
					info.setStatus(dataJson.optString("status")); // 状态
					info.setIntro(dataJson.optString("intr"));
				}
				else if (isStatusMode)
				{
					info.setStatus(dataJson.optString("status")); // 状态
					info.setIsFans(dataJson.optString("is_fans"));
				}
				else
				{
					info.setIsFans(dataJson.optString("is_fans"));
				}
				memberList.add(info);
			}
		}
		catch (JSONException e)
		{
		}
	}

	public String getDetail()
	{
		return detail;
	}

	public List<OrderInfo> getMemberList()
	{
		return memberList;
	}

	/**
	 * True only for the exact string "1"; null, empty or any other value gives false.
	 */
	public boolean isHaveNew()
	{
		return "1".equals(haveNew);
	}
}
