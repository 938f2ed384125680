package backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The replacement backend's in-memory state, seeded from stubs/backend/seed.json, and the values
 * derived from it on every reply (projects' raised amounts and states, users' sums and counts).
 */
final class Store {
	static final String SEED_FILE = "stubs/backend/seed.json";
	static final long DAY = 24L * 3600 * 1000;
	static final SecureRandom RANDOM = new SecureRandom();

	int pageSize;
	JSONObject system, dicts;
	List<JSONObject> users, memberFollows, projectFollows, companies, companyComments, projects, subscriptions,
			questions, forum, activities, orders, signups, articles, notices, publish, reports, reportReads,
			bonuses, points, recommendations;
	final List<JSONObject> feedback = new ArrayList<JSONObject>();
	/** Every SMS code issued per plain phone, oldest first; the last one is the latest. */
	final Map<String, List<String>> smsCodes = new HashMap<String, List<String>>();
	final Map<String, String> captchas = new HashMap<String, String>();
	/** Uploaded files by their relative path (upload/...). */
	final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	/** Ids the server makes (users, records, posts, uploads) count on from here, above the seed's. */
	private int sequence = 9000;

	Store() throws Exception {
		long start = System.currentTimeMillis();
		JSONObject seed = new JSONObject(readSeed());
		resolveTimes(seed, start);
		pageSize = seed.optInt("pageSize", 10);
		system = seed.getJSONObject("system");
		dicts = seed.getJSONObject("dicts");
		users = list(seed, "users");
		memberFollows = list(seed, "memberFollows");
		projectFollows = list(seed, "projectFollows");
		companies = list(seed, "companies");
		companyComments = list(seed, "companyComments");
		projects = list(seed, "projects");
		subscriptions = list(seed, "subscriptions");
		questions = list(seed, "questions");
		forum = list(seed, "forum");
		activities = list(seed, "activities");
		orders = list(seed, "orders");
		signups = list(seed, "signups");
		articles = list(seed, "articles");
		notices = list(seed, "notices");
		publish = list(seed, "publish");
		reports = list(seed, "reports");
		reportReads = list(seed, "reportReads");
		bonuses = list(seed, "bonuses");
		points = list(seed, "points");
		recommendations = list(seed, "recommendations");
		for (JSONObject u : users) {
			if (u.optString("key").length() != 24) u.put("key", newKey());
			if (!u.has("token")) u.put("token", newToken());
		}
	}

	/** The seed file by path from the project directory (the working directory of tests and mvn), else from the class path. */
	private static String readSeed() throws Exception {
		File file = new File(System.getProperty("backend.seed", SEED_FILE));
		InputStream in = file.isFile() ? new FileInputStream(file) : Store.class.getResourceAsStream("seed.json");
		if (in == null) throw new IllegalStateException("seed file not found: " + file.getAbsolutePath());
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	/** Turns every string "@N" of the seed into the date-time N days from server start. */
	private static void resolveTimes(Object node, long start) throws Exception {
		if (node instanceof JSONObject) {
			JSONObject o = (JSONObject) node;
			for (Iterator<String> it = o.keys(); it.hasNext();) {
				String k = it.next();
				Object v = o.get(k);
				if (v instanceof String && ((String) v).matches("@[-+]?[0-9.]+")) {
					o.put(k, dt(start + (long) (Double.parseDouble(((String) v).substring(1)) * DAY)));
				} else {
					resolveTimes(v, start);
				}
			}
		} else if (node instanceof JSONArray) {
			JSONArray a = (JSONArray) node;
			for (int i = 0; i < a.length(); i++) resolveTimes(a.get(i), start);
		}
	}

	private static List<JSONObject> list(JSONObject seed, String key) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray a = seed.optJSONArray(key);
		for (int i = 0; a != null && i < a.length(); i++) out.add(a.getJSONObject(i));
		return out;
	}

	// ---- time, ids, codes

	static String dt(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
	}

	static String now() {
		return dt(System.currentTimeMillis());
	}

