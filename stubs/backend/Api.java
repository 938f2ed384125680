package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The replacement backend's {@code api?method=NAME} calls (shared/server-api.md §2, §3): each
 * reply is computed from the {@link Store} and the form, and the calls that change state change
 * it there.
 */
final class Api {
	/** The form of one request: text values by key (repeated keys kept) and the uploaded files. */
	static final class Params {
		final Map<String, List<String>> values = new HashMap<String, List<String>>();
		final Map<String, byte[]> files = new HashMap<String, byte[]>();

		String get(String key) {
			List<String> v = values.get(key);
			return v == null || v.isEmpty() || v.get(0) == null ? "" : v.get(0);
		}

		boolean has(String key) {
			return values.containsKey(key);
		}

		List<String> all(String key) {
			List<String> v = values.get(key);
			return v == null ? Collections.<String>emptyList() : v;
		}

		void add(String key, String value) {
			List<String> v = values.get(key);
			if (v == null) values.put(key, v = new ArrayList<String>());
			v.add(value);
		}
	}

	private final Store db;
	private final String desKey;

	Api(Store db, String desKey) {
		this.db = db;
		this.desKey = desKey;
	}

	JSONObject call(String method, Params p) throws Exception {
		switch (method) {
		case "startup": return startup();
		case "verifyCode": return verifyCode(p);
		case "verify": return verify(p);
		case "regedit": return regedit(p);
		case "login": return login(p);
		case "myInfo": return myInfo(p);
		case "chgInfo": return chgInfo(p);
		case "dictQry": return dictQry(p);
		case "upload": return upload(p);
		case "auth": return auth(p);
		case "authQry": return authQry(p);
		case "prjList": return prjList(p);
		case "prjDtl": return prjDtl(p);
		case "prjFocus": return prjFocus(p);
		case "investUserList": return investUserList(p);
		case "investQry": return investQry(p);
		case "investCancel": return investCancel(p);
		case "invest": return invest(p);
		case "myPrj": return myPrj(p);
		case "myNotify": return myNotify(p);
		case "memberList": return memberList(p);
		case "memberDtl": return memberDtl(p);
		case "memberFocus": return memberFocus(p);
		case "fansList": return fansList(p);
		case "innerRecomm": return innerRecomm(p);
		case "prjForumQry": return prjForumQry(p);
		case "prjForum": return prjForum(p);
		case "informationQuery": return informationQuery(p);
		case "memberBonusInfoQuery": return bonusQuery(p, true);
		case "memberBonusQuery": return bonusQuery(p, false);
		case "openBonus": return openBonus(p);
		case "recommUserQuery": return recommUserQuery(p);
		case "pointDtl": return pointDtl(p);
		case "myAct": return myAct(p);
		case "publish": return publish();
		case "myRpt": return myRpt(p);
		case "rptRead": return rptRead(p);
		case "rptReadDtl": return rptReadDtl(p);
		case "rptComment": return rptComment(p);
		case "mngCompQry": return mngCompQry(p);
		case "companyDtl": return companyDtl(p);
		case "mngCompComment": return mngCompComment(p);
		case "reback": return reback(p);
		case "investRpt": return investRpt(p);
		case "investDtl": return investDtl(p);
		case "prjQuestQry": return prjQuestQry(p);
		case "prjQuest": return prjQuest(p);
		case "chgPwd": return chgPwd(p);
		case "chgTel": return chgTel(p);
		default: return fail("未知接口");
		}
	}

	// ---- envelope, paging, values

	static JSONObject reply(String code, String comment) throws Exception {
		return new JSONObject().put("responseCode", code).put("responseComment", comment);
	}

	static JSONObject ok() throws Exception {
		return reply("0", "成功");
	}

	static JSONObject fail(String comment) throws Exception {
		return reply("9", comment);
	}

	/** A failure on a paged method: the paging keys too, or the client's list never updates. */
	static JSONObject failPage(String comment) throws Exception {
		return fail(comment).put("pageNo", 1).put("pageSize", 10).put("pageCount", 1).put("total", 0);
	}

	static String s(long n) {
		return String.valueOf(n);
	}

	/** Puts the rows under key as one page (§1.4): pageNo absent or ≤ 0 gives the whole list. */
	JSONObject page(JSONObject r, String key, List<JSONObject> rows, Params p) throws Exception {
		int pageNo;
		try {
			pageNo = Integer.parseInt(p.get("pageNo").trim());
		} catch (NumberFormatException e) {
			pageNo = 0;
		}
		int total = rows.size();
		JSONArray list = new JSONArray();
		if (pageNo <= 0) {
			for (JSONObject row : rows) list.put(row);
			return r.put(key, list).put("pageNo", 1).put("pageSize", Math.max(total, 1)).put("pageCount", 1).put("total", total);
		}
		int size = db.pageSize;
		for (int i = (pageNo - 1) * size; i < Math.min(total, pageNo * size); i++) list.put(rows.get(i));
		int pageCount = Math.max(1, (total + size - 1) / size);
		return r.put(key, list).put("pageNo", pageNo).put("pageSize", size).put("pageCount", pageCount).put("total", total);
	}

	static JSONArray array(List<JSONObject> rows) {
		JSONArray a = new JSONArray();
		for (JSONObject row : rows) a.put(row);
		return a;
	}

	static JSONObject copy(JSONObject from, JSONObject to, String... keys) throws Exception {
		for (String k : keys) to.put(k, from.has(k) ? from.get(k) : "");
		return to;
	}

	private String decode(String hex) {
		return Des.decrypt(hex, desKey);
	}

	private static boolean isPhone(String tel) {
		return tel != null && tel.matches("1[0-9]{10}");
	}

	private JSONObject me(Params p) {
		return db.user(p.get("uid"));
	}

	private void issueCode(String tel) {
		String code = Store.digits(6);
		List<String> codes = db.smsCodes.get(tel);
		if (codes == null) db.smsCodes.put(tel, codes = new ArrayList<String>());
		codes.add(code);
		System.out.println("[backend] 短信验证码 " + tel + " : " + code);
	}

	private static String money(BigDecimal amount) {
		return amount.signum() == 0 ? "0" : amount.stripTrailingZeros().toPlainString();
	}

	private static BigDecimal decimal(String s) {
		try {
			return new BigDecimal(s.trim());
		} catch (Exception e) {
			return BigDecimal.ZERO;
		}
	}

	// ---- 2.1 start-up and account

	private JSONObject startup() throws Exception {
		JSONObject r = copy(db.system, ok(), "startFlg", "startImg", "startClick", "missionTitle", "missionDtl1",
				"missionDtl2", "applyTotAmtTip", "investTotAmtTip", "sysList", "marketingList");
		r.put("startFlg", db.system.optBoolean("startFlg"));
		int open = 0, reached = 0;
		for (JSONObject p : db.projects) {
			String sts = db.finsts(p);
			if (sts.equals("4")) open++;
			if (sts.equals("2") || sts.equals("3")) reached++;
		}
		return r.put("applyTotAmt", s(Store.sum(db.subscriptions, false))).put("investTotAmt", s(Store.sum(db.subscriptions, true)))
				.put("regeditNum", s(db.users.size())).put("sPrjNum", s(db.projects.size())).put("dPrjNum", s(open))
				.put("pPrjNum", s(reached)).put("compNum", s(db.companies.size()));
	}

