/*
 * Builds the shop-side calls for adverts, friends, regions, sign-in and account advances. Each
 * method pairs an endpoint with a freshly created response object, maps non-empty arguments to the
 * server's field names and submits through RequestDispatcher, so the request runs on a worker
 * thread and the filled response reaches the callback later. Like MemberService it keeps only a
 * lazily created shared instance.
 */
package com.telrivia.admin.api.service;

import com.telrivia.admin.net.ResultCallback;
import com.telrivia.admin.net.RequestDispatcher;
import com.telrivia.admin.response.AdvListResponse;
import com.telrivia.admin.response.BaseResponse;
import com.telrivia.admin.response.CityListResponse;
import com.telrivia.admin.response.IsHaveResponse;
import com.telrivia.admin.response.MemberListResponse;
import com.telrivia.admin.response.RedPaperResponse;
import com.telrivia.admin.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class ShopService {

	/**
	 * Shared instance, created on the first getInstance call; public and non-final, so other code
	 * can read or overwrite it.
	 */
	public static ShopService instance;
	
	public static ShopService getInstance() {
		if (instance == null) {
			instance = new ShopService();
		}
		return instance;
	}
	
	public void getAdvert(ResultCallback callback) {
		AdvListResponse result = new AdvListResponse();
		RequestDispatcher.getInstance().submit("http://m.shop.example/app/shop/mobileAdv!quShouQian.do", null, "GET", callback, result);
	}
	
	public void collectAdvert(String advertId, ResultCallback callback) {
		BaseResponse result = new BaseResponse();
		Map<String, String> params = new HashMap<String, String>();
		if (!StringUtil.isEmpty(advertId)) {
			params.put("adv_id", advertId);
		}
		RequestDispatcher.getInstance().submit("http://m.shop.example/app/shop/mobileMember!subCollect.do", params, "POST", callback, result);
	}
	
	/**
	 * Both arguments are optional; agreeFriend uses the same friends_id key together with a status
	 * field.
	 */
	public void addFriend(String friendId, String validate, ResultCallback callback) {
		BaseResponse result = new BaseResponse();
		Map<String, String> params = new HashMap<String, String>();
		if (!StringUtil.isEmpty(friendId)) {
			params.put("friends_id", friendId);
		}
		if (!StringUtil.isEmpty(validate)) {
			params.put("validate", validate);
		}
		RequestDispatcher.getInstance().submit("http://m.shop.example/app/shop/mobileMember!addFriends.do", params, "POST", callback, result);
	}
	
	public void getRegions(ResultCallback callback) {
		CityListResponse result = new CityListResponse();
		RequestDispatcher.getInstance().submit("http://m.shop.example/app/shop/mobileOrder!getRegions.do", null, "GET", callback, result);
	}
	
	public void searchFriends(String phone, ResultCallback callback) {
		// MemberListResponse takes two flags: this call passes (false, true), getFocusList (false,
		// false) and getNewFocusList (true, false), so the three calls share one response type but
		// build it differently.
		MemberListResponse result = new MemberListResponse(false, true);
		Map<String, String> params = new HashMap<String, String>();
		if (!StringUtil.isEmpty(phone)) {
			params.put("phone", phone);
		}
		RequestDispatcher.getInstance().submit("http://m.shop.example/app/shop/mobileMember!searchFriends.do", params, "POST", callback, result);
	}
	
	public void agreeFriend(String friendId, String status, ResultCallback callback) {
		BaseResponse result = new BaseResponse();
		Map<String, String> params = new HashMap<String, String>();
		if (!StringUtil.isEmpty(friendId)) {
			params.put("friends_id", friendId);
		}
		if (!StringUtil.isEmpty(status)) {
			params.put("status", status);
		}
		RequestDispatcher.getInstance().submit("http://m.shop.example/app/shop/mobileMember!agreeFriends.do", params, "POST", callback, result);
	}
	
	/**
	 * Posts an empty form: with a null map HttpClient adds no fields, so only the headers,
	 * including the member signature when logged in, identify the caller.
	 */
	public void signIn(ResultCallback callback) {
		BaseResponse result = new BaseResponse();
		RequestDispatcher.getInstance().submit("http://m.shop.example/app/shop/mobileAdvance!sign_in.do", null, "POST", callback, result);
	}
	
	/**
	 * Reuses the adv_id key of collectAdvert but posts to the advance endpoint and reads the reply
	 * into a RedPaperResponse.
	 */
	public void advanceAdvert(String advertId, ResultCallback callback) {
		RedPaperResponse result = new RedPaperResponse();
		Map<String, String> params = new HashMap<String, String>();
		if (!StringUtil.isEmpty(advertId)) {
			params.put("adv_id", advertId);
		}
		RequestDispatcher.getInstance().submit("http://m.shop.example/app/shop/mobileAdvance!adv_advance.do", params, "POST", callback, result);
	}
	
	/**
	 * reason is sent as addReason and money as a plain string, so any number formatting is up to
	 * the caller.
	 */
	public void addAdvance(String reason, String money, ResultCallback callback) {
		BaseResponse result = new BaseResponse();
		Map<String, String> params = new HashMap<String, String>();
		if (!StringUtil.isEmpty(reason)) {
			params.put("addReason", reason);
		}
		if (!StringUtil.isEmpty(money)) {
			params.put("money", money);
		}
		RequestDispatcher.getInstance().submit("http://m.shop.example/app/shop/mobileMember!addAdvance.do", params, "POST", callback, result);
	}
	
	/**
	 * GET with no parameters; the reply is read into an IsHaveResponse.
	 */
	public void shutdownAdvert(ResultCallback callback) {
		IsHaveResponse result = new IsHaveResponse();
		RequestDispatcher.getInstance().submit("http://m.shop.example/app/shop/mobileAdv!shutdown_adv.do", null, "GET", callback, result);
	}
	
	public void getFocusList(ResultCallback callback) {
		MemberListResponse result = new MemberListResponse(false, false);
		RequestDispatcher.getInstance().submit("http://m.shop.example/app/shop/mobileMember!focusList.do", null, "GET", callback, result);
	}
	
	public void getNewFocusList(ResultCallback callback) {
		MemberListResponse result = new MemberListResponse(true, false);
		RequestDispatcher.getInstance().submit("http://m.shop.example/app/shop/mobileMember!newFocusList.do", null, "GET", callback, result);
	}
}
