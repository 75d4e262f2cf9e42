package com.telrivia.admin.fragment;

import com.telrivia.admin.TestShop;
import com.telrivia.admin.api.ApiManager;
import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.model.MemberInfo;
import com.telrivia.admin.response.MemberInfoResponse;

/** Members on the shop stand-in for the friend tests. */
final class Members {
	static final String PASSWORD = "pw8000";

	/** Registers and signs in a member, named when a name is given. */
	static MemberInfo join(String mobile, String name) {
		MemberInfo member = TestShop.signIn(mobile, PASSWORD);
		if (name != null) {
			TestShop.call(cb -> ApiManager.getInstance().getMemberService().updateName(name, cb));
		}
		return member;
	}

	/** Signs in a member registered before. */
	static void login(String mobile) {
		MemberInfoResponse answer = (MemberInfoResponse) TestShop.call(cb -> ApiManager.getInstance().getMemberService().login(mobile, PASSWORD, cb));
		TelriViaApplication.setCurrentUser(answer.getInfo());
	}

	/** The signed-in member asks the other to be friends, or agrees to the other's request. */
	static void request(MemberInfo other) {
		TestShop.call(cb -> ApiManager.getInstance().getShopService().addFriend(other.getMemberId(), "hi", cb));
	}

	static void agree(MemberInfo other) {
		TestShop.call(cb -> ApiManager.getInstance().getShopService().agreeFriend(other.getMemberId(), "0", cb));
	}
}
