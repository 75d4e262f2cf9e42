package com.telrivia.admin.response;

import java.util.ArrayList;
import java.util.List;

import com.telrivia.admin.model.UserProfile;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses an ad list. Each entry goes into a UserProfile: adv_history_id in advId, aname in name,
 * atturl in imageUrl, adv_money in money.
 */
public class AdvListResponse implements ResponseParser
{
	private String returnCode;

	private String detail;

	private List<UserProfile> advList = new ArrayList<UserProfile>();

	private String noSeeNum;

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

			// A missing Data or advList ends parsing here. Return and Detail stay set and advList
			// stays empty.
			JSONObject resultJson = rootJson.getJSONObject("Data");
			noSeeNum = resultJson.optString("nosee_num", "0");

			JSONArray userArray = resultJson.getJSONArray("advList");
			UserProfile user;
			int count = userArray.length();
			for (int i = 0; i < count; i++)
			{
				user = new UserProfile();
				JSONObject userJson = userArray.getJSONObject(i);
				user.setAdvId(userJson.optString("adv_history_id"));
				user.setName(userJson.optString("aname"));
				user.setRemark(userJson.optString("remark"));
				user.setImageUrl(userJson.optString("atturl"));
				user.setUrl(userJson.optString("url"));// 链接
				user.setContact(userJson.optString("contact"));
				user.setIsSee(userJson.optString("is_see", "0"));
				user.setIsCollect(userJson.optString("is_collect", "0"));
				user.setCouponName(userJson.optString("coupon_name"));
				// Defaults to "2" when absent, unlike the "0" defaults of the flags above.
				user.setMoney(userJson.optString("adv_money", "2"));
				advList.add(user);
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

	public List<UserProfile> getAdvList()
	{
		return advList;
	}

	public String getNoSeeNum()
	{
		return noSeeNum;
	}
}
