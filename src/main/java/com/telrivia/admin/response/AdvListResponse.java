/*
 * Parses one JSON reply into a return code, a detail text, an unseen count and a list of
 * UserProfile entries read from Data.advList. Call parse once and then read the getters; until
 * then every field but the list is null.
 */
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

	/**
	 * Filled only by parse, in array order, and never cleared, so a second parse on the same
	 * instance appends after the first run's entries.
	 */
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

			JSONObject resultJson = rootJson.getJSONObject("Data");
			// Defaults to "0" when Data has no nosee_num key.
			noSeeNum = resultJson.optString("nosee_num", "0");

			// A missing Data or advList, or a non-object entry, throws JSONException and ends
			// parse; entries added before that stay in the list.
			JSONArray advArray = resultJson.getJSONArray("advList");
			UserProfile adv;
			int count = advArray.length();
			for (int i = 0; i < count; i++)
			{
				adv = new UserProfile();
				JSONObject advJson = advArray.getJSONObject(i);
				adv.setAdvId(advJson.optString("adv_history_id"));
				adv.setName(advJson.optString("aname"));
				adv.setRemark(advJson.optString("remark"));
				adv.setImageUrl(advJson.optString("atturl"));
				adv.setUrl(advJson.optString("url"));// 链接
				adv.setContact(advJson.optString("contact"));
				adv.setIsSee(advJson.optString("is_see", "0"));
				adv.setIsCollect(advJson.optString("is_collect", "0"));
				adv.setCouponName(advJson.optString("coupon_name"));
				adv.setMoney(advJson.optString("adv_money", "2"));
				advList.add(adv);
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
