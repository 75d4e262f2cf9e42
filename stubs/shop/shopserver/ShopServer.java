package shopserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the shop server at http://m.shop.example/app/ that the app calls.
 * It answers the app's endpoints under /app/shop/ from in-memory state (members registered at
 * run time, tokens, verification codes, balances, ads seen, coupons, friends) and from the seed
 * files beside it (ads.json, coupons.json, regions.json, care.json, version.json), and serves the
 * images and the update file its answers name on the same host. The app reaches it through the
 * JVM proxy settings: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=&lt;port&gt;.
 */
public class ShopServer {

	/** Host part of every URL the server hands out. */
	static final String HOST = "http://m.shop.example";
	static final String OK = "0";
	static final String FAIL = "1";
	/** No valid signature or token; LogoutCallback takes it as logged out. */
	static final String NO_LOGIN = "-99";
	/** Paid once, when the profile first becomes complete; the app adds the same 100 itself. */
	static final int PERFECT_BONUS = 100;
	static final int SIGN_IN_BONUS = 5;
	static final int[] LEVEL_POINTS = {0, 100, 500, 2000};
	static final String[] LEVEL_NAMES = {"普通会员", "铜牌会员", "银牌会员", "金牌会员"};
	static final String[] PROFILE_KEYS = {"sex", "marry", "drive", "age", "work", "care",
			"province_id", "province", "city_id", "city", "region_id", "region"};
	static final Set<String> MEMBER_ONLY = new HashSet<String>(Arrays.asList(
			"mobileMember!getMemberDetail.do", "mobileMember!exitLogin.do", "mobileMember!updateName.do",
			"mobileMember!updateData.do", "mobileMember!updateAvatar.do", "mobileMember!exchangeCoupon.do",
			"mobileMember!subCollect.do", "mobileAdvance!adv_advance.do", "mobileMember!addAdvance.do",
			"mobileAdvance!sign_in.do", "mobileMember!focusList.do", "mobileMember!newFocusList.do",
			"mobileMember!searchFriends.do", "mobileMember!addFriends.do", "mobileMember!agreeFriends.do"));
	static final String APK_PATH = "/app/files/TelriVia.apk";
	static final String DEFAULT_FACE_PATH = "/app/images/face.png";
	/** GB2312 codes where the level-1 hanzi of each initial start, for the friend index letter. */
	static final int[] LETTER_CODES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
			3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
	static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
	static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

	private final JSONArray ads;
	private final JSONArray coupons;
	private final JSONArray regions;
	private final JSONArray careList;
	private final JSONObject version;

	private final Map<String, Member> members = new LinkedHashMap<String, Member>();
	/** Mobile number → last code issued. */
	private final Map<String, String> codes = new HashMap<String, String>();
	/** Path → bytes served on the host: ad images and pages, avatars, the update file. */
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final List<String> feedback = new ArrayList<String>();
	private final SecureRandom random = new SecureRandom();
	private int nextMemberId = 10001;

	private HttpServer server;
	private ExecutorService executor;

