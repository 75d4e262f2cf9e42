/*
 * Reads Return, Detail and the Data.is_have flag of a JSON reply, and exposes the flag as the
 * boolean isEmpty.
 */
package com.telrivia.admin.response;

import org.json.JSONException;
import org.json.JSONObject;

public class IsHaveResponse implements ResponseParser
{
	private String returnCode;

	private String detail;

	private boolean isEmpty = false;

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
			// Only the exact string "0" sets isEmpty; a missing key, "1" or any other value gives
			// false. If Data is missing, isEmpty keeps its previous value.
			if ("0".equals(resultJson.optString("is_have")))
			{
				isEmpty = true;
			}
			else
			{
				isEmpty = false;
			}
		}
		catch (JSONException e)
		{
		}
	}

	public boolean isEmpty()
	{
		return isEmpty;
	}
}
