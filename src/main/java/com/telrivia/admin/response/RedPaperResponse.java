/*
 * Reads Return, Detail and the Data.red_paper_num string of a JSON reply, for reading through the
 * getters after parse.
 */
package com.telrivia.admin.response;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPaperResponse implements ResponseParser
{
	private String returnCode;

	private String detail;

	private String redPaperNum;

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
			// A missing key yields an empty string; only a missing or non-object Data leaves
			// redPaperNum null.
			redPaperNum = resultJson.optString("red_paper_num", "");
		}
		catch (JSONException e)
		{
		}
	}

	public String getDetail()
	{
		return detail;
	}

	public String getRedPaperNum()
	{
		return redPaperNum;
	}
}