	public ShopServer() {
		try {
			ads = new JSONArray(resource("ads.json"));
			coupons = new JSONArray(resource("coupons.json"));
			regions = new JSONArray(resource("regions.json"));
			careList = new JSONArray(resource("care.json"));
			version = new JSONObject(resource("version.json"));
			addLetters(regions, "cityList");
			for (int i = 0; i < ads.length(); i++) {
				JSONObject ad = ads.getJSONObject(i);
				String id = ad.getString("adv_id");
				// In this stub each ad image is a plain 160×100 PNG of the seed colour, and each
				// ad page is bare HTML built from the seed text.
				files.put("/app/images/adv/" + id + ".png", png(Integer.parseInt(ad.getString("color").substring(1), 16)));
				files.put("/app/adv/" + id + ".html", ("<html><head><meta charset=\"utf-8\"><title>" + ad.getString("aname")
						+ "</title></head><body><h1>" + ad.getString("aname") + "</h1><p>" + ad.getString("remark")
						+ "</p><p>" + ad.getString("contact") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		files.put(DEFAULT_FACE_PATH, png(0xB0BEC5));
		// The update file in this stub is 20 KB of patterned filler, not an installable package.
		// checkUpdate therefore reports a file_size of "0.02", since 20480 / 1048576 ≈ 0.0195
		// rounds to two places.
		byte[] apk = new byte[20 * 1024];
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) (i * 31 + 7);
		}
		files.put(APK_PATH, apk);
	}

	/** Starts listening on 127.0.0.1; port 0 takes a free port. Returns the bound port. */
	public int start(int port) {
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "shop-server");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.createContext("/", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
			server = null;
		}
	}

	/** The last verification code issued for a mobile number, or null. */
	public synchronized String codeFor(String mobile) {
		return codes.get(mobile);
	}

	/** The feedback received so far, each as "member id: content". */
	public synchronized List<String> feedback() {
		return new ArrayList<String>(feedback);
	}

	/** Starts the server on args[0] (or a free port) and prints the port. */
	public static void main(String[] args) {
		int port = new ShopServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("ShopServer listening on 127.0.0.1:" + port
				+ " (point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port + ")");
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/app/shop/")) {
				Map<String, String> params = new HashMap<String, String>();
				Map<String, byte[]> parts = new HashMap<String, byte[]>();
				readParams(ex, params, parts);
				JSONObject answer;
				synchronized (this) {
					answer = call(path.substring("/app/shop/".length()), params, parts, signedMember(ex.getRequestHeaders()));
				}
				if (answer == null) {
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, "application/json;charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
				}
			} else {
				byte[] file;
				synchronized (this) {
					file = files.get(path);
				}
				if (file == null) {
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, path.endsWith(".png") ? "image/png" : path.endsWith(".html") ? "text/html;charset=UTF-8"
							: "application/vnd.android.package-archive", file);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	/** Answers one endpoint; null for a name it does not know. me is null without a valid signature. */
	private JSONObject call(String name, Map<String, String> p, Map<String, byte[]> parts, Member me) throws JSONException {
		if (MEMBER_ONLY.contains(name) && me == null) {
			return answer(NO_LOGIN, "请先登录", null);
		}
		switch (name) {
		case "mobileMember!mobileVerifyCode.do":
			return verifyCode(p);
		case "mobileMember!register.do":
			return register(p);
		case "mobileMember!login.do":
			return login(p);
		case "mobileMember!forgetPassword.do":
			return forgetPassword(p);
		case "mobileMember!getMemberDetail.do":
			return answer(OK, "成功", memberJson(me));
		case "mobileMember!exitLogin.do":
			me.token = null;
			return answer(OK, "已退出登录", null);
		case "mobileMember!updateName.do":
			if (empty(p.get("name"))) {
				return answer(FAIL, "昵称不能为空", null);
			}
			me.name = p.get("name");
			return answer(OK, "修改成功", null);
		case "mobileMember!updateData.do":
			return updateData(me, p);
		case "mobileMember!updateAvatar.do":
			return updateAvatar(me, parts.get("file"));
		case "mobileMember!getMemberCareList.do":
			return answer(OK, "成功", careList);
		case "mobileMember!couponList.do":
			return couponList(me, p);
		case "mobileMember!exchangeCoupon.do":
			return exchangeCoupon(me, p.get("coupon_id"));
		case "mobileMember!saveFeedBack.do":
			if (empty(p.get("content"))) {
				return answer(FAIL, "请输入反馈内容", null);
			}
			feedback.add((me == null ? "" : me.id) + ": " + p.get("content"));
			return answer(OK, "感谢您的反馈", null);
		case "mobileSystem!checkUpdate.do":
			return checkUpdate(p.get("cur_version"));
		case "mobileAdv!quShouQian.do":
			return advList(me);
		case "mobileMember!subCollect.do":
			return collect(me, p.get("adv_id"));
		case "mobileAdvance!adv_advance.do":
			return advance(me, p.get("adv_id"));
		case "mobileMember!addAdvance.do":
			return addAdvance(me, p.get("money"));
		case "mobileAdvance!sign_in.do":
			return signIn(me);
		case "mobileAdv!shutdown_adv.do":
			return answer(OK, "成功", new JSONObject().put("is_have", unseen(me) == 0 ? "0" : "1"));
		case "mobileOrder!getRegions.do":
			return answer(OK, "成功", regions);
		case "mobileMember!focusList.do":
			return focusList(me);
		case "mobileMember!newFocusList.do":
			return newFocusList(me);
		case "mobileMember!searchFriends.do":
			return searchFriends(me, p.get("phone"));
		case "mobileMember!addFriends.do":
			return addFriend(me, p.get("friends_id"), p.get("validate"));
		case "mobileMember!agreeFriends.do":
			return agreeFriend(me, p.get("friends_id"), p.get("status"));
		default:
			return null;
		}
	}

	// ---- account ----

	private JSONObject verifyCode(Map<String, String> p) throws JSONException {
		String mobile = p.get("uname");
		if (!isMobile(mobile)) {
			return answer(FAIL, "请输入正确的手机号", null);
		}
		boolean taken = byUname(mobile) != null;
		if ("1".equals(p.get("type")) && taken) {
			return answer(FAIL, "该手机号已注册", null);
		}
		if (!"1".equals(p.get("type")) && !taken) {
			return answer(FAIL, "该手机号未注册", null);
		}
		String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
		codes.put(mobile, code);
		// Nothing is sent to the phone in this stub. The code is only printed here and kept for
		// codeFor, even though the answer says it was sent, so a caller must read it from the
		// console or from codeFor.
		System.out.println("ShopServer: verification code for " + mobile + " is " + code);
		return answer(OK, "验证码已发送", null);
	}

	private JSONObject register(Map<String, String> p) throws JSONException {
		String mobile = p.get("uname");
		if (!isMobile(mobile)) {
			return answer(FAIL, "请输入正确的手机号", null);
		}
		if (empty(p.get("password"))) {
			return answer(FAIL, "请输入密码", null);
		}
		if (byUname(mobile) != null) {
			return answer(FAIL, "该手机号已注册", null);
		}
		if (codes.get(mobile) == null || !codes.get(mobile).equals(p.get("get_mobileCode"))) {
			return answer(FAIL, "验证码错误", null);
		}
		if (!empty(p.get("reffer_phone")) && byUname(p.get("reffer_phone")) == null) {
			return answer(FAIL, "推荐人不存在", null);
		}
		codes.remove(mobile);
		Member m = new Member(String.valueOf(nextMemberId++), mobile, p.get("password"), HOST + DEFAULT_FACE_PATH);
		members.put(m.id, m);
		return answer(OK, "注册成功", null);
	}

	private JSONObject login(Map<String, String> p) throws JSONException {
		Member m = byUname(p.get("uname"));
		if (m == null) {
			return answer(FAIL, "该手机号未注册", null);
		}
		if (!m.password.equals(p.get("password"))) {
			return answer(FAIL, "密码错误", null);
		}
		byte[] bytes = new byte[16];
		random.nextBytes(bytes);
		m.token = hex(bytes);
		return answer(OK, "登录成功", memberJson(m));
	}

	private JSONObject forgetPassword(Map<String, String> p) throws JSONException {
		String mobile = p.get("uname");
		Member m = byUname(mobile);
		if (m == null) {
			return answer(FAIL, "该手机号未注册", null);
		}
		if (codes.get(mobile) == null || !codes.get(mobile).equals(p.get("get_mobileCode"))) {
			return answer(FAIL, "验证码错误", null);
		}
		if (empty(p.get("new_password"))) {
			return answer(FAIL, "请输入新密码", null);
		}
		codes.remove(mobile);
		m.password = p.get("new_password");
		return answer(OK, "密码已重置", null);
	}

	private JSONObject updateData(Member me, Map<String, String> p) throws JSONException {
		Map<String, String> changes = new HashMap<String, String>();
		for (String key : PROFILE_KEYS) {
			if (p.containsKey(key)) {
				changes.put(key, p.get(key));
			}
		}
		if (changes.isEmpty()) {
			return answer(FAIL, "没有要修改的资料", null);
		}
		if (changes.containsKey("care")) {
			for (String id : changes.get("care").split(",")) {
				if (careName(id) == null) {
					return answer(FAIL, "兴趣领域不存在", null);
				}
			}
		}
		me.profile.putAll(changes);
		String perfect = "0";
		if (!me.perfectPaid && complete(me)) {
			me.perfectPaid = true;
			me.gain(PERFECT_BONUS, false);
			perfect = "1";
		}
		return answer(OK, "修改成功", new JSONObject().put("is_perfect", perfect));
	}

	private JSONObject updateAvatar(Member me, byte[] file) throws JSONException {
		if (file == null || file.length == 0) {
			return answer(FAIL, "请选择头像图片", null);
		}
		String path = "/app/upload/face/" + me.id + "_" + (++me.faceCount) + ".png";
		files.put(path, file);
		me.face = HOST + path;
		return answer(OK, "上传成功", new JSONObject().put("avatar", me.face));
	}

	// ---- coupons, update ----

	private JSONObject couponList(Member me, Map<String, String> p) throws JSONException {
		int page;
		int size;
		try {
			page = empty(p.get("cur_page")) ? 1 : Integer.parseInt(p.get("cur_page"));
			size = empty(p.get("page_size")) ? 10 : Integer.parseInt(p.get("page_size"));
		} catch (NumberFormatException e) {
			return answer(FAIL, "分页参数错误", null);
		}
		if (page < 1 || size < 1) {
			return answer(FAIL, "分页参数错误", null);
		}
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * size; i < coupons.length() && i < page * size; i++) {
			JSONObject c = coupons.getJSONObject(i);
			JSONObject item = new JSONObject();
			for (String key : new String[] {"coupon_id", "coupon_name", "coupon_type", "intr", "validity", "money"}) {
				item.put(key, c.getString(key));
			}
			item.put("status", couponStatus(me, c));
			list.put(item);
		}
		return answer(OK, "成功", list);
	}

	/** "0" can be exchanged, "1" exchanged by this member, "2" expired. */
	private String couponStatus(Member me, JSONObject c) throws JSONException {
		if (me != null && me.exchangedCoupons.contains(c.getString("coupon_id"))) {
			return "1";
		}
		return LocalDate.parse(c.getString("validity")).isBefore(LocalDate.now()) ? "2" : "0";
	}

	private JSONObject exchangeCoupon(Member me, String couponId) throws JSONException {
		JSONObject c = find(coupons, "coupon_id", couponId);
		if (c == null) {
			return answer(FAIL, "优惠券不存在", null);
		}
		String status = couponStatus(me, c);
		if ("1".equals(status)) {
			return answer(FAIL, "该优惠券已兑换", null);
		}
		if ("2".equals(status)) {
			return answer(FAIL, "该优惠券已过期", null);
		}
		me.exchangedCoupons.add(couponId);
		if ("1".equals(c.getString("coupon_type"))) {
			me.gain(Integer.parseInt(c.getString("money")), false);
		}
		return answer(OK, "兑换成功", null);
	}

	private JSONObject checkUpdate(String current) throws JSONException {
		String latest = version.getString("new_version");
		boolean outdated = empty(current) || compareVersions(current, latest) < 0;
		JSONObject data = new JSONObject().put("new_version", latest);
		data.put("upd_type", outdated ? version.getString("upd_type") : "0");
		data.put("file_url", outdated ? HOST + APK_PATH : "");
		data.put("file_size", outdated ? String.format(Locale.US, "%.2f", files.get(APK_PATH).length / 1048576.0) : "");
		data.put("upd_info", outdated ? version.getString("upd_info") : "");
		return answer(OK, "成功", data);
	}

	// ---- ads and money ----

	private JSONObject advList(Member me) throws JSONException {
		JSONArray list = new JSONArray();
		for (int i = 0; i < ads.length(); i++) {
			JSONObject ad = ads.getJSONObject(i);
			String id = ad.getString("adv_id");
			JSONObject item = new JSONObject();
			item.put("adv_history_id", id);
			item.put("aname", ad.getString("aname"));
			item.put("remark", ad.getString("remark"));
			item.put("atturl", HOST + "/app/images/adv/" + id + ".png");
			item.put("url", HOST + "/app/adv/" + id + ".html");
			item.put("contact", ad.getString("contact"));
			item.put("is_see", me != null && me.seenAds.contains(id) ? "1" : "0");
			item.put("is_collect", me != null && me.collectedAds.contains(id) ? "1" : "0");
			item.put("coupon_name", ad.getString("coupon_name"));
			item.put("adv_money", ad.getString("adv_money"));
			list.put(item);
		}
		JSONObject data = new JSONObject().put("nosee_num", String.valueOf(unseen(me)));
		return answer(OK, "成功", data.put("advList", list));
	}

	private int unseen(Member me) throws JSONException {
		int count = 0;
		for (int i = 0; i < ads.length(); i++) {
			if (me == null || !me.seenAds.contains(ads.getJSONObject(i).getString("adv_id"))) {
				count++;
			}
		}
		return count;
	}

	private JSONObject collect(Member me, String advId) throws JSONException {
		if (find(ads, "adv_id", advId) == null) {
			return answer(FAIL, "广告不存在", null);
		}
		if (!me.collectedAds.add(advId)) {
			return answer(FAIL, "已收藏过该广告", null);
		}
		return answer(OK, "收藏成功", null);
	}

	private JSONObject advance(Member me, String advId) throws JSONException {
		JSONObject ad = find(ads, "adv_id", advId);
		if (ad == null) {
			return answer(FAIL, "广告不存在", null);
		}
		if (!me.seenAds.add(advId)) {
			return answer(FAIL, "该广告的奖励已领取", null);
		}
		me.gain(Integer.parseInt(ad.getString("adv_money")), true);
		return answer(OK, "领取成功", new JSONObject().put("red_paper_num", ad.getString("red_paper")));
	}

	private JSONObject addAdvance(Member me, String money) throws JSONException {
		int amount;
		try {
			amount = Integer.parseInt(money);
		} catch (NumberFormatException e) {
			amount = 0;
		}
		if (amount <= 0) {
			return answer(FAIL, "金额不正确", null);
		}
		me.gain(amount, false);
		return answer(OK, "已到账", null);
	}

	private JSONObject signIn(Member me) throws JSONException {
		String today = LocalDate.now().toString();
		if (today.equals(me.signInDay)) {
			return answer(FAIL, "今天已经签到过了", null);
		}
		me.signInDay = today;
		me.gain(SIGN_IN_BONUS, false);
		return answer(OK, "签到成功", null);
	}

	// ---- friends ----

	private JSONObject focusList(Member me) throws JSONException {
		JSONArray list = new JSONArray();
		for (String id : me.friends) {
			list.put(friendJson(me, members.get(id), null));
		}
		JSONObject data = new JSONObject().put("have_new", me.newRequests.isEmpty() ? "0" : "1");
		return answer(OK, "成功", data.put("memberList", list));
	}

	private JSONObject newFocusList(Member me) throws JSONException {
		JSONArray list = new JSONArray();
		List<String> ids = new ArrayList<String>(me.requestsIn.keySet());
		for (int i = ids.size() - 1; i >= 0; i--) {
			list.put(friendJson(me, members.get(ids.get(i)), me.requestsIn.get(ids.get(i))));
		}
		me.newRequests.clear();
		return answer(OK, "成功", list);
	}

	private JSONObject searchFriends(Member me, String text) throws JSONException {
		if (empty(text)) {
			return answer(FAIL, "请输入手机号或昵称", null);
		}
		JSONArray list = new JSONArray();
		for (Member m : members.values()) {
			if (m != me && (m.uname.contains(text) || (!m.name.isEmpty() && m.name.contains(text)))) {
				list.put(friendJson(me, m, null));
			}
		}
		return answer(OK, "成功", list);
	}

	private JSONObject addFriend(Member me, String friendId, String validate) throws JSONException {
		Member other = friendId == null ? null : members.get(friendId);
		if (other == null) {
			return answer(FAIL, "该用户不存在", null);
		}
		if (other == me) {
			return answer(FAIL, "不能添加自己为好友", null);
		}
		if (me.friends.contains(other.id)) {
			return answer(FAIL, "你们已经是好友了", null);
		}
		if (other.requestsIn.containsKey(me.id)) {
			return answer(FAIL, "已发送过好友申请，请等待对方验证", null);
		}
		if (me.requestsIn.containsKey(other.id)) {
			return answer(FAIL, "对方已向你发送好友申请", null);
		}
		other.requestsIn.put(me.id, validate == null ? "" : validate);
		other.newRequests.add(me.id);
		return answer(OK, "好友申请已发送", null);
	}

	/** status "0" agrees to the request from friendId; any other status turns it down. */
	private JSONObject agreeFriend(Member me, String friendId, String status) throws JSONException {
		if (friendId == null || !me.requestsIn.containsKey(friendId) || me.friends.contains(friendId)) {
			return answer(FAIL, "没有该好友申请", null);
		}
		me.newRequests.remove(friendId);
		if (!"0".equals(status)) {
			me.requestsIn.remove(friendId);
			return answer(OK, "已拒绝", null);
		}
		me.friends.add(friendId);
		members.get(friendId).friends.add(me.id);
		return answer(OK, "已添加为好友", null);
	}

	/**
	 * A member as the friend lists read it. status is other's relation to me: "0" friends, "1" I
	 * asked, "2" other asked me, "4" none; is_fans "1" when other is my friend or asked me.
	 */
	private JSONObject friendJson(Member me, Member other, String intr) throws JSONException {
		String status = me.friends.contains(other.id) ? "0" : other.requestsIn.containsKey(me.id) ? "1"
				: me.requestsIn.containsKey(other.id) ? "2" : "4";
		JSONObject o = new JSONObject();
		o.put("fans_id", other.id);
		o.put("name", other.name);
		o.put("face", other.face);
		o.put("uname", other.uname);
		o.put("lvname", LEVEL_NAMES[level(other)]);
		o.put("letter", letterOf(other.name.isEmpty() ? other.uname : other.name));
		for (String key : new String[] {"province_id", "province", "city_id", "city"}) {
			o.put(key, value(other.profile.get(key)));
		}
		o.put("is_fans", "0".equals(status) || "2".equals(status) ? "1" : "0");
		o.put("status", status);
		if (intr != null) {
			o.put("intr", intr);
		}
		return o;
	}

	// ---- members ----

	private JSONObject memberJson(Member m) throws JSONException {
		JSONObject o = new JSONObject();
		o.put("member_id", m.id);
		o.put("name", m.name);
		o.put("uname", m.uname);
		o.put("token", value(m.token));
		for (String key : PROFILE_KEYS) {
			o.put(key, value(m.profile.get(key)));
		}
		o.put("care", careNames(m.profile.get("care")));
		o.put("advance", String.valueOf(m.advance));
		int level = level(m);
		o.put("lvname", LEVEL_NAMES[level]);
		o.put("face", m.face);
		o.put("lv_approach", String.valueOf(m.points));
		o.put("lv_max", String.valueOf(LEVEL_POINTS[Math.min(level + 1, LEVEL_POINTS.length - 1)]));
		o.put("fans_num", String.valueOf(m.friends.size()));
		o.put("m_point", String.valueOf(m.points));
		o.put("myGold", String.valueOf(m.myGold));
		o.put("toDayGetGold", String.valueOf(m.todayAdv()));
		o.put("toDayOtherGold", String.valueOf(m.todayOther()));
		return o;
	}

	private static int level(Member m) {
		int level = 0;
		while (level + 1 < LEVEL_POINTS.length && m.points >= LEVEL_POINTS[level + 1]) {
			level++;
		}
		return level;
	}

	private static boolean complete(Member m) {
		for (String key : PROFILE_KEYS) {
			if (empty(m.profile.get(key))) {
				return false;
			}
		}
		return true;
	}

	/** The care names for comma-joined care ids, joined the same way. */
	private String careNames(String ids) throws JSONException {
		if (empty(ids)) {
			return "";
		}
		StringBuilder names = new StringBuilder();
		for (String id : ids.split(",")) {
			names.append(names.length() > 0 ? "," : "").append(careName(id));
		}
		return names.toString();
	}

	private String careName(String id) throws JSONException {
		JSONObject care = find(careList, "care_id", id);
		return care == null ? null : care.getString("care_name");
	}

	private Member byUname(String uname) {
		for (Member m : members.values()) {
			if (m.uname.equals(uname)) {
				return m;
			}
		}
		return null;
	}

	/** The member whose headers u, t, k, m carry m = md5(u + k + t) and its current token k. */
	private Member signedMember(Headers h) {
		String u = h.getFirst("u");
		String t = h.getFirst("t");
		String k = h.getFirst("k");
		String m = h.getFirst("m");
		if (u == null || t == null || k == null || m == null || !md5(u + k + t).equals(m)) {
			return null;
		}
		Member member = members.get(u);
		return member != null && k.equals(member.token) ? member : null;
	}

	// ---- helpers ----

	private static JSONObject answer(String code, String detail, Object data) throws JSONException {
		JSONObject o = new JSONObject().put("Return", code).put("Detail", detail);
		if (data != null) {
			o.put("Data", data);
		}
		return o;
	}

	private static JSONObject find(JSONArray array, String key, String value) throws JSONException {
		for (int i = 0; value != null && i < array.length(); i++) {
			if (value.equals(array.getJSONObject(i).getString(key))) {
				return array.getJSONObject(i);
			}
		}
		return null;
	}

	/** Gives every region in the tree its index letter, the first letter of its spell. */
	private static void addLetters(JSONArray list, String childKey) throws JSONException {
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.getJSONObject(i);
			o.put("letter", o.getString("spell").substring(0, 1).toUpperCase(Locale.US));
			if (childKey != null) {
				addLetters(o.getJSONArray(childKey), "cityList".equals(childKey) ? "regionList" : null);
			}
		}
	}

