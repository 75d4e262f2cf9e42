/*
 * Reads Return, Detail and the Data.is_perfect string of a JSON reply; getPerfect returns that
 * string unconverted.
 */
package com.telrivia.admin.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileCheckResponse implements ResponseParser
{
	private String returnCode;

	private String detail;

	private String isPerfect;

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
			// An absent key gives an empty string; a missing Data object stops parsing and leaves
			// isPerfect null.
			isPerfect = dataJson.optString("is_perfect");
		}
		catch (JSONException e)
		{
		}
	}

	public String getDetail()
	{
		return detail;
	}

	public String getPerfect()
	{
		return isPerfect;
	}
}
