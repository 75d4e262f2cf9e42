/*
 * Parses a JSON reply into a return code, a detail text and a list of coupons held as ArticleInfo
 * objects, one per element of the Data array. parse must run before the getters; each value is
 * copied as a string, with an empty string for a missing key.
 */
package com.telrivia.admin.response;

import java.util.ArrayList;
import java.util.List;

import com.telrivia.admin.model.ArticleInfo;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Coupons are stored in ArticleInfo: coupon_id in couponId, coupon_name in couponName, coupon_type
 * in couponType, intr in intro, validity and money under their own names.
 */
public class CouponListResponse implements ResponseParser
{
	private String returnCode;

	private String detail;

	/**
	 * Never cleared, so parsing twice on one instance appends.
	 */
	private List<ArticleInfo> couponList = new ArrayList<ArticleInfo>();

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

			// Data must be an array here; an object or a missing Data throws JSONException and the
			// list stays empty.
			JSONArray dataArray = rootJson.getJSONArray("Data");

			ArticleInfo coupon;
			int count = dataArray.length();
			for (int i = 0; i < count; i++)
			{
				coupon = new ArticleInfo();
				// A non-object element stops the loop; coupons already added remain.
				JSONObject dataJson = dataArray.getJSONObject(i);
				coupon.setCouponId(dataJson.optString("coupon_id")); // id
				coupon.setCouponName(dataJson.optString("coupon_name")); // 券名
				coupon.setCouponType(dataJson.optString("coupon_type")); // 券类别
				coupon.setStatus(dataJson.optString("status")); // 状态
				coupon.setIntro(dataJson.optString("intr"));
				coupon.setValidity(dataJson.optString("validity")); // 有效期
				coupon.setMoney(dataJson.optString("money")); // 优惠券金额
				couponList.add(coupon);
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

	public List<ArticleInfo> getCouponList()
	{
		return couponList;
	}
}
