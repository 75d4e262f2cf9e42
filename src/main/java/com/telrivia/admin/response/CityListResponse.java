package com.telrivia.admin.response;

import java.util.ArrayList;

import com.telrivia.admin.model.AddressInfo;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flattens a province, city and region tree into one list in depth-first order. For example,
 * province A holding city B holding region C gives rows A, B, C. B's street and zip hold A's id
 * and name. C's phone and name hold A's, and its street and zip hold B's.
 */
public class CityListResponse implements ResponseParser
{
	private String returnCode;

	private String detail;

	private ArrayList<AddressInfo> cityList = new ArrayList<AddressInfo>();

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

			JSONObject resultJson;
			AddressInfo addrInfo;
			JSONArray msgArray = rootJson.getJSONArray("Data");
			JSONArray cityArray;
			JSONArray regionArray;
			int province = msgArray.length();
			for (int i = 0; i < province; i++)
			{
				addrInfo = new AddressInfo();
				resultJson = msgArray.getJSONObject(i);
				// 省份
				addrInfo.setPhone("0");
				addrInfo.setName("");
				addrInfo.setStreet("0");
				addrInfo.setZip("");

				addrInfo.setProvince(resultJson.optString("region_id"));
				addrInfo.setCity(resultJson.optString("local_name"));
				addrInfo.setDetail(resultJson.optString("letter"));
				addrInfo.setTag(resultJson.optString("is_hot"));
				addrInfo.setDistrict(resultJson.optString("spell"));
				cityList.add(addrInfo);
				// 城市
				cityArray = resultJson.getJSONArray("cityList");
				// Every province needs a cityList and every city needs a regionList. A missing one
				// throws and drops all later rows.
				int cityCount = cityArray.length();
				for (int j = 0; j < cityCount; j++)
				{
					addrInfo = new AddressInfo();
					resultJson = cityArray.getJSONObject(j);

					addrInfo.setPhone("0");
					addrInfo.setName("");
					// Re-reads the province object because resultJson now points at the city.
					addrInfo.setStreet(msgArray.getJSONObject(i).optString("region_id"));
					addrInfo.setZip(msgArray.getJSONObject(i).optString("local_name"));

					addrInfo.setProvince(resultJson.optString("region_id"));
					addrInfo.setCity(resultJson.optString("local_name"));
					addrInfo.setDetail(resultJson.optString("letter"));
					addrInfo.setTag(resultJson.optString("is_hot"));
					addrInfo.setDistrict(resultJson.optString("spell"));
					cityList.add(addrInfo);
					// 地区
					regionArray = resultJson.getJSONArray("regionList");
					int regionCount = regionArray.length();
					for (int k = 0; k < regionCount; k++)
					{
						addrInfo = new AddressInfo();
						resultJson = regionArray.getJSONObject(k);

						addrInfo.setPhone(msgArray.getJSONObject(i).optString("region_id"));
						addrInfo.setName(msgArray.getJSONObject(i).optString("local_name"));
						addrInfo.setStreet(cityArray.getJSONObject(j).optString("region_id"));
						addrInfo.setZip(cityArray.getJSONObject(j).optString("local_name"));

						addrInfo.setProvince(resultJson.optString("region_id"));
						addrInfo.setCity(resultJson.optString("local_name"));
						addrInfo.setDetail(resultJson.optString("letter"));
						addrInfo.setTag(resultJson.optString("is_hot"));
						addrInfo.setDistrict(resultJson.optString("spell"));
						cityList.add(addrInfo);
					}
				}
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

	public ArrayList<AddressInfo> getCityList()
	{
		return cityList;
	}
}
