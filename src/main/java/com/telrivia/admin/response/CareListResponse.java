/*
 * Parses a JSON reply into a return code, a detail text and a list of LoginInfo entries, one per
 * element of the Data array, in array order; call parse before reading the getters.
 */
package com.telrivia.admin.response;

import java.util.ArrayList;
import java.util.List;

import com.telrivia.admin.model.LoginInfo;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Here Data is an array, not an object. Each entry's care_id goes into careId and care_name into
 * careName of a LoginInfo.
 */
public class CareListResponse implements ResponseParser
{
	private String returnCode;

	private String detail;

	/**
	 * Never cleared, so parsing twice on one instance appends the second reply's entries after the
	 * first.
	 */
	private List<LoginInfo> careList = new ArrayList<LoginInfo>();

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

			JSONArray dataArray = rootJson.getJSONArray("Data");

			LoginInfo info;
			int count = dataArray.length();
			for (int i = 0; i < count; i++)
			{
				info = new LoginInfo();
				// A non-object element throws JSONException and stops the loop; earlier entries
				// stay.
				JSONObject dataJson = dataArray.getJSONObject(i);
				info.setCareId(dataJson.optString("care_id"));
				info.setCareName(dataJson.optString("care_name"));
				careList.add(info);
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

	public List<LoginInfo> getCareList()
	{
		return careList;
	}
}
