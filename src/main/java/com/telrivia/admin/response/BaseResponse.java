/*
 * Reads only the Return and Detail strings of a JSON reply; a missing key gives an empty string,
 * and text that is not a JSON object leaves both null.
 */
package com.telrivia.admin.response;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse implements ResponseParser
{
	private String returnCode;

	private String detail;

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
		}
		catch (JSONException e)
		{
		}
	}

	public String getDetail()
	{
		return detail;
	}
}
