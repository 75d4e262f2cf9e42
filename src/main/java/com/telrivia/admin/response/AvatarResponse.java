/*
 * Reads Return and Detail from a JSON reply, then the avatar string from its Data object; call
 * parse before the getters.
 */
package com.telrivia.admin.response;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarResponse implements ResponseParser
{
	private String returnCode;

	private String detail;

	private String avatar;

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

			// If Data is missing or not an object, parse stops here: avatar stays null, while
			// returnCode and detail keep their values.
			JSONObject dataJson = rootJson.getJSONObject("Data");
			avatar = dataJson.optString("avatar");
		}
		catch (JSONException e)
		{
		}
	}

	public String getDetail()
	{
		return detail;
	}

	public String getAvatar()
	{
		return avatar;
	}
}