	static long ms(String dt) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dt).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	String nextId(String prefix) {
		return prefix + (++sequence);
	}

	static String digits(int n) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < n; i++) s.append(RANDOM.nextInt(10));
		return s.toString();
	}

	static String newKey() {
		String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz23456789";
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < 24; i++) s.append(chars.charAt(RANDOM.nextInt(chars.length())));
		return s.toString();
	}

	static String newToken() {
		return Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.currentTimeMillis());
	}

	String latestCode(String tel) {
		List<String> codes = smsCodes.get(tel);
		return codes == null || codes.isEmpty() ? null : codes.get(codes.size() - 1);
	}

	// ---- lookups

	static JSONObject find(List<JSONObject> list, String key, String value) {
		if (value == null || value.isEmpty()) return null;
		for (JSONObject o : list) if (value.equals(o.optString(key))) return o;
		return null;
	}

	static List<JSONObject> where(List<JSONObject> list, String key, String value) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : list) if (o.optString(key).equals(value)) out.add(o);
		return out;
	}

	/** Newest first by the given date-time field. */
	static List<JSONObject> newest(List<JSONObject> list, final String timeKey) {
		List<JSONObject> out = new ArrayList<JSONObject>(list);
		out.sort(Comparator.comparing((JSONObject o) -> o.optString(timeKey)).reversed());
		return out;
	}

	JSONObject user(String uid) {
		return find(users, "uid", uid);
	}

	JSONObject userByTel(String tel) {
		return find(users, "tel", tel);
	}

	JSONObject project(String prjCode) {
		return find(projects, "prjCode", prjCode);
	}

	JSONObject company(String code) {
		return find(companies, "code", code);
	}

	String userName(String uid) {
		JSONObject u = user(uid);
		return u == null ? "" : u.optString("name");
	}

	String userLogo(String uid) {
		JSONObject u = user(uid);
		return u == null ? "" : u.optString("logo");
	}

	/** The label of a dictionary code, or null when the code is not in the dictionary. */
	String dictLabel(String dict, String code) {
		JSONArray items = dicts.optJSONArray(dict);
		for (int i = 0; items != null && i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			if (item.optString("fVal").equals(code)) return item.optString("fValChNm");
		}
		return null;
	}

	// ---- derived values of projects

	List<JSONObject> subs(String uid, String prjCode) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject s : subscriptions) {
			if ((uid == null || s.optString("uid").equals(uid)) && (prjCode == null || s.optString("prjCode").equals(prjCode))) out.add(s);
		}
		return out;
	}

	static long sum(List<JSONObject> subs, boolean paidOnly) {
		long total = 0;
		for (JSONObject s : subs) if (!paidOnly || s.optBoolean("paid")) total += s.optLong("amt");
		return total;
	}

	long investAmt(JSONObject p) {
		return sum(subs(null, p.optString("prjCode")), false);
	}

	/** Each investor's total on the project, in the order of their first record. */
	Map<String, Long> investorSums(String prjCode) {
		Map<String, Long> out = new LinkedHashMap<String, Long>();
		for (JSONObject s : subs(null, prjCode)) {
			Long old = out.get(s.optString("uid"));
			out.put(s.optString("uid"), (old == null ? 0 : old) + s.optLong("amt"));
		}
		return out;
	}

	int investNum(JSONObject p) {
		return investorSums(p.optString("prjCode")).size();
	}

	long finPercent(JSONObject p) {
		long finAmt = p.optLong("finAmt");
		return finAmt <= 0 ? 0 : investAmt(p) * 100 / finAmt;
	}

	String finsts(JSONObject p) {
		if (!p.optString("stsOverride").isEmpty()) return p.optString("stsOverride");
		long now = System.currentTimeMillis();
		boolean full = investAmt(p) >= p.optLong("finAmt");
		if (now < ms(p.optString("startDate"))) return "0";
		if (now < ms(p.optString("endDate"))) return full ? "2" : "4";
		return full ? "3" : "5";
	}

	static String finStsStr(String finsts) {
		switch (finsts) {
		case "0": return "即将开始";
		case "1": return "预热中";
		case "2": return "认筹已满";
		case "3": return "融资成功";
		case "4": return "认筹中";
		case "5": return "融资结束";
		default: return "已关闭";
		}
	}

	long remainDay(JSONObject p) {
		long left = ms(p.optString("endDate")) - System.currentTimeMillis();
		return left <= 0 ? 0 : (left + DAY - 1) / DAY;
	}

	int focusNum(JSONObject p) {
		return where(projectFollows, "prjCode", p.optString("prjCode")).size();
	}

	int recommNum(String type, String code) {
		int n = 0;
		for (JSONObject r : recommendations) if (r.optString("type").equals(type) && r.optString("code").equals(code)) n++;
		return n;
	}

	boolean isLead(JSONObject p, long userSum) {
		return userSum >= p.optLong("leadStartAmt");
	}

	String leadUserName(JSONObject p) {
		String best = null;
		long bestSum = -1;
		for (Map.Entry<String, Long> e : investorSums(p.optString("prjCode")).entrySet()) {
			if (isLead(p, e.getValue()) && e.getValue() > bestSum) {
				best = e.getKey();
				bestSum = e.getValue();
			}
		}
		return best == null ? "" : userName(best);
	}

	boolean isOpen(JSONObject p) {
		String sts = finsts(p);
		return sts.equals("2") || sts.equals("4");
	}

	// ---- derived values of users

	long grow(String uid, String prjCode) {
		JSONObject p = project(prjCode);
		return p == null ? 0 : Math.round(sum(subs(uid, prjCode), true) * p.optDouble("growRate", 0));
	}

	/** The projects of uid's records, latest record first; paidOnly keeps those with a paid record. */
	List<String> investedProjects(String uid, boolean paidOnly) {
		List<String> out = new ArrayList<String>();
		for (JSONObject s : newest(subs(uid, null), "time")) {
			if ((!paidOnly || s.optBoolean("paid")) && !out.contains(s.optString("prjCode"))) out.add(s.optString("prjCode"));
		}
		return out;
	}

	long rGrowAmt(String uid) {
		long total = 0;
		for (String prjCode : investedProjects(uid, true)) total += grow(uid, prjCode);
		return total;
	}

	int fansNum(String uid) {
		return where(memberFollows, "memberUid", uid).size();
	}

	int focusNumOf(String uid) {
		return where(memberFollows, "uid", uid).size();
	}

	boolean follows(String uid, String memberUid) {
		for (JSONObject f : memberFollows) if (f.optString("uid").equals(uid) && f.optString("memberUid").equals(memberUid)) return true;
		return false;
	}

	int actNum(String uid) {
		return where(orders, "uid", uid).size() + where(signups, "uid", uid).size();
	}

	int point(String uid) {
		int total = 0;
		for (JSONObject p : where(points, "uid", uid)) total += p.optInt("val");
		return total;
	}

	int rank(String uid) {
		int mine = point(uid), rank = 1;
		for (JSONObject u : users) if (point(u.optString("uid")) > mine) rank++;
		return rank;
	}

	void addPoints(String uid, int val, String desc) throws Exception {
		points.add(new JSONObject().put("uid", uid).put("val", val).put("desc", desc).put("time", now()));
	}

	/** General reports, and the reports of projects where uid has a paid record; newest first. */
	List<JSONObject> visibleReports(String uid) {
		List<String> paid = investedProjects(uid, true);
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject r : reports) if (r.optString("prjCode").isEmpty() || paid.contains(r.optString("prjCode"))) out.add(r);
		return newest(out, "time");
	}

	JSONObject reportRead(String uid, String rptNo, boolean create) throws Exception {
		for (JSONObject r : reportReads) if (r.optString("uid").equals(uid) && r.optString("rptNo").equals(rptNo)) return r;
		if (!create) return null;
		JSONObject r = new JSONObject().put("uid", uid).put("rptNo", rptNo).put("readFlg", "0").put("readTime", "").put("commentType", "").put("readComment", "");
		reportReads.add(r);
		return r;
	}

	int notReadNum(String uid) throws Exception {
		int n = 0;
		for (JSONObject r : visibleReports(uid)) {
			JSONObject read = reportRead(uid, r.optString("rptNo"), false);
			if (read == null || !read.optString("readFlg").equals("1")) n++;
		}
		return n;
	}

	/** An activity order's state: stored paid "1" / failed "2"; else ended unpaid "4" or unpaid "0". */
	String orderPayFlg(JSONObject order) {
		String flg = order.optString("payFlg");
		if (flg.equals("1") || flg.equals("2")) return flg;
		JSONObject act = find(activities, "actNo", order.optString("actNo"));
		return act != null && ms(act.optString("signEndTime")) < System.currentTimeMillis() ? "4" : "0";
	}

	/** The newest services entry, for the login reply's svcTitle/svcTime. */
	JSONObject newestPublish() {
		List<JSONObject> list = newest(publish, "date");
		return list.isEmpty() ? new JSONObject() : list.get(0);
	}
}
