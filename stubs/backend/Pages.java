package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The replacement backend's plain HTTP outside {@code api?} (shared/server-api.md §4): the update
 * check, the APK and report downloads, images, the captcha, and the web pages the app opens,
 * each a plain UTF-8 page built from the request and the {@link Store}.
 */
final class Pages {
	/** One reply: status (200 or 404), MIME type and body. */
	static final class Reply {
		final int status;
		final String mime;
		final byte[] body;

		Reply(int status, String mime, byte[] body) {
			this.status = status;
			this.mime = mime;
			this.body = body;
		}
	}

	/**
	 * Images go out untyped: the app reads them with {@code (InputStream) URL.getContent()}, and a
	 * desktop JVM (the Robolectric host) answers image/png and image/jpeg with an image producer
	 * instead of a stream. BitmapFactory and WebView read the bytes whatever the type.
	 */
	static final String IMAGE = "application/octet-stream";

	private final Store db;
	private final String imgUrl;

	Pages(Store db, String imgUrl) {
		this.db = db;
		this.imgUrl = imgUrl;
	}

	/** The reply for a path below the server root (without the leading "/"). */
	Reply serve(String path, Api.Params p) throws Exception {
		String lower = path.toLowerCase();
		if (path.equals("version")) return versionInfo();
		if (path.equals("genVerifyCode.do")) return captcha(p.get("random"));
		if (db.uploads.containsKey(path)) return new Reply(200, IMAGE, db.uploads.get(path));
		if (path.equals(db.system.getJSONObject("version").optString("appUrl"))) return apk(path);
		if (lower.endsWith(".pdf")) return report(path);
		if (lower.startsWith("img/") || lower.matches(".*\\.(png|jpe?g|gif|bmp)")) return new Reply(200, IMAGE, placeholderPng(path, 160, 120));
		String[] page = page(path, p);
		if (page != null) return html(page);
		return new Reply(404, "text/plain; charset=UTF-8", "Not Found".getBytes(StandardCharsets.UTF_8));
	}

	// ---- update check, APK, report, captcha

	private Reply versionInfo() throws Exception {
		JSONObject v = Api.copy(db.system.getJSONObject("version"), new JSONObject(), "lowCode", "lowVer", "newCode", "newVer", "newContent", "appUrl");
		if (!v.optString("appUrl").contains("http")) v.put("appUrl", imgUrl + v.optString("appUrl"));
		// the client URL-decodes the body before parsing it
		return new Reply(200, "text/plain; charset=UTF-8", URLEncoder.encode(v.toString(), "UTF-8").getBytes(StandardCharsets.UTF_8));
	}

