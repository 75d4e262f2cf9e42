/*
 * Single access point that hands callers the shared MemberService and ShopService instances; the
 * manager is itself created lazily on the first getInstance call and holds no other state.
 */
package com.telrivia.admin.api;

import com.telrivia.admin.api.service.MemberService;
import com.telrivia.admin.api.service.ShopService;

public class ApiManager extends ApiBase {

	private static ApiManager instance;

	public static synchronized ApiManager getInstance() {
		if (instance == null) {
			instance = new ApiManager();
		}
		return instance;
	}

	private ApiManager() {
	}

	public MemberService getMemberService() {
		return MemberService.getInstance();
	}

	public ShopService getShopService() {
		return ShopService.getInstance();
	}
}
