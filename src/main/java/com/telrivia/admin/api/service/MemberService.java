/*
 * Builds the member-account calls. Each public method creates an empty response object of the type
 * the reply should be read into, puts its non-empty arguments into a parameter map under the
 * server's field names, and hands URL, map, HTTP method, callback and response object to
 * RequestDispatcher. No network work happens here: the request runs later on a worker thread, the
 * response object is filled there, and the callback gets it, or onFailure, on the thread that made
 * the call.
 */
package com.telrivia.admin.api.service;

import com.telrivia.admin.net.ResultCallback;
import com.telrivia.admin.net.RequestDispatcher;
import com.telrivia.admin.response.AvatarResponse;
import com.telrivia.admin.response.BaseResponse;
import com.telrivia.admin.response.CareListResponse;
import com.telrivia.admin.response.CouponListResponse;
import com.telrivia.admin.response.MemberInfoResponse;
import com.telrivia.admin.response.ProfileCheckResponse;
import com.telrivia.admin.response.UpdateResponse;
import com.telrivia.admin.util.DeviceUtil;
import com.telrivia.admin.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class MemberService {

	/**
	 * Shared instance, created on the first getInstance call and reused afterwards; it is public
	 * and non-final, so other code can also read or overwrite it.
	 */
	public static MemberService instance;
	
	public static MemberService getInstance() {
		if (instance == null) {
			instance = new MemberService();
		}
		return instance;
	}
	
	/**
	 * No parameters: null is passed as the map, so the GET goes out with only a bare '?' after the
	 * path.
	 */
	public void getCareList(ResultCallback callback) {
		CareListResponse result = new CareListResponse();
		RequestDispatcher.getInstance().submit("http://m.shop.example/app/shop/mobileMember!getMemberCareList.do", null, "GET", callback, result);
	}
	
	/**
	 * Arguments that StringUtil.isEmpty reports as empty are left out of the map rather than sent
	 * blank; every string argument in this class is handled the same way.
	 */
	public void updateName(String name, ResultCallback callback) {
		BaseResponse result = new BaseResponse();
		Map<String, String> params = new HashMap<String, String>();
		if (!StringUtil.isEmpty(name)) {
			params.put("name", name);
		}
		RequestDispatcher.getInstance().submit("http://m.shop.example/app/shop/mobileMember!updateName.do", params, "POST", callback, result);
	}
	
	/**
	 * The password is never put in the map as typed: it is replaced by the value DeviceUtil.md5
	 * returns for it, under the key password, while the name goes under uname.
	 */
	public void login(String name, String password, ResultCallback callback) {
		MemberInfoResponse result = new MemberInfoResponse();
		Map<String, String> params = new HashMap<String, String>();
		if (!StringUtil.isEmpty(name)) {
			params.put("uname", name);
		}
		if (!StringUtil.isEmpty(password)) {
			params.put("password", DeviceUtil.md5(password));
		}
		RequestDispatcher.getInstance().submit("http://m.shop.example/app/shop/mobileMember!login.do", params, "POST", callback, result);
	}
	
	/**
	 * Posts the name, the mobile code and the new password, the last hashed the same way as in
	 * login.
	 */
	public void resetPassword(String name, String mobileCode, String password, ResultCallback callback) {
		BaseResponse result = new BaseResponse();
		Map<String, String> params = new HashMap<String, String>();
		if (!StringUtil.isEmpty(name)) {
			params.put("uname", name);
		}
		if (!StringUtil.isEmpty(mobileCode)) {
			params.put("get_mobileCode", mobileCode);
		}
		if (!StringUtil.isEmpty(password)) {
			params.put("new_password", DeviceUtil.md5(password));
		}
		RequestDispatcher.getInstance().submit("http://m.shop.example/app/shop/mobileMember!forgetPassword.do", params, "POST", callback, result);
	}
	
	/**
	 * The referrer goes under reffer_phone, and the password is hashed through DeviceUtil.md5 as
	 * in login, so registration and login send the same form of it.
	 */
	public void register(
			String name, String password, String mobileCode, String reffer,
			ResultCallback callback) {
		BaseResponse result = new BaseResponse();
		Map<String, String> params = new HashMap<String, String>();
		if (!StringUtil.isEmpty(name)) {
			params.put("uname", name);
		}
		if (!StringUtil.isEmpty(password)) {
			params.put("password", DeviceUtil.md5(password));
		}
		if (!StringUtil.isEmpty(mobileCode)) {
			params.put("get_mobileCode", mobileCode);
		}
		if (!StringUtil.isEmpty(reffer)) {
			params.put("reffer_phone", reffer);
		}
		RequestDispatcher.getInstance().submit("http://m.shop.example/app/shop/mobileMember!register.do", params, "POST", callback, result);
	}
	
	/**
	 * The caller's map is submitted unchanged, with no empty-value filtering, so the caller picks
	 * the keys and values.
	 */
	public void updateMemberData(Map<String, String> params, ResultCallback callback) {
		ProfileCheckResponse result = new ProfileCheckResponse();
		RequestDispatcher.getInstance().submit("http://m.shop.example/app/shop/mobileMember!updateData.do", params, "POST", callback, result);
	}
	
	public void exitLogin(ResultCallback callback) {
		BaseResponse result = new BaseResponse();
		RequestDispatcher.getInstance().submit("http://m.shop.example/app/shop/mobileMember!exitLogin.do", null, "POST", callback, result);
	}
	
	public void updateAvatar(String image, ResultCallback callback) {
		AvatarResponse result = new AvatarResponse();
		Map<String, String> params = new HashMap<String, String>();
		if (!StringUtil.isEmpty(image)) {
			params.put("imagepath", image);
		}
		// The only call here that goes through submitRaw with multipart set: HttpClient then sends
		// a multipart POST and reads the imagepath value as a local file path, attaching that
		// file's content. An empty path leaves the map empty, so no file part is sent.
		RequestDispatcher.getInstance().submitRaw(null, null, "http://m.shop.example/app/shop/mobileMember!updateAvatar.do", params, "POST", true, callback, result);
	}
	
	public void sendVerifyCode(String name, String type, ResultCallback callback) {
		BaseResponse result = new BaseResponse();
		Map<String, String> params = new HashMap<String, String>();
		if (!StringUtil.isEmpty(name)) {
			params.put("uname", name);
		}
		if (!StringUtil.isEmpty(type)) {
			params.put("type", type);
		}
		RequestDispatcher.getInstance().submit("http://m.shop.example/app/shop/mobileMember!mobileVerifyCode.do", params, "POST", callback, result);
	}
	
	public void getMemberDetail(ResultCallback callback) {
		MemberInfoResponse result = new MemberInfoResponse();
		RequestDispatcher.getInstance().submit("http://m.shop.example/app/shop/mobileMember!getMemberDetail.do", null, "GET", callback, result);
	}
	
	/**
	 * The current version string is posted as cur_version to the system endpoint rather than the
	 * member one.
	 */
	public void checkUpdate(String cur_version, ResultCallback callback) {
		UpdateResponse result = new UpdateResponse();
		Map<String, String> params = new HashMap<String, String>();
		if (!StringUtil.isEmpty(cur_version)) {
			params.put("cur_version", cur_version);
		}
		RequestDispatcher.getInstance().submit("http://m.shop.example/app/shop/mobileSystem!checkUpdate.do", params, "POST", callback, result);
	}
	
	/**
	 * Sent as GET query parameters and URL-encoded by HttpClient; e.g. cur_page "2" and page_size
	 * "10" give cur_page=2&page_size=10, in whichever order the HashMap yields.
	 */
	public void getCouponList(String cur_page, String page_size, ResultCallback callback) {
		CouponListResponse result = new CouponListResponse();
		Map<String, String> params = new HashMap<String, String>();
		if (!StringUtil.isEmpty(cur_page)) {
			params.put("cur_page", cur_page);
		}
		if (!StringUtil.isEmpty(page_size)) {
			params.put("page_size", page_size);
		}
		RequestDispatcher.getInstance().submit("http://m.shop.example/app/shop/mobileMember!couponList.do", params, "GET", callback, result);
	}
	
	public void exchangeCoupon(String coupon_id, ResultCallback callback) {
		BaseResponse result = new BaseResponse();
		Map<String, String> params = new HashMap<String, String>();
		if (!StringUtil.isEmpty(coupon_id)) {
			params.put("coupon_id", coupon_id);
		}
		RequestDispatcher.getInstance().submit("http://m.shop.example/app/shop/mobileMember!exchangeCoupon.do", params, "POST", callback, result);
	}
	
	public void saveFeedback(String content, ResultCallback callback) {
		BaseResponse result = new BaseResponse();
		Map<String, String> params = new HashMap<String, String>();
		if (!StringUtil.isEmpty(content)) {
			params.put("content", content);
		}
		RequestDispatcher.getInstance().submit("http://m.shop.example/app/shop/mobileMember!saveFeedBack.do", params, "POST", callback, result);
	}
}