	private JSONObject verifyCode(Params p) throws Exception {
		String tel = decode(p.get("tel"));
		if (!isPhone(tel)) return fail("请输入正确的手机号");
		String random = p.get("random").trim();
		JSONObject owner = db.userByTel(tel);
		if (random.isEmpty()) {
			// the phone-change screen's second step has no captcha: a logged-in caller instead
			JSONObject caller = me(p);
			if (caller == null) return fail("请输入图形验证码");
			if (owner != null && owner != caller) return fail("该手机号已注册");
			issueCode(tel);
			return reply("1", "验证码已发送");
		}
		String seed = null;
		for (String k : db.captchas.keySet()) {
			if (random.startsWith(k) && (seed == null || k.length() > seed.length())) seed = k;
		}
		String expected = seed == null ? null : db.captchas.get(seed);
		if (expected == null || !expected.equalsIgnoreCase(random.substring(seed.length()).trim())) return fail("图形验证码错误");
		issueCode(tel);
		return owner != null ? reply("0", "验证码已发送") : reply("1", "验证码已发送");
	}

	private JSONObject verify(Params p) throws Exception {
		String tel = decode(p.get("tel"));
		String latest = tel == null ? null : db.latestCode(tel);
		if (latest == null || !latest.equals(p.get("code").trim())) return fail("验证码错误");
		return reply("0", "验证成功");
	}

	private JSONObject regedit(Params p) throws Exception {
		String tel = decode(p.get("tel"));
		if (!isPhone(tel)) return fail("请输入正确的手机号");
		if (db.userByTel(tel) != null) return fail("该手机号已注册");
		String name = p.get("name").trim();
		if (name.isEmpty()) return fail("请输入姓名");
		String pwd = decode(p.get("pwd"));
		if (pwd == null || pwd.isEmpty()) return fail("密码不能为空");
		JSONObject u = new JSONObject().put("uid", db.nextId("U")).put("tel", tel).put("pwd", pwd).put("name", name);
		for (String k : new String[] {"nickName", "mail", "webchat", "userComp", "address", "investIdea", "userRang", "userDesc",
				"position", "industry", "expRng", "leastRng", "logo", "authFlg", "riskLevel", "referrer", "signNo", "qName",
				"qsignSts", "qsignDesc", "qsignTime"}) {
			u.put(k, "");
		}
		u.put("gender", "0").put("type", "1").put("level", "0").put("levelDesc", "普通会员").put("newFlg", "1")
				.put("key", Store.newKey()).put("token", Store.newToken()).put("regTime", Store.now());
		String recommendTel = decode(p.get("recommendTel"));
		JSONObject referrer = recommendTel == null ? null : db.userByTel(recommendTel);
		db.users.add(u);
		if (referrer != null) {
			u.put("referrer", referrer.optString("uid"));
			addBonus(referrer.optString("uid"), u.optString("uid"), "1", "注册奖励", "注册红包");
		}
		db.addPoints(u.optString("uid"), 100, "注册奖励");
		JSONObject r = copy(u, reply("0", "注册成功"), "uid", "name", "type", "logo", "authFlg", "token");
		return r.put("userLevel", u.optString("level")).put("param", Des.encrypt(u.optString("key"), desKey)).put("addPoint", 100);
	}

	private void addBonus(String uid, String recommUid, String txnType, String txnTypeStr, String name) throws Exception {
		db.bonuses.add(new JSONObject().put("rwdNo", db.nextId("B")).put("uid", uid).put("rwdTxnType", txnType)
				.put("rwdTxnTypeStr", txnTypeStr).put("rwdName", name).put("recommUids", new JSONArray().put(recommUid))
				.put("amount", "").put("rwdCashSts", "0").put("time", Store.now()));
	}

	private JSONObject login(Params p) throws Exception {
		String tel = decode(p.get("tel"));
		String pwd = decode(p.get("pwd"));
		if (tel == null || tel.isEmpty() || pwd == null || pwd.isEmpty()) return fail("请输入手机号和密码");
		JSONObject u = db.userByTel(tel);
		if (u == null) return fail("该手机号尚未注册");
		List<String> codes = db.smsCodes.get(tel);
		if (!pwd.equals(u.optString("pwd")) && (codes == null || !codes.contains(pwd))) return fail("手机号或密码错误");
		u.put("token", Store.newToken());
		String uid = u.optString("uid");
		JSONObject r = copy(u, reply("0", "登录成功"), "uid", "name", "type", "token", "authFlg", "logo", "level", "levelDesc",
				"signNo", "qName", "qsignSts", "qsignDesc", "qsignTime", "newFlg");
		r.put("param", Des.encrypt(u.optString("key"), desKey)).put("encPwd", p.get("pwd"));
		putUserSums(r, uid);
		int memberRecomms = 0;
		for (JSONObject rc : db.recommendations) if (rc.optString("toUid").equals(uid) && rc.optString("type").equals("0")) memberRecomms++;
		JSONObject svc = db.newestPublish();
		r.put("fansNum", s(db.fansNum(uid))).put("focusNum", s(db.focusNumOf(uid))).put("uPoint", db.point(uid)).put("rank", db.rank(uid))
				.put("rPrjNum", s(Store.where(db.projectFollows, "uid", uid).size())).put("rMemberNum", s(memberRecomms))
				.put("rfocusNum", s(db.focusNumOf(uid))).put("rActivityNum", s(db.actNum(uid))).put("regeditNum", s(db.users.size()))
				.put("svcTitle", svc.optString("name")).put("svcTime", svc.optString("date"));
		JSONArray acts = new JSONArray();
		for (JSONObject a : userActivities(uid)) {
			JSONObject act = Store.find(db.activities, "actNo", a.optString("actNo"));
			acts.put(new JSONObject().put("activityNo", act.optString("actNo")).put("activityType", act.optString("actType"))
					.put("compCode", act.optString("compCode")).put("activityTitle", act.optString("actName"))
					.put("mediaType", act.optString("mediaType")).put("mediaURI", act.optString("actLogo"))
					.put("activityContent", act.optString("content")).put("activityDtlUrl", act.optString("activityDtlUrl"))
					.put("reqTime", a.optString("time")));
		}
		return r.put("activityList", acts);
	}

