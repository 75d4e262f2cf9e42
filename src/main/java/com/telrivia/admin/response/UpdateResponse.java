package com.telrivia.admin.response;

import org.json.JSONException;
import org.json.JSONObject;

import com.telrivia.admin.model.ProductInfo;

public class UpdateResponse implements ResponseParser
{
	private String returnCode;

	private String detail;

	private ProductInfo info = null;

	@Override
	public void parse(String response)
	{
		try
		{
			JSONObject rootJson = new JSONObject(response);
			returnCode = rootJson.optString("Return");
			detail = rootJson.optString("Detail");

			JSONObject resultJson = rootJson.getJSONObject("Data");
			// getUpdateInfo stays null unless Data is an object. Version, update type, URL, size
			// and notes are kept as strings.
			info = new ProductInfo();
			// The file name is fixed and not taken from the response.
			info.setFileName("TelriVia.APK"); // 文件名称
			info.setVersion(resultJson.optString("new_version")); // 版号
			info.setUpdateType(resultJson.optString("upd_type")); // 更新类别
			info.setFileUrl(resultJson.optString("file_url")); // 下载地址
			info.setFileSize(resultJson.optString("file_size")); // 文件大小
			info.setUpdateContent(resultJson.optString("upd_info")); // 更新内容
		}
		catch (JSONException e)
		{
		}
	}

	public ProductInfo getUpdateInfo()
	{
		return info;
	}

	public String getReturnCode()
	{
		return returnCode;
	}

	public String getDetail()
	{
		return detail;
	}
}
