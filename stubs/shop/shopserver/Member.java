package shopserver;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Part of the shop server stand-in (see ShopServer): a member registered at run time and the
 * state the server keeps for it.
 */
class Member {

	final String id;
	final String uname;
	/** As the app sends it, already md5'ed. */
	String password;
	/** Null while logged out. */
	String token;
	String name = "";
	String face;
	/** Uploaded avatars so far, numbering the avatar files. */
	int faceCount;
	/** sex, marry, drive, age, work, care (ids), province_id, province, city_id, city, region_id, region. */
	final Map<String, String> profile = new HashMap<String, String>();
	/** The bonus for the first complete profile has been paid. */
	boolean perfectPaid;

	/** Balance. */
	int advance;
	/** Everything ever earned. */
	int myGold;
	/** Growth points deciding the level. */
	int points;
	/** Day that todayAdv and todayOther count. */
	String today;
	int todayAdv;
	int todayOther;
	/** Day of the last sign-in, yyyy-MM-dd. */
	String signInDay;

	final Set<String> seenAds = new HashSet<String>();
	final Set<String> collectedAds = new HashSet<String>();
	final Set<String> exchangedCoupons = new HashSet<String>();

	final Set<String> friends = new LinkedHashSet<String>();
	/** Friend requests to this member, sender id → validate text; kept after they are agreed. */
	final Map<String, String> requestsIn = new LinkedHashMap<String, String>();
	/** Senders of requests not yet listed by newFocusList. */
	final Set<String> newRequests = new HashSet<String>();

	Member(String id, String uname, String password, String face) {
		this.id = id;
		this.uname = uname;
		this.password = password;
		this.face = face;
	}

	/** Adds money to the balance and the totals; fromAdv tells today's ad money from other money. */
	void gain(int money, boolean fromAdv) {
		String now = LocalDate.now().toString();
		if (!now.equals(today)) {
			today = now;
			todayAdv = 0;
			todayOther = 0;
		}
		advance += money;
		myGold += money;
		points += money;
		if (fromAdv) {
			todayAdv += money;
		} else {
			todayOther += money;
		}
	}

	int todayAdv() {
		return LocalDate.now().toString().equals(today) ? todayAdv : 0;
	}

	int todayOther() {
		return LocalDate.now().toString().equals(today) ? todayOther : 0;
	}
}