	/** The user's orders and sign-ups whose activity exists, newest first. */
	private List<JSONObject> userActivities(String uid) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : Store.where(db.orders, "uid", uid)) if (Store.find(db.activities, "actNo", o.optString("actNo")) != null) out.add(o);
		for (JSONObject o : Store.where(db.signups, "uid", uid)) if (Store.find(db.activities, "actNo", o.optString("actNo")) != null) out.add(o);
		return Store.newest(out, "time");
	}

	/** Σ paid, Σ gains, Σ subscribed and the project counts of a user (§5.4). */
	private void putUserSums(JSONObject r, String uid) throws Exception {
		List<JSONObject> subs = db.subs(uid, null);
		r.put("rInvestAmt", s(Store.sum(subs, true))).put("rGrowAmt", s(db.rGrowAmt(uid))).put("rReqInvestAmt", s(Store.sum(subs, false)))
				.put("investNum", s(db.investedProjects(uid, true).size()));
	}

	// ---- 2.2 profile and real name

	private JSONObject myInfo(Params p) throws Exception {
		JSONObject u = me(p);
		if (u == null) return fail("请先登录");
		String uid = u.optString("uid");
		JSONObject r = copy(u, ok(), "logo", "name", "nickName", "gender", "mail", "webchat", "userComp", "address", "investIdea",
				"userRang", "position", "industry", "expRng", "leastRng", "riskLevel", "authFlg");
		putUserSums(r, uid);
		r.put("applyNum", s(db.investedProjects(uid, false).size())).put("actNum", s(db.actNum(uid)))
				.put("focusNum", s(db.focusNumOf(uid))).put("fansNum", s(db.fansNum(uid))).put("point", db.point(uid))
				.put("notReadNum", db.notReadNum(uid)).put("compRang", u.optString("industry"))
				.put("riskUri", "PtlRisk!riskTest.action?uid=" + uid);
		String[][] labels = {{"position", "position"}, {"industry", "compRang"}, {"compRang", "compRang"}, {"expRng", "expRng"}, {"leastRng", "leastRng"}};
		for (String[] l : labels) {
			String label = db.dictLabel(l[1], r.optString(l[0]));
			r.put(l[0] + "Str", label == null ? "" : label);
		}
		return r;
	}

	private JSONObject chgInfo(Params p) throws Exception {
		JSONObject u = me(p);
		if (u == null) return fail("请先登录");
		JSONObject changes = new JSONObject();
		for (String k : new String[] {"name", "nickName", "mail", "webchat", "userComp", "address", "investIdea"}) {
			if (p.has(k)) changes.put(k, p.get(k).trim());
		}
		if (changes.has("name") && changes.optString("name").isEmpty()) return fail("姓名不能为空");
		if (p.has("userSx")) {
			String sx = p.get("userSx");
			if (!sx.equals("1") && !sx.equals("2")) return fail("性别无效");
			changes.put("gender", sx.equals("1") ? "0" : "1");
		}
		if (p.has("gender")) {
			if (!p.get("gender").equals("0") && !p.get("gender").equals("1")) return fail("性别无效");
			changes.put("gender", p.get("gender"));
		}
		String[][] dictFields = {{"position", "position"}, {"industry", "compRang"}, {"compRang", "compRang"}, {"expRng", "expRng"}, {"leastRng", "leastRng"}};
		for (String[] f : dictFields) {
			if (!p.has(f[0])) continue;
			if (db.dictLabel(f[1], p.get(f[0])) == null) return fail("所选选项无效");
			changes.put(f[0].equals("compRang") ? "industry" : f[0], p.get(f[0]));
		}
		if (p.has("userRang")) changes.put("userRang", p.get("userRang"));
		if (changes.length() == 0) return fail("没有要修改的内容");
		for (java.util.Iterator<String> it = changes.keys(); it.hasNext();) {
			String k = it.next();
			u.put(k, changes.get(k));
		}
		return reply("0", "修改成功").put("token", u.optString("token"));
	}

	private JSONObject dictQry(Params p) throws Exception {
		JSONArray items = db.dicts.optJSONArray(p.get("fEnNm"));
		if (items == null) return fail("字典不存在");
		return ok().put("dictList", items);
	}

	private JSONObject upload(Params p) throws Exception {
		JSONObject u = me(p);
		if (u == null) return fail("请先登录");
		byte[] image = p.files.get("attach");
		if (image == null || image.length == 0) return fail("请选择图片");
		String path = "upload/avatar/" + u.optString("uid") + "_" + db.nextId("") + ".png";
		db.uploads.put(path, image);
		u.put("logo", path);
		return reply("0", "上传成功").put("logo", path).put("token", u.optString("token"));
	}

	private JSONObject auth(Params p) throws Exception {
		JSONObject u = me(p);
		if (u == null) return fail("请先登录");
		String uName = p.get("uName").trim();
		if (uName.isEmpty()) return fail("请输入真实姓名");
		String certNo = Des.decrypt(p.get("certNo"), u.optString("key"));
		if (certNo == null || !certNo.matches("[0-9]{17}[0-9Xx]")) return fail("身份证号码格式不正确");
		byte[] cert = null, card = p.files.get("busCardImg");
		for (Map.Entry<String, byte[]> f : p.files.entrySet()) if (f.getKey().startsWith("certImg")) cert = f.getValue();
		if (cert == null || cert.length == 0) return fail("请上传身份证照片");
		String base = "upload/auth/" + u.optString("uid") + "_" + db.nextId("");
		db.uploads.put(base + "_cert.jpg", cert);
		String cardPath = "";
		if (card != null && card.length > 0) db.uploads.put(cardPath = base + "_card.jpg", card);
		u.put("auth", new JSONObject().put("uName", uName).put("certNo", certNo.toUpperCase()).put("certImg", base + "_cert.jpg")
				.put("busCardImg", cardPath).put("birthday", certNo.substring(6, 14)));
		u.put("authFlg", "2");
		return reply("0", "提交成功，请等待审核");
	}

	private JSONObject authQry(Params p) throws Exception {
		JSONObject u = me(p);
		if (u == null) return fail("请先登录");
		JSONObject a = u.optJSONObject("auth");
		if (a == null) return fail("尚未提交实名认证");
		String certNo = a.optString("certNo");
		String masked = certNo.length() > 8 ? certNo.substring(0, 4) + "**********" + certNo.substring(certNo.length() - 4) : certNo;
		return copy(a, ok(), "uName", "certImg", "busCardImg").put("certNo", masked).put("authFlg", u.optString("authFlg"));
	}

	// ---- 2.3 projects

	private JSONObject prjRow(JSONObject p) throws Exception {
		String sts = db.finsts(p);
		JSONObject row = copy(p, new JSONObject(), "prjCode", "prjName", "logo", "returnName", "returnValue", "otcCode", "level",
				"recommOrgName", "prjDesc", "startDate", "endDate", "recommLevel", "recommOrgUrl");
		return row.put("leadUserName", db.leadUserName(p)).put("invesetNum", s(db.investNum(p))).put("investNum", s(db.investNum(p)))
				.put("recommNum", s(db.recommNum("1", p.optString("prjCode")))).put("focusNum", s(db.focusNum(p)))
				.put("finAmt", s(p.optLong("finAmt"))).put("finPercent", s(db.finPercent(p))).put("finsts", sts)
				.put("finStsStr", Store.finStsStr(sts)).put("startMoney", s(p.optLong("startMoney"))).put("remainDay", s(db.remainDay(p)));
	}

	private JSONObject prjList(Params p) throws Exception {
		List<JSONObject> sorted = new ArrayList<JSONObject>(db.projects);
		final Map<String, String> sts = new HashMap<String, String>();
		for (JSONObject prj : sorted) sts.put(prj.optString("prjCode"), db.finsts(prj));
		sorted.sort((a, b) -> {
			int ga = group(sts.get(a.optString("prjCode"))), gb = group(sts.get(b.optString("prjCode")));
			return ga != gb ? ga - gb : b.optString("startDate").compareTo(a.optString("startDate"));
		});
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject prj : sorted) rows.add(prjRow(prj));
		return page(ok(), "prjList", rows, p);
	}

	/** Open projects first, then upcoming, then ended. */
	private static int group(String finsts) {
		return finsts.equals("4") || finsts.equals("2") ? 0 : finsts.equals("0") || finsts.equals("1") ? 1 : 2;
	}

	private static boolean followsProject(Store db, String uid, String prjCode) {
		for (JSONObject f : db.projectFollows) if (f.optString("uid").equals(uid) && f.optString("prjCode").equals(prjCode)) return true;
		return false;
	}

	private JSONObject prjDtl(Params p) throws Exception {
		JSONObject prj = db.project(p.get("prjCode"));
		if (prj == null) return fail("项目不存在");
		JSONObject comp = db.company(prj.optString("compCode"));
		if (comp == null) comp = new JSONObject();
		JSONObject r = copy(prj, ok(), "prjName", "finTitle", "otcCode", "returnValue", "compCode", "logo", "compMedUri", "prjDesc",
				"notifyTip", "finFeatureList", "recommandFeatureList", "recommOrgName", "recommDesc", "recommOrgUrl", "startDate", "endDate");
		copy(comp, r, "compSimpDesc", "compDesc", "compDescUrl", "compFeatureList");
		if (r.optString("compMedUri").isEmpty()) r.put("compMedUri", comp.optString("compMedUri"));
		return r.put("isFocus", followsProject(db, p.get("uid"), prj.optString("prjCode")) ? "1" : "0")
				.put("leadUserName", db.leadUserName(prj)).put("finPercent", s(db.finPercent(prj))).put("finAmt", s(prj.optLong("finAmt")))
				.put("followStartAmt", s(prj.optLong("followStartAmt"))).put("investNum", s(db.investNum(prj)))
				.put("invesetNum", s(db.investNum(prj))).put("investAmt", s(db.investAmt(prj))).put("curTime", Store.now())
				.put("finsts", db.finsts(prj)).put("finStsStr", Store.finStsStr(db.finsts(prj)));
	}

	private JSONObject prjFocus(Params p) throws Exception {
		JSONObject u = me(p);
		if (u == null) return fail("请先登录");
		JSONObject prj = db.project(p.get("prjCode"));
		if (prj == null) return fail("项目不存在");
		String uid = u.optString("uid"), prjCode = prj.optString("prjCode");
		for (JSONObject f : db.projectFollows) {
			if (f.optString("uid").equals(uid) && f.optString("prjCode").equals(prjCode)) {
				db.projectFollows.remove(f);
				return reply("0", "已取消关注").put("isFocus", "0");
			}
		}
		db.projectFollows.add(new JSONObject().put("uid", uid).put("prjCode", prjCode).put("time", Store.now()));
		return reply("0", "关注成功").put("isFocus", "1");
	}

	private JSONObject investUserList(Params p) throws Exception {
		JSONObject prj = db.project(p.get("prjCode"));
		if (prj == null) return fail("项目不存在");
		List<JSONObject> lead = new ArrayList<JSONObject>(), follow = new ArrayList<JSONObject>();
		for (Map.Entry<String, Long> e : db.investorSums(prj.optString("prjCode")).entrySet()) {
			List<JSONObject> subs = Store.newest(db.subs(e.getKey(), prj.optString("prjCode")), "time");
			boolean allPaid = Store.sum(subs, true) == e.getValue();
			JSONObject row = new JSONObject().put("uid", e.getKey()).put("name", db.userName(e.getKey())).put("logo", db.userLogo(e.getKey()))
					.put("amt", s(e.getValue())).put("time", subs.get(0).optString("time")).put("sts", allPaid ? "已支付" : "待支付");
			(db.isLead(prj, e.getValue()) ? lead : follow).add(row);
		}
		for (List<JSONObject> list : java.util.Arrays.asList(lead, follow)) {
			list.sort((a, b) -> Long.compare(b.optLong("amt"), a.optLong("amt")));
		}
		return ok().put("leadList", array(lead)).put("followList", array(follow));
	}

	private JSONObject investQry(Params p) throws Exception {
		JSONObject u = me(p);
		if (u == null) return fail("请先登录");
		JSONObject prj = db.project(p.get("prjCode"));
		if (prj == null) return fail("项目不存在");
		JSONObject r = copy(prj, ok(), "prjName").put("finAmt", s(prj.optLong("finAmt"))).put("remainDay", s(db.remainDay(prj)));
		for (String k : new String[] {"startMoney", "leadStartAmt", "leadIncreaseAmt", "leadUpAmt", "followStartAmt", "followIncreaseAmt", "followUpAmt"}) {
			r.put(k, s(prj.optLong(k)));
		}
		List<JSONObject> subs = Store.newest(db.subs(u.optString("uid"), prj.optString("prjCode")), "time");
		r.put("rReqInvestAmt", s(Store.sum(subs, false)));
		if (!subs.isEmpty()) {
			JSONArray v = new JSONArray();
			for (JSONObject sub : subs) v.put(new JSONObject().put("id", sub.optString("id")).put("amt", s(sub.optLong("amt"))).put("time", sub.optString("time")));
			r.put("vList", v);
		}
		return r;
	}

	private JSONObject investCancel(Params p) throws Exception {
		JSONObject u = me(p);
		if (u == null) return fail("请先登录");
		JSONObject sub = Store.find(db.subscriptions, "id", p.get("id"));
		if (sub == null || !sub.optString("uid").equals(u.optString("uid")) || !sub.optString("prjCode").equals(p.get("prjCode"))) {
			return fail("认购记录不存在");
		}
		if (sub.optBoolean("paid")) return fail("已支付的认购不能撤销");
		JSONObject prj = db.project(sub.optString("prjCode"));
		long rest = Store.sum(db.subs(u.optString("uid"), sub.optString("prjCode")), false) - sub.optLong("amt");
		if (prj != null && rest > 0 && rest < prj.optLong("followStartAmt")) {
			return fail("撤销后认购金额不能低于起投金额" + prj.optLong("followStartAmt") + "元");
		}
		db.subscriptions.remove(sub);
		return reply("0", "撤销成功");
	}

	private JSONObject invest(Params p) throws Exception {
		JSONObject u = me(p);
		if (u == null) return fail("请先登录");
		JSONObject prj = db.project(p.get("prjCode"));
		if (prj == null) return fail("项目不存在");
		if (!db.isOpen(prj)) return fail("该项目当前不在认筹期");
		long amt;
		try {
			amt = Long.parseLong(p.get("investAmt").trim());
		} catch (NumberFormatException e) {
			return fail("请输入正确的认购金额");
		}
		if (amt <= 0) return fail("请输入正确的认购金额");
		String uid = u.optString("uid"), prjCode = prj.optString("prjCode");
		long total = Store.sum(db.subs(uid, prjCode), false) + amt;
		if (total < prj.optLong("followStartAmt")) return fail("认购金额不能低于起投金额" + prj.optLong("followStartAmt") + "元");
		if (total > prj.optLong("leadUpAmt")) return fail("累计认购金额不能超过" + prj.optLong("leadUpAmt") + "元");
		if (amt > prj.optLong("finAmt") - db.investAmt(prj)) {
			return reply("0", "认购金额超过项目剩余额度").put("payFlg", "2").put("payAmt", s(Store.sum(db.subs(uid, prjCode), true)));
		}
		boolean first = db.subs(uid, null).isEmpty();
		db.subscriptions.add(new JSONObject().put("id", db.nextId("S")).put("uid", uid).put("prjCode", prjCode).put("amt", amt)
				.put("time", Store.now()).put("paid", false).put("payTime", ""));
		JSONObject referrer = db.user(u.optString("referrer"));
		if (first && referrer != null) addBonus(referrer.optString("uid"), uid, "2", "投资奖励", "投资红包");
		return reply("0", "认购成功，请尽快完成支付").put("payFlg", "0").put("payAmt", s(Store.sum(db.subs(uid, prjCode), true)));
	}

	private JSONObject myPrjRow(String uid, JSONObject prj) throws Exception {
		String prjCode = prj.optString("prjCode"), sts = db.finsts(prj);
		List<JSONObject> subs = db.subs(uid, prjCode);
		long all = Store.sum(subs, false), paid = Store.sum(subs, true);
		JSONObject mng = db.company(prj.optString("mngCompCode"));
		JSONObject row = copy(prj, new JSONObject(), "prjCode", "prjName", "simpName", "logo", "returnName", "returnValue", "usePUri", "usePName");
		return row.put("finsts", sts).put("finStsStr", Store.finStsStr(sts)).put("mngCompName", mng == null ? "" : mng.optString("name"))
				.put("rReqInvestAmt", s(all)).put("rAmt", s(paid)).put("payAmt", s(paid)).put("rGrowAmt", s(db.grow(uid, prjCode)))
				.put("payFlg", paid == all && paid > 0 ? "1" : "0");
	}

	private JSONObject myPrj(Params p) throws Exception {
		String uid = p.get("uid");
		if (db.user(uid) == null) return failPage("用户不存在");
		List<String> codes;
		switch (p.get("prjType")) {
		case "0": codes = db.investedProjects(uid, true); break;
		case "2": codes = db.investedProjects(uid, false); break;
		case "1":
			codes = new ArrayList<String>();
			for (JSONObject f : Store.newest(Store.where(db.projectFollows, "uid", uid), "time")) codes.add(f.optString("prjCode"));
			break;
		default: return failPage("项目类型无效");
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (String code : codes) {
			JSONObject prj = db.project(code);
			if (prj != null) rows.add(myPrjRow(uid, prj));
		}
		return page(ok(), "prjList", rows, p);
	}

	private JSONObject myNotify(Params p) throws Exception {
		JSONObject u = me(p);
		if (u == null) return fail("请先登录");
		String uid = u.optString("uid");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject n : db.notices) {
			if (n.optString("uid").isEmpty() || n.optString("uid").equals(uid)) {
				rows.add(copy(n, new JSONObject(), "msgType", "content", "uri", "prjCode", "time"));
			}
		}
		// one payment notice per open project with unpaid records, derived from them
		for (String prjCode : db.investedProjects(uid, false)) {
			List<JSONObject> unpaid = new ArrayList<JSONObject>();
			for (JSONObject sub : db.subs(uid, prjCode)) if (!sub.optBoolean("paid")) unpaid.add(sub);
			JSONObject prj = db.project(prjCode);
			if (unpaid.isEmpty() || prj == null || !db.isOpen(prj)) continue;
			rows.add(new JSONObject().put("msgType", "2").put("prjCode", prjCode)
					.put("content", "您认购的" + prj.optString("prjName") + "有" + Store.sum(unpaid, false) + "元待支付，请尽快完成支付")
					.put("uri", "PtlPay!prjPayCfm.action?uid=" + uid + "&prjCode=" + prjCode)
					.put("time", Store.newest(unpaid, "time").get(0).optString("time")));
		}
		JSONObject r = ok();
		if (!rows.isEmpty()) r.put("lists", array(Store.newest(rows, "time")));
		return r;
	}

	// ---- 2.4 members

	private JSONObject memberRow(JSONObject u, String date) throws Exception {
		String uid = u.optString("uid");
		JSONObject row = copy(u, new JSONObject(), "uid", "name", "logo", "levelDesc", "investIdea");
		return row.put("usrLevel", u.optString("level")).put("usrType", u.optString("type"))
				.put("investNum", s(db.investedProjects(uid, true).size())).put("fansNum", s(db.fansNum(uid)))
				.put("focusNum", s(db.focusNumOf(uid))).put("point", s(db.point(uid))).put("date", date.length() >= 10 ? date.substring(0, 10) : date);
	}

	private JSONObject memberList(Params p) throws Exception {
		String search = p.get("search").trim().toLowerCase();
		List<JSONObject> users = new ArrayList<JSONObject>();
		for (JSONObject u : db.users) if (u.optString("name").toLowerCase().contains(search)) users.add(u);
		users.sort((a, b) -> {
			int pa = db.point(a.optString("uid")), pb = db.point(b.optString("uid"));
			return pa != pb ? pb - pa : a.optString("uid").compareTo(b.optString("uid"));
		});
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject u : users) rows.add(memberRow(u, u.optString("regTime")));
		return page(ok(), "memberList", rows, p);
	}

	private JSONObject memberDtl(Params p) throws Exception {
		JSONObject m = db.user(p.get("memberUid"));
		if (m == null) return fail("会员不存在");
		String memberUid = m.optString("uid");
		JSONObject r = copy(m, ok(), "name", "logo", "userComp", "position", "userRang", "userDesc", "investIdea");
		String positionStr = db.dictLabel("position", m.optString("position"));
		JSONArray fans = new JSONArray();
		for (JSONObject f : Store.newest(Store.where(db.memberFollows, "memberUid", memberUid), "time")) {
			fans.put(new JSONObject().put("uid", f.optString("uid")).put("name", db.userName(f.optString("uid"))).put("logo", db.userLogo(f.optString("uid"))));
		}
		return r.put("positionStr", positionStr == null ? "" : positionStr).put("usrLevel", m.optString("level"))
				.put("IsFocus", db.follows(p.get("uid"), memberUid) ? "1" : "0").put("fansNum", s(db.fansNum(memberUid)))
				.put("focusNum", s(db.focusNumOf(memberUid))).put("fansList", fans);
	}

	private JSONObject memberFocus(Params p) throws Exception {
		JSONObject u = me(p);
		if (u == null) return fail("请先登录");
		JSONObject m = db.user(p.get("memberUid"));
		if (m == null) return fail("会员不存在");
		String uid = u.optString("uid"), memberUid = m.optString("uid");
		if (uid.equals(memberUid)) return fail("不能关注自己");
		for (JSONObject f : db.memberFollows) {
			if (f.optString("uid").equals(uid) && f.optString("memberUid").equals(memberUid)) {
				db.memberFollows.remove(f);
				return reply("0", "已取消关注").put("isFocus", "0");
			}
		}
		db.memberFollows.add(new JSONObject().put("uid", uid).put("memberUid", memberUid).put("time", Store.now()));
		return reply("0", "关注成功").put("isFocus", "1");
	}

	private JSONObject fansList(Params p) throws Exception {
		String uid = p.get("uid");
		if (db.user(uid) == null) return failPage("会员不存在");
		boolean following = p.get("type").equals("1");
		if (!following && !p.get("type").equals("2")) return failPage("列表类型无效");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject f : Store.newest(Store.where(db.memberFollows, following ? "uid" : "memberUid", uid), "time")) {
			JSONObject other = db.user(f.optString(following ? "memberUid" : "uid"));
			if (other != null) rows.add(memberRow(other, f.optString("time")));
		}
		return page(ok(), "fansList", rows, p);
	}

	private JSONObject innerRecomm(Params p) throws Exception {
		JSONObject u = me(p);
		if (u == null) return fail("请先登录");
		List<String> to = new ArrayList<String>();
		for (String m : p.all("memberUid")) if (db.user(m) != null && !to.contains(m)) to.add(m);
		if (to.isEmpty()) return fail("请选择要推荐的好友");
		if (p.get("code").isEmpty()) return fail("推荐内容不存在");
		for (String m : to) {
			db.recommendations.add(new JSONObject().put("fromUid", u.optString("uid")).put("toUid", m).put("type", p.get("type"))
					.put("code", p.get("code")).put("time", Store.now()));
		}
		return reply("0", "推荐成功");
	}

	// ---- 2.5 community

	private JSONObject forumRow(JSONObject f) throws Exception {
		int replies = Store.where(db.forum, "parentCurNo", f.optString("curNo")).size();
		JSONObject row = copy(f, new JSONObject(), "curNo", "uid", "title", "desc", "date", "medURL", "medType");
		return row.put("name", db.userName(f.optString("uid"))).put("logo", db.userLogo(f.optString("uid")))
				.put("goodNum", s(f.optLong("goodNum"))).put("replyNum", s(replies))
				.put("type", f.optString("parentCurNo").isEmpty() ? "0" : "1");
	}

	private JSONObject prjForumQry(Params p) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		String curNo = p.get("curNo");
		if (!curNo.isEmpty()) {
			List<JSONObject> replies = Store.newest(Store.where(db.forum, "parentCurNo", curNo), "date");
			Collections.reverse(replies);
			for (JSONObject f : replies) rows.add(forumRow(f));
			return page(ok(), "forumList", rows, p);
		}
		boolean mine = p.get("type").equals("1");
		if (mine && db.user(p.get("uid")) == null) return failPage("请先登录");
		for (JSONObject f : Store.newest(Store.where(db.forum, "prjCode", p.get("prjCode")), "date")) {
			if (!f.optString("parentCurNo").isEmpty() || (mine && !f.optString("uid").equals(p.get("uid")))) continue;
			rows.add(forumRow(f));
		}
		return page(ok(), "forumList", rows, p);
	}

	private JSONObject prjForum(Params p) throws Exception {
		JSONObject u = me(p);
		if (u == null) return fail("请先登录");
		String desc = p.get("desc").trim();
		if (desc.isEmpty()) return fail("请输入内容");
		String curNo = p.get("curNo");
		JSONObject topic = null;
		if (!curNo.isEmpty()) {
			topic = Store.find(db.forum, "curNo", curNo);
			if (topic == null || !topic.optString("parentCurNo").isEmpty()) return fail("话题不存在");
		} else if (db.project(p.get("prjCode")) == null) {
			return fail("项目不存在");
		}
		JSONObject post = new JSONObject().put("curNo", db.nextId("F")).put("uid", u.optString("uid")).put("desc", desc)
				.put("date", Store.now()).put("medURL", "").put("medType", "").put("goodNum", 0);
		if (topic == null) {
			post.put("prjCode", p.get("prjCode")).put("parentCurNo", "").put("title", desc.length() > 20 ? desc.substring(0, 20) : desc);
			db.forum.add(post);
			db.addPoints(u.optString("uid"), 5, "发表话题");
			return reply("0", "发表成功").put("addPoint", 5);
		}
		post.put("prjCode", topic.optString("prjCode")).put("parentCurNo", curNo).put("title", "");
		db.forum.add(post);
		db.addPoints(u.optString("uid"), 2, "发表评论");
		return reply("0", "评论成功").put("addPoint", 2);
	}

	// ---- 2.6 information

	private static String articleUrl(JSONObject a) {
		return a.optString("webUrl").isEmpty() ? "PtlPage!article.action?id=" + a.optString("id") : a.optString("webUrl");
	}

	private JSONObject informationQuery(Params p) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray banners = new JSONArray();
		for (JSONObject a : Store.newest(db.articles, "putonTime")) {
			String date = a.optString("putonTime").length() >= 10 ? a.optString("putonTime").substring(0, 10) : a.optString("putonTime");
			rows.add(copy(a, new JSONObject(), "title", "summary", "smallLogoUrl", "classification").put("putonTime", date).put("webUrl", articleUrl(a)));
			if (a.optBoolean("banner")) {
				banners.put(copy(a, new JSONObject(), "bigLogoUrl", "title").put("putonTime", date).put("webUrl", articleUrl(a)));
			}
		}
		JSONObject r = page(ok(), "titleLists", rows, p);
		if (r.getInt("pageNo") == 1 && banners.length() > 0) r.put("rollLists", banners);
		return r;
	}

	// ---- 2.7 rewards and points

	private static String bonusAmount(JSONObject b) {
		String amount = b.optString("amount");
		if (amount.isEmpty()) amount = s(5L * b.optJSONArray("recommUids").length());
		return amount;
	}

	private JSONObject bonusQuery(Params p, boolean summary) throws Exception {
		JSONObject u = me(p);
		if (u == null) return failPage("请先登录");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		BigDecimal cash = BigDecimal.ZERO, on = BigDecimal.ZERO;
		int notOpen = 0;
		for (JSONObject b : Store.newest(Store.where(db.bonuses, "uid", u.optString("uid")), "time")) {
			String sts = b.optString("rwdCashSts");
			if (sts.equals("0")) notOpen++;
			if (sts.equals("1")) cash = cash.add(decimal(bonusAmount(b)));
			if (sts.equals("2")) on = on.add(decimal(bonusAmount(b)));
			rows.add(copy(b, new JSONObject(), "rwdNo", "rwdTxnType", "rwdTxnTypeStr", "rwdName", "rwdCashSts")
					.put("rwdNum", s(b.optJSONArray("recommUids").length())).put("rwdTotAmt", sts.equals("0") ? "" : bonusAmount(b)));
		}
		JSONObject r = page(ok(), "bonusLists", rows, p);
		copy(db.system.getJSONObject("bonus"), r, "rwdRuleUrl", "title", "summary", "objlogoUrl");
		return r.put("notOpenBonus", s(notOpen)).put("cashAmt", money(cash)).put("onAmt", money(on));
	}

	private JSONObject ownBonus(Params p) {
		JSONObject b = Store.find(db.bonuses, "rwdNo", p.get("rwdNo"));
		return b != null && b.optString("uid").equals(p.get("uid")) ? b : null;
	}

	private JSONObject openBonus(Params p) throws Exception {
		if (me(p) == null) return fail("请先登录");
		JSONObject b = ownBonus(p);
		if (b == null) return fail("红包不存在");
		if (!b.optString("rwdCashSts").equals("0")) return fail("该红包已经打开过了");
		b.put("amount", bonusAmount(b)).put("rwdCashSts", "2");
		return reply("0", "红包已打开").put("rwdTotAmt", b.optString("amount"));
	}

	private JSONObject recommUserQuery(Params p) throws Exception {
		if (me(p) == null) return fail("请先登录");
		JSONObject b = ownBonus(p);
		if (b == null) return fail("红包不存在");
		JSONArray recomm = b.optJSONArray("recommUids");
		String share = b.optString("rwdCashSts").equals("0") ? "0"
				: money(decimal(bonusAmount(b)).divide(BigDecimal.valueOf(Math.max(1, recomm.length())), 1, RoundingMode.HALF_UP));
		JSONArray rows = new JSONArray();
		for (int i = 0; i < recomm.length(); i++) {
			rows.put(new JSONObject().put("recommUserName", db.userName(recomm.optString(i))).put("rwdAmt", share)
					.put("rwdName", b.optString("rwdName")).put("recommUserId", recomm.optString(i)));
		}
		return ok().put("recommUserLists", rows);
	}

	private JSONObject pointDtl(Params p) throws Exception {
		JSONObject u = me(p);
		if (u == null) return fail("请先登录");
		JSONArray rows = new JSONArray();
		for (JSONObject pt : Store.newest(Store.where(db.points, "uid", u.optString("uid")), "time")) {
			rows.put(new JSONObject().put("val", s(Math.abs(pt.optLong("val")))).put("desc", pt.optString("desc")).put("time", pt.optString("time")));
		}
		return ok().put("lists", rows);
	}

	// ---- 2.8 activities

	private JSONObject myAct(Params p) throws Exception {
		JSONObject u = me(p);
		if (u == null) return fail("请先登录").put("actList", new JSONArray());
		boolean signups = p.get("actType").equals("1");
		JSONArray rows = new JSONArray();
		for (JSONObject o : Store.newest(Store.where(signups ? db.signups : db.orders, "uid", u.optString("uid")), "time")) {
			JSONObject act = Store.find(db.activities, "actNo", o.optString("actNo"));
			if (act == null) continue;
			JSONObject row = copy(act, new JSONObject(), "actNo", "actLogo", "actName", "sName", "signEndTime");
			if (signups) {
				row.put("orderNo", "").put("payFlg", "").put("payAmt", "").put("payTime", "");
			} else {
				row.put("orderNo", o.optString("orderNo")).put("payFlg", db.orderPayFlg(o)).put("payAmt", s(o.optLong("payAmt")))
						.put("payTime", o.optString("payTime"));
			}
			rows.put(row);
		}
		return ok().put("actList", rows);
	}

	// ---- 2.9 services and reports

	private JSONObject publish() throws Exception {
		JSONArray rows = new JSONArray();
		for (JSONObject e : Store.newest(db.publish, "date")) rows.put(copy(e, new JSONObject(), "date", "name", "logo", "uri", "content", "num"));
		return ok().put("publishList", rows);
	}

	private JSONObject myRpt(Params p) throws Exception {
		JSONObject u = me(p);
		if (u == null) return fail("请先登录");
		JSONArray rows = new JSONArray();
		for (JSONObject rpt : db.visibleReports(u.optString("uid"))) {
			JSONObject read = db.reportRead(u.optString("uid"), rpt.optString("rptNo"), false);
			boolean isRead = read != null && read.optString("readFlg").equals("1");
			rows.put(copy(rpt, new JSONObject(), "rptNo", "rptTitle", "rptUrl").put("readFlg", isRead ? "1" : "0")
					.put("readTime", isRead && !read.optString("readTime").isEmpty() ? read.optString("readTime") : rpt.optString("time")));
		}
		return ok().put("rptList", rows);
	}

	private JSONObject rptRead(Params p) throws Exception {
		JSONObject u = me(p);
		if (u == null) return fail("请先登录");
		if (Store.find(db.reports, "rptNo", p.get("rptNo")) == null) return fail("报告不存在");
		JSONObject read = db.reportRead(u.optString("uid"), p.get("rptNo"), true);
		if (read.optString("readTime").isEmpty()) read.put("readTime", Store.now());
		read.put("readFlg", "1");
		return ok();
	}

	private JSONObject rptReadDtl(Params p) throws Exception {
		JSONObject u = me(p);
		if (u == null) return fail("请先登录");
		if (Store.find(db.reports, "rptNo", p.get("rptNo")) == null) return fail("报告不存在");
		JSONObject read = db.reportRead(u.optString("uid"), p.get("rptNo"), false);
		if (read == null) return ok().put("readFlg", "0").put("readTime", "").put("commentType", "").put("readComment", "");
		return copy(read, ok(), "readFlg", "readTime", "commentType", "readComment");
	}

	private JSONObject rptComment(Params p) throws Exception {
		JSONObject u = me(p);
		if (u == null) return fail("请先登录");
		if (Store.find(db.reports, "rptNo", p.get("rptNo")) == null) return fail("报告不存在");
		String type = p.get("commentType");
		if (!type.equals("0") && !type.equals("1") && !type.equals("2")) return fail("请选择评价");
		JSONObject read = db.reportRead(u.optString("uid"), p.get("rptNo"), true);
		if (read.optString("readTime").isEmpty()) read.put("readTime", Store.now());
		read.put("readFlg", "1").put("commentType", type).put("readComment", p.get("readComment").trim());
		return reply("0", "评价成功");
	}

	// ---- 2.10 companies and feedback

	private JSONObject mngCompQry(Params p) throws Exception {
		JSONObject prj = db.project(p.get("prjCode"));
		JSONArray rows = new JSONArray();
		for (JSONObject c : db.companies) {
			if (!c.optBoolean("mng") || (prj != null && !prj.optString("mngCompCode").equals(c.optString("code")))) continue;
			rows.put(copy(c, new JSONObject(), "code", "name", "logo", "url").put("point", s(c.optLong("point"))));
		}
		return ok().put("compList", rows);
	}

	private JSONObject companyDtl(Params p) throws Exception {
		JSONObject c = db.company(p.get("compCode"));
		if (c == null) return fail("公司不存在");
		JSONObject r = copy(c, ok(), "compSimpDesc", "compMedUri", "compRang", "compDesc", "compFeatureList", "level", "logo", "compMedType", "compDescUrl");
		return r.put("compName", c.optString("name")).put("compCode", c.optString("code"))
				.put("commentSum", s(Store.where(db.companyComments, "compCode", c.optString("code")).size()));
	}

	private JSONObject mngCompComment(Params p) throws Exception {
		JSONObject u = me(p);
		if (u == null) return fail("请先登录");
		if (db.company(p.get("compCode")) == null) return fail("公司不存在");
		String desc = p.get("desc").trim();
		if (desc.isEmpty()) return fail("请输入评价内容");
		db.companyComments.add(new JSONObject().put("compCode", p.get("compCode")).put("uid", u.optString("uid")).put("type", p.get("type"))
				.put("desc", desc).put("time", Store.now()));
		return reply("0", "评价成功");
	}

	private JSONObject reback(Params p) throws Exception {
		String content = p.get("content").trim();
		if (content.isEmpty()) return fail("请输入反馈内容");
		db.feedback.add(new JSONObject().put("uid", p.get("uid")).put("content", content).put("time", Store.now()));
		return reply("0", "感谢您的反馈");
	}

	// ---- 3 calls of the missing screens

	private JSONObject investRpt(Params p) throws Exception {
		JSONObject u = me(p);
		if (u == null) return fail("请先登录");
		String uid = u.optString("uid");
		List<JSONObject> subs = Store.newest(db.subs(uid, null), "time");
		JSONObject r = ok();
		if (subs.isEmpty()) {
			r.put("investName", "").put("investAmt", "").put("investTime", "");
		} else {
			JSONObject last = subs.get(0);
			JSONObject prj = db.project(last.optString("prjCode"));
			r.put("investName", prj == null ? "" : prj.optString("prjName")).put("investAmt", s(last.optLong("amt"))).put("investTime", last.optString("time"));
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (String prjCode : db.investedProjects(uid, true)) {
			JSONObject prj = db.project(prjCode);
			if (prj == null) continue;
			rows.add(new JSONObject().put("prjCode", prjCode).put("simpName", prj.optString("simpName"))
					.put("realAmt", Store.sum(db.subs(uid, prjCode), true)).put("growAmt", s(db.grow(uid, prjCode))));
		}
		rows.sort((a, b) -> Long.compare(b.optLong("realAmt"), a.optLong("realAmt")));
		return r.put("realAmt", Store.sum(subs, true)).put("growAmt", db.rGrowAmt(uid)).put("investList", array(rows));
	}

	private JSONObject investDtl(Params p) throws Exception {
		JSONObject u = me(p);
		if (u == null) return failPage("请先登录");
		String prjCode = p.get("prjCode");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject sub : Store.newest(db.subs(u.optString("uid"), prjCode.isEmpty() ? null : prjCode), "time")) {
			JSONObject prj = db.project(sub.optString("prjCode"));
			rows.add(new JSONObject().put("id", sub.optString("id")).put("prjCode", sub.optString("prjCode"))
					.put("prjName", prj == null ? "" : prj.optString("prjName")).put("investTime", sub.optString("time"))
					.put("investAmt", s(sub.optLong("amt"))).put("investSts", sub.optBoolean("paid") ? "已支付" : "待支付"));
		}
		return page(ok(), "investList", rows, p);
	}

	private static String millisTime(String dt) {
		return dt.length() == 19 ? dt + ".000" : dt;
	}

	private JSONObject prjQuestQry(Params p) throws Exception {
		if (db.project(p.get("prjCode")) == null) return fail("项目不存在");
		JSONArray rows = new JSONArray();
		for (JSONObject q : Store.newest(Store.where(db.questions, "prjCode", p.get("prjCode")), "reqTime")) {
			rows.put(new JSONObject().put("userName", db.userName(q.optString("uid"))).put("req", q.optString("req"))
					.put("reqTime", millisTime(q.optString("reqTime"))).put("rsp", q.optString("rsp"))
					.put("rspTime", q.optString("rsp").isEmpty() ? "" : millisTime(q.optString("rspTime"))));
		}
		return ok().put("qList", rows);
	}

	private JSONObject prjQuest(Params p) throws Exception {
		JSONObject u = me(p);
		if (u == null) return fail("请先登录");
		if (db.project(p.get("prjCode")) == null) return fail("项目不存在");
		String req = p.get("req").trim();
		if (req.isEmpty()) return fail("请输入问题");
		db.questions.add(new JSONObject().put("id", db.nextId("Q")).put("prjCode", p.get("prjCode")).put("uid", u.optString("uid"))
				.put("req", req).put("reqTime", Store.now()).put("rsp", "").put("rspTime", ""));
		db.addPoints(u.optString("uid"), 2, "项目提问");
		return reply("0", "提问成功，请等待回复").put("addPoint", 2);
	}

	private JSONObject chgPwd(Params p) throws Exception {
		JSONObject u = me(p);
		if (u == null) return fail("请先登录");
		String tel = decode(p.get("tel"));
		if (tel == null || !tel.equals(u.optString("tel"))) return fail("手机号与当前账号不符");
		if (!p.get("code").trim().equals(db.latestCode(tel))) return fail("验证码错误");
		String pwd = decode(p.get("pwd"));
		if (pwd == null || pwd.length() < 6) return fail("新密码不能少于6位");
		u.put("pwd", pwd);
		return reply("0", "密码修改成功");
	}

	private JSONObject chgTel(Params p) throws Exception {
		JSONObject u = me(p);
		if (u == null) return fail("请先登录");
		if (!p.get("oldCode").trim().equals(db.latestCode(u.optString("tel")))) return fail("原手机号验证码错误");
		String tel = decode(p.get("tel"));
		if (!isPhone(tel)) return fail("请输入正确的手机号");
		if (db.userByTel(tel) != null) return fail("该手机号已注册");
		if (!p.get("code").trim().equals(db.latestCode(tel))) return fail("新手机号验证码错误");
		u.put("tel", tel);
		return reply("0", "手机号修改成功");
	}
}
