/*
 * Parses a JSON reply whose Data array nests cities inside provinces and regions inside cities,
 * and turns it into one flat AddressInfo list. Each level reads the same five keys for its own
 * row, and the level decides which ancestor fields are filled. parse must run before getCityList,
 * which returns the list field itself.
 */
package com.telrivia.admin.response;

import java.util.ArrayList;

import com.telrivia.admin.model.AddressInfo;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flattens a province, city and region tree into one list in depth-first order. For example,
 * province A holding city B holding region C gives rows A, B, C. B's parent id and name are A's.
 * C's first-level id and name are A's, and its parent id and name are B's.
 */
public class CityListResponse implements ResponseParser
{
	private String returnCode;

	private String detail;

	/**
	 * Rows appear in the order they are met; the list is never cleared, so a second parse appends.
	 */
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
			// A missing or non-array Data, cityList or regionList, or a non-object element, throws
			// JSONException and parsing stops with the rows already added; a province without
			// cityList keeps its own row but nothing after it is read.
			JSONArray provinceArray = rootJson.getJSONArray("Data");
			JSONArray cityArray;
			JSONArray regionArray;
			int provinceCount = provinceArray.length();
			for (int i = 0; i < provinceCount; i++)
			{
				addrInfo = new AddressInfo();
				resultJson = provinceArray.getJSONObject(i);
				// 省份
				addrInfo.setFirstLevelId("0");
				// Provinces are the top level, so both ancestor ids are set to "0" and both names
				// to empty.
				addrInfo.setFirstLevelName("");
				addrInfo.setParentId("0");
				addrInfo.setParentName("");

				addrInfo.setRegionId(resultJson.optString("region_id"));
				addrInfo.setRegionName(resultJson.optString("local_name"));
				addrInfo.setLetter(resultJson.optString("letter"));
				addrInfo.setHot(resultJson.optString("is_hot"));
				addrInfo.setSpell(resultJson.optString("spell"));
				cityList.add(addrInfo);
				// 城市
				cityArray = resultJson.getJSONArray("cityList");
				int cityCount = cityArray.length();
				for (int j = 0; j < cityCount; j++)
				{
					addrInfo = new AddressInfo();
					resultJson = cityArray.getJSONObject(j);

					// A city gets no first-level ancestor; only its parent fields are filled,
					// taken from the province at index i.
					addrInfo.setFirstLevelId("0");
					addrInfo.setFirstLevelName("");
					addrInfo.setParentId(provinceArray.getJSONObject(i).optString("region_id"));
					addrInfo.setParentName(provinceArray.getJSONObject(i).optString("local_name"));

					addrInfo.setRegionId(resultJson.optString("region_id"));
					addrInfo.setRegionName(resultJson.optString("local_name"));
					addrInfo.setLetter(resultJson.optString("letter"));
					addrInfo.setHot(resultJson.optString("is_hot"));
					addrInfo.setSpell(resultJson.optString("spell"));
					cityList.add(addrInfo);
					// 地区
					regionArray = resultJson.getJSONArray("regionList");
					int regionCount = regionArray.length();
					for (int k = 0; k < regionCount; k++)
					{
						addrInfo = new AddressInfo();
						resultJson = regionArray.getJSONObject(k);

						// Ancestors are re-read from provinceArray and cityArray by index because
						// resultJson has been overwritten with the region object.
						addrInfo.setFirstLevelId(provinceArray.getJSONObject(i).optString("region_id"));
						addrInfo.setFirstLevelName(provinceArray.getJSONObject(i).optString("local_name"));
						addrInfo.setParentId(cityArray.getJSONObject(j).optString("region_id"));
						addrInfo.setParentName(cityArray.getJSONObject(j).optString("local_name"));

						addrInfo.setRegionId(resultJson.optString("region_id"));
						addrInfo.setRegionName(resultJson.optString("local_name"));
						addrInfo.setLetter(resultJson.optString("letter"));
						addrInfo.setHot(resultJson.optString("is_hot"));
						addrInfo.setSpell(resultJson.optString("spell"));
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