	/** The APK named in the seed: that file when it exists below the working directory, else a generated stand-in archive. */
	private static Reply apk(String path) throws Exception {
		File file = new File(path);
		if (file.isFile()) return new Reply(200, "application/vnd.android.package-archive", Files.readAllBytes(file.toPath()));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		zip.putNextEntry(new ZipEntry("README.txt"));
		zip.write("Stand-in package from the replacement backend; no real APK is built here.\n".getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
		zip.close();
		return new Reply(200, "application/vnd.android.package-archive", out.toByteArray());
	}

	private Reply report(String path) throws Exception {
		JSONObject rpt = Store.find(db.reports, "rptUrl", path);
		if (rpt == null) return new Reply(404, "text/plain; charset=UTF-8", "Not Found".getBytes(StandardCharsets.UTF_8));
		JSONObject prj = db.project(rpt.optString("prjCode"));
		List<String> lines = new ArrayList<String>();
		lines.add(rpt.optString("rptTitle"));
		lines.add("报告编号：" + rpt.optString("rptNo"));
		lines.add("发布时间：" + rpt.optString("time").substring(0, 10));
		if (prj != null) {
			lines.add("项目：" + prj.optString("prjName"));
			lines.add("融资金额：" + prj.optLong("finAmt") + "元，已认购：" + db.investAmt(prj) + "元");
		}
		return new Reply(200, "application/pdf", pdf(lines));
	}

	private Reply captcha(String seed) throws Exception {
		// The captcha image is a plain coloured PNG whose colour comes only from the seed, so it
		// never shows the code; the four random digits go only to standard output and into
		// db.captchas under the seed. A real captcha endpoint draws its code into the image it
		// returns.
		String text = Store.digits(4);
		db.captchas.put(seed, text);
		System.out.println("[backend] 图形验证码 " + seed + " : " + text);
		return new Reply(200, IMAGE, placeholderPng("captcha" + seed, 100, 40));
	}

	// ---- pages

	private static Reply html(String[] titleAndBody) {
		String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
				+ esc(titleAndBody[0]) + "</title></head><body><h2>" + esc(titleAndBody[0]) + "</h2>" + titleAndBody[1] + "</body></html>";
		return new Reply(200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String para(String label, String value) {
		return "<p>" + (label.isEmpty() ? "" : esc(label) + "：") + esc(value) + "</p>";
	}

	private static String features(JSONArray list) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject f = list.optJSONObject(i);
			b.append("<h3>").append(esc(f.optString("featureTitle"))).append("</h3>").append(para("", f.optString("featureDesc")));
		}
		return b.toString();
	}

	private String image(String path) {
		return path.isEmpty() ? "" : "<p><img width=\"160\" src=\"" + esc(path.contains("http") ? path : imgUrl + path) + "\"></p>";
	}

	/** Title and HTML body of the page at path, or null when it is neither served here nor seeded. */
	private String[] page(String path, Api.Params p) throws Exception {
		String uid = p.get("uid").isEmpty() ? p.get("userId") : p.get("uid");
		JSONObject prj = db.project(p.get("prjCode").isEmpty() ? p.get("finCode") : p.get("prjCode"));
		JSONObject user = db.user(uid);
		switch (path) {
		case "web/prjDtl":
			if (prj == null) break;
			return new String[] {prj.optString("prjName"), para("", prj.optString("finTitle")) + para("融资金额", prj.optLong("finAmt") + "元")
					+ para("已认购", db.investAmt(prj) + "元（" + db.finPercent(prj) + "%）") + para("状态", Store.finStsStr(db.finsts(prj)))
					+ para("项目介绍", prj.optString("prjDesc")) + features(prj.optJSONArray("finFeatureList"))};
		case "web/comDtl": {
			JSONObject c = db.company(p.get("compCode"));
			if (c == null) break;
			return new String[] {c.optString("name"), para("", c.optString("compSimpDesc")) + para("公司介绍", c.optString("compDesc"))
					+ features(c.optJSONArray("compFeatureList"))};
		}
		case "web/chkDtl":
			if (prj == null) break;
			return new String[] {"尽职调查", para("项目", prj.optString("prjName")) + para("尽调结论", prj.optString("chkDesc"))
					+ para("推荐机构", prj.optString("recommOrgName")) + para("推荐意见", prj.optString("recommDesc"))
					+ features(prj.optJSONArray("recommandFeatureList"))};
		case "PtlMobile!activityList.action": {
			StringBuilder b = new StringBuilder();
			for (JSONObject a : Store.newest(db.activities, "signEndTime")) {
				b.append("<p><a href=\"PtlSignup!actRegInit.action?activityNo=").append(esc(a.optString("actNo"))).append("\">")
						.append(esc(a.optString("actName"))).append("</a><br>").append(esc(a.optString("sName"))).append(" 报名截止：")
						.append(esc(a.optString("signEndTime").substring(0, 16))).append("</p>").append(image(a.optString("actLogo")));
			}
			return new String[] {"活动列表", b.toString()};
		}
		case "PtlSignup!actRegInit.action": {
			JSONObject a = Store.find(db.activities, "actNo", p.get("activityNo"));
			if (a == null) break;
			String mine = "";
			for (JSONObject s : Store.where(db.signups, "uid", uid)) if (s.optString("actNo").equals(a.optString("actNo"))) mine = para("", "您已报名本活动");
			return new String[] {a.optString("actName"), image(a.optString("actLogo")) + para("地点", a.optString("sName"))
					+ para("报名截止", a.optString("signEndTime")) + (a.optString("actType").equals("0") ? para("支持金额", a.optLong("price") + "元") : "")
					+ para("", a.optString("content")) + mine};
		}
		case "PtlPay!confirmOrder.action": {
			JSONObject o = Store.find(db.orders, "orderNo", p.get("orderNo"));
			if (o == null) break;
			JSONObject a = Store.find(db.activities, "actNo", o.optString("actNo"));
			String flg = db.orderPayFlg(o);
			return new String[] {"订单确认", para("订单号", o.optString("orderNo")) + para("活动", a == null ? "" : a.optString("actName"))
					+ para("金额", o.optLong("payAmt") + "元") + para("状态", flg.equals("1") ? "已支付" : flg.equals("2") ? "支付失败" : flg.equals("4") ? "已结束" : "待支付")};
		}
		case "PtlPay!prjPayCfm.action": {
			if (prj == null) break;
			StringBuilder b = new StringBuilder(para("项目", prj.optString("prjName")));
			long unpaid = 0;
			for (JSONObject s : Store.newest(db.subs(uid, prj.optString("prjCode")), "time")) {
				if (s.optBoolean("paid")) continue;
				unpaid += s.optLong("amt");
				b.append(para(s.optString("time"), s.optLong("amt") + "元"));
			}
			return new String[] {"支付确认", b + para("待支付合计", unpaid + "元")};
		}
		case "PtlPublish!protocol.action": {
			if (prj == null) break;
			String text = prj.optString("protocol");
			if (text.isEmpty()) text = "投资人自愿认购" + prj.optString("prjName") + "，项目融资金额" + prj.optLong("finAmt") + "元，起投金额"
					+ prj.optLong("followStartAmt") + "元，单个投资人累计认购不超过" + prj.optLong("leadUpAmt") + "元。";
			return new String[] {"认购协议", para("", text)};
		}
		case "PtlWeixin!shareReg.action": {
			JSONObject r = db.user(p.get("rcUserId"));
			if (r == null) break;
			return new String[] {"邀请注册", para("", r.optString("name") + "邀请您注册") + para("推荐人手机号", r.optString("tel"))};
		}
		case "PtlShare!prj.action":
			if (prj == null) break;
			return new String[] {prj.optString("prjName"), image(prj.optString("logo")) + para("", prj.optString("finTitle"))};
		case "PtlPage!article.action": {
			JSONObject a = Store.find(db.articles, "id", p.get("id"));
			if (a == null) break;
			return new String[] {a.optString("title"), para("", a.optString("putonTime").substring(0, 10)) + para("", a.optString("summary"))
					+ image(a.optString("bigLogoUrl")) + para("", a.optString("body"))};
		}
		case "PtlRisk!riskTest.action":
			return new String[] {"风险测评", para("", (user == null ? "" : user.optString("name") + "，") + "您当前的风险等级："
					+ (user == null || user.optString("riskLevel").isEmpty() ? "未测评" : user.optString("riskLevel")))};
		default:
		}
		JSONObject seeded = db.system.getJSONObject("pages").optJSONObject(path);
		return seeded == null ? null : new String[] {seeded.optString("title"), para("", seeded.optString("body"))};
	}

	// ---- generated files

	/** A solid-colour PNG; the colour is derived from the name. */
	static byte[] placeholderPng(String name, int width, int height) throws Exception {
		int[] palette = {0x5B8FD9, 0xE0795B, 0x62B37A, 0xD9B64E, 0x9A77CF, 0x4FB3BF, 0xD96C9A, 0x8C9AA6};
		int rgb = palette[Math.abs(name.hashCode() % palette.length)];
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		DeflaterOutputStream deflate = new DeflaterOutputStream(raw);
		byte[] row = new byte[1 + width * 3];
		for (int x = 0; x < width; x++) {
			row[1 + x * 3] = (byte) (rgb >> 16);
			row[2 + x * 3] = (byte) (rgb >> 8);
			row[3 + x * 3] = (byte) rgb;
		}
		for (int y = 0; y < height; y++) deflate.write(row);
		deflate.close();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		DataOutputStream h = new DataOutputStream(header);
		h.writeInt(width);
		h.writeInt(height);
		h.write(new byte[] {8, 2, 0, 0, 0});
		chunk(png, "IHDR", header.toByteArray());
		chunk(png, "IDAT", raw.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
		DataOutputStream d = new DataOutputStream(out);
		d.writeInt(data.length);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		d.write(t);
		d.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt((int) crc.getValue());
	}

	/** A one-page PDF of the lines, in the standard Chinese font (UCS-2 text, not embedded). */
	static byte[] pdf(List<String> lines) throws Exception {
		StringBuilder text = new StringBuilder("BT /F1 14 Tf 50 780 Td 20 TL");
		for (String line : lines) {
			text.append(" <");
			for (char c : line.toCharArray()) text.append(String.format("%04X", (int) c));
			text.append("> Tj T*");
		}
		text.append(" ET");
		String[] objects = {
			"<< /Type /Catalog /Pages 2 0 R >>",
			"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
			"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
			"<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
			"<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [6 0 R] >>",
			"<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >> /FontDescriptor 7 0 R >>",
			"<< /Type /FontDescriptor /FontName /STSong-Light /Flags 6 /FontBBox [-25 -254 1000 880] /ItalicAngle 0 /Ascent 880 /Descent -120 /CapHeight 880 /StemV 93 >>"
		};
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		List<Integer> offsets = new ArrayList<Integer>();
		for (int i = 0; i < objects.length; i++) {
			offsets.add(pdf.length());
			pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
		}
		int xref = pdf.length();
		pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
		for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
		pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
		return pdf.toString().getBytes(StandardCharsets.US_ASCII);
	}
}