	/** Upper-case initial of a name: ASCII letters as they are, common hanzi by their GB2312 code, else "#". */
	static String letterOf(String text) {
		if (empty(text)) {
			return "#";
		}
		char c = text.charAt(0);
		if (c < 128) {
			return Character.isLetter(c) ? String.valueOf(Character.toUpperCase(c)) : "#";
		}
		byte[] b = String.valueOf(c).getBytes(Charset.forName("GB2312"));
		if (b.length < 2) {
			return "#";
		}
		int code = ((b[0] & 0xff) - 160) * 100 + ((b[1] & 0xff) - 160);
		for (int i = 0; i < LETTERS.length(); i++) {
			if (code >= LETTER_CODES[i] && code < LETTER_CODES[i + 1]) {
				return String.valueOf(LETTERS.charAt(i));
			}
		}
		return "#";
	}

	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(versionPart(x, i), versionPart(y, i));
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int versionPart(String[] parts, int i) {
		String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}

	private static boolean isMobile(String text) {
		return text != null && text.matches("1\\d{10}");
	}

	private static boolean empty(String text) {
		return text == null || text.isEmpty();
	}

	private static String value(String text) {
		return text == null ? "" : text;
	}

	/** Query parameters, then the form-encoded or multipart body; file contents go to parts. */
	private static void readParams(HttpExchange ex, Map<String, String> params, Map<String, byte[]> parts) throws IOException {
		decodeForm(ex.getRequestURI().getRawQuery(), params);
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			String boundary = type.substring(type.indexOf("boundary=") + "boundary=".length()).split(";")[0].replace("\"", "");
			String text = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : text.split(Pattern.quote("--" + boundary))) {
				int headEnd = part.indexOf("\r\n\r\n");
				Matcher name = PART_NAME.matcher(headEnd < 0 ? "" : part.substring(0, headEnd));
				if (!name.find()) {
					continue;
				}
				String content = part.substring(headEnd + 4);
				if (content.endsWith("\r\n")) {
					content = content.substring(0, content.length() - 2);
				}
				byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
				if (part.substring(0, headEnd).contains("filename=")) {
					parts.put(name.group(1), bytes);
				} else {
					params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
				}
			}
		} else {
			decodeForm(new String(body, StandardCharsets.UTF_8), params);
		}
	}

	private static void decodeForm(String text, Map<String, String> params) {
		if (empty(text)) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			if (!key.isEmpty()) {
				params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static String resource(String name) {
		try (InputStream in = ShopServer.class.getResourceAsStream(name)) {
			if (in == null) {
				throw new IllegalStateException("missing seed file " + name);
			}
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** A small PNG of one colour. */
	private static byte[] png(int rgb) {
		BufferedImage image = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}

	static String md5(String text) {
		try {
			return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] bytes) {
		StringBuilder s = new StringBuilder();
		for (byte b : bytes) {
			s.append(String.format(Locale.US, "%02x", b & 0xff));
		}
		return s.toString();
	}
}
