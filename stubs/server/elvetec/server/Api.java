/*
 * Stand-in backend, part of the replacement server (see BackendServer): the endpoints and their
 * state - accounts and sessions, SMS codes, profiles, listings (estates) and buying intentions
 * (purposes), pictures, follows and blacklists, messages, favourites, history and visitors - all
 * in memory. Written from the app's callers in elvetec.Zhenfang (the Intf wrappers and the
 * screens that read them). Every call runs under one lock.
 */
package elvetec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import elvetec.server.BackendServer.Req;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

class Api {
	static final int PAGE = 20;
	/** Form fields that the editors, the registration and the role switch send. */
	static final String[] FORM = { "cid", "did", "aid", "gid", "cid2", "did2", "aid2", "gid2", "unitid", "floor",
			"desc", "area", "face", "price", "priceid", "priceid2", "visittime", "visittime1", "visittime2",
			"visitdate", "showphone", "sellstate", "buystate", "full5years" };
	static final Set<String> STRINGS = new HashSet<>(
			Arrays.asList("floor", "desc", "face", "visittime", "visittime1", "visittime2", "visitdate"));

	/** A refused request: its status code and message. */
	static class Refused extends RuntimeException {
		final int v;

		Refused(int v, String s) {
			super(s);
			this.v = v;
		}
	}

	static class Session {
		final int lgid, uid;
		final String duid;
		String kickedBy; // the device that logged in to the same account since

		Session(int lgid, int uid, String duid) {
			this.lgid = lgid;
			this.uid = uid;
			this.duid = duid;
		}
	}

	static class Msg {
		final int to;
		boolean read, delivered;
		final JsonObject obj;

		Msg(int to, JsonObject obj) {
			this.to = to;
			this.obj = obj;
		}
	}

	final RefData ref;
	final String base;
	private final File files;
	private final Random random = new Random();
	private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
	private final Map<Integer, Session> sessions = new HashMap<>();
	private final Map<Integer, JsonObject> estates = new LinkedHashMap<>();
	private final Map<Integer, JsonObject> purposes = new LinkedHashMap<>();
	private final Map<Integer, JsonObject> pictures = new LinkedHashMap<>();
	private final Map<Integer, Set<Integer>> notified = new HashMap<>();
	private final Map<String, String> smsTokens = new HashMap<>();
	private final Map<String, Long> smsTimes = new HashMap<>();
	private final Map<String, String> smsValid = new HashMap<>();
	private final Map<String, String> smsSent = new HashMap<>();
	private final List<Msg> msgs = new ArrayList<>();
	private final Set<Integer> newsSent = new HashSet<>();
	private final Map<Integer, Set<Integer>> follows = new HashMap<>();
	private final Map<Integer, Map<Integer, String>> blacks = new HashMap<>();
	private final Map<Integer, List<JsonObject>> favs = new HashMap<>();
	private final Map<Integer, List<JsonObject>> history = new HashMap<>();
	private final Map<Integer, List<JsonObject>> visitors = new HashMap<>();
	/** What the server only records: complaints, trade-help requests, dial records, mails, appeals. */
	final List<JsonObject> records = new ArrayList<>();
	private int nextUid = 10001, nextLgid = 1, nextId = 1, nextSeq = 1;

	Api(RefData ref, File files, String base) {
		this.ref = ref;
		this.files = files;
		this.base = base;
		for (JsonElement e : ref.root.getAsJsonArray("officials")) {
			JsonObject o = e.getAsJsonObject();
			newUser(o.get("uid").getAsInt(), "", null, o.get("uname").getAsString(), o.get("role").getAsInt(), null);
		}
		// the app deletes a favourite by its id alone, so a listing's or intention's id is never a news id
		for (int nid : ref.news.keySet())
			nextId = Math.max(nextId, nid + 1);
	}

	synchronized String smsCode(String phone) {
		return smsSent.get(phone);
	}

	/** The reply of one endpoint, or null when there is no such endpoint. */
	synchronized JsonObject call(Req r) {
		JsonObject out = new JsonObject();
		try {
			if (!dispatch(r, out))
				return null;
		} catch (Refused e) {
			out.add("status", status(e.v, e.getMessage()));
		}
		if (r.name.equals("dial_record.php")) {
			JsonObject st = out.has("status") ? out.getAsJsonObject("status") : status(0, "ok");
			return st;
		}
		if (!out.has("status"))
			out.add("status", status(0, "ok"));
		return out;
	}

	private boolean dispatch(Req r, JsonObject out) {
		switch (r.name) {
		case "check_mobPhone.php": checkMobPhone(r, out); break;
		case "getSmsVerifyCode.php": smsResend(r); break;
		case "getSmsVerifyCode2.php": smsFirst(r); break;
		case "user_subscribe.php": subscribe(r, out); break;
		case "check_lname.php": checkLname(r, out); break;
		case "check_duid.php": checkDuid(r, out); break;
		case "user_login.php": login(r, out); break;
		case "user_logout.php": sessions.remove(session(r, true).lgid); break;
		case "user_chg_passwd.php": changePasswd(r); break;
		case "user_forget_passwd.php": forgetPasswd(r); break;
		case "user_reset_passwd.php": resetPasswd(r); break;
		case "user_binding.php": binding(r); break;
		case "user_switch_role.php": switchRole(r, out); break;
		case "user_info.php": userInfo(r, out); break;
		case "user_purpose_info.php": itemInfo(r, out, false); break;
		case "user_estate_info.php": itemInfo(r, out, true); break;
		case "user_picture.php": picture(r, out); break;
		case "user_info_update.php": infoUpdate(r, out); break;
		case "user_relation_mgr.php": relationMgr(r, out); break;
		case "user_relation_stat.php": relationStat(r, out); break;
		case "user_friends.php": friends(r, out); break;
		case "user_search_friend.php": searchFriend(r, out); break;
		case "user_blacklist.php": blacklist(r, out); break;
		case "user_complaint.php": record(r, "complaint", session(r, true), "uid", "type", "content"); break;
		case "user_transaction_help.php":
			record(r, "trade", session(r, true), "cName", "uid", "myphone", "taphone", "desc");
			break;
		case "dial_record.php": record(r, "dial", null, "lgid", "sourceID", "targetID"); break;
		case "service_info.php": serviceInfo(r, out); break;
		case "user_plus.php": plus(r, out); break;
		case "msg_send.php": msgSend(r, out); break;
		case "msg_inquire.php": msgInquire(r, out); break;
		case "msg_readed.php": msgReaded(r); break;
		case "nearby.php": nearby(r, out); break;
		case "search.php": search(r, out); break;
		case "same_estate.php": sameEstate(r, out); break;
		case "garden_maparea.php": gardenMapArea(r, out); break;
		case "garden_houses.php": gardenHouses(r, out); break;
		case "garden_info.php":
			session(r, false);
			out.add("data", gardenMA(garden(r.num("gid", 0))));
			break;
		case "estate_locate.php": locate(r, out); break;
		case "dist_list.php": cityPart(r, out, "districts"); break;
		case "city_list.php": cityList(out); break;
		case "base_info.php": baseInfo(out); break;
		case "garden_list.php": cityPart(r, out, "gardens"); break;
		case "check_version.php": checkVersion(out); break;
		case "running3rd_v2.php": running(out); break;
		default: return false;
		}
		return true;
	}

	// ---- helpers

	static JsonObject status(int v, String s) {
		JsonObject st = new JsonObject();
		st.addProperty("v", v);
		st.addProperty("s", s);
		return st;
	}

	static long now() {
		return Instant.now().toEpochMilli();
	}

	static String time(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
	}

	static int i(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? 0 : e.getAsInt();
	}

	static String s(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static String need(Req r, String key, String what) {
		String v = r.get(key);
		if (v == null || v.trim().isEmpty())
			throw new Refused(1, "请输入" + what);
		return v;
	}

	/** The caller's session: 203 for an unknown lgid, and for none where one is required. */
	private Session session(Req r, boolean required) {
		int lgid = r.num("lgid", -1);
		if (lgid <= 0) {
			if (required)
				throw new Refused(203, "请先登录");
			return null;
		}
		Session s = sessions.get(lgid);
		if (s == null)
			throw new Refused(203, "登录已失效，请重新登录");
		return s;
	}

	private static int viewer(Session s) {
		return s == null ? 0 : s.uid;
	}

	private JsonObject user(int uid) {
		JsonObject u = users.get(uid);
		if (u == null)
			throw new Refused(4, "用户不存在");
		return u;
	}

	private JsonObject userByLogin(String name) {
		if (name == null || name.isEmpty())
			return null;
		for (JsonObject u : users.values())
			if (name.equals(s(u, "lname")) || name.equals(s(u, "mobphone")))
				return u;
		return null;
	}

	private JsonObject newUser(int uid, String lname, String passwd, String uname, int role, String duid) {
		JsonObject u = new JsonObject();
		u.addProperty("uid", uid);
		u.addProperty("lname", lname);
		u.addProperty("passwd", passwd);
		u.addProperty("uname", uname);
		u.addProperty("role", role);
		u.addProperty("sex", 0);
		u.addProperty("state", 0);
		u.addProperty("mobphone", "");
		u.addProperty("duid", duid);
		u.addProperty("regms", now());
		u.addProperty("regtime", time(now()));
		u.addProperty("updated", now());
		for (String k : new String[] { "imgthumb", "imglarge", "bgimg" })
			u.addProperty(k, "");
		for (String k : STRINGS)
			u.addProperty(k, "");
		u.add("bindings", new JsonArray());
		users.put(uid, u);
		return u;
	}

	/** Copies the form fields the request carries; mark1..6 become prefix1..6 (buyMark/sellMark). */
	private void copyForm(Req r, JsonObject into, String markPrefix) {
		for (String k : FORM) {
			String v = r.get(k);
			if (v == null)
				continue;
			if (STRINGS.contains(k))
				into.addProperty(k, v);
			else if (k.equals("area"))
				into.addProperty(k, (float) r.dbl(k, 0));
			else
				into.addProperty(k, r.num(k, 0));
		}
		if (markPrefix != null)
			for (int n = 1; n <= 6; n++)
				if (r.get("mark" + n) != null || r.get(markPrefix + n) != null)
					into.addProperty(markPrefix + n, r.num("mark" + n, r.num(markPrefix + n, 0)));
		// a listing's priceid is its price in 10000 yuan (as the app reads it); a wish's is a price band
		if ("sellMark".equals(markPrefix) && r.get("price") != null)
			into.addProperty("priceid", r.num("price", 0));
		else if (r.get("price") != null && r.get("priceid") == null)
			into.addProperty("priceid", ref.priceBand(r.dbl("price", 0)));
		into.addProperty("updated", now());
	}

	private JsonObject names(JsonObject o) {
		for (String n : new String[] { "", "2" }) {
			o.addProperty("cname" + n, RefData.name(ref.cities.get(i(o, "cid" + n))));
			o.addProperty("dname" + n, RefData.name(ref.dists.get(i(o, "did" + n))));
			o.addProperty("aname" + n, RefData.name(ref.areas.get(i(o, "aid" + n))));
			o.addProperty("gname" + n, RefData.name(ref.gardens.get(i(o, "gid" + n))));
		}
		JsonObject g = ref.gardens.get(i(o, "gid"));
		o.addProperty("gaddr", g == null ? "" : s(g, "addr"));
		return o;
	}

	private int relation(int viewer, int other) {
		if (viewer <= 0 || viewer == other)
			return -1;
		if (blacks.getOrDefault(viewer, Map.of()).containsKey(other))
			return 1;
		boolean mine = follows.getOrDefault(viewer, Set.of()).contains(other);
		boolean theirs = follows.getOrDefault(other, Set.of()).contains(viewer);
		return mine && theirs ? 2 : mine ? 0 : theirs ? 3 : -1;
	}

	/** A user as an EstateUser row (no listing or intention), with the first wish's place ids. */
	private JsonObject userRow(JsonObject u, int viewer) {
		JsonObject r = new JsonObject();
		for (String k : new String[] { "uid", "uname", "sex", "role", "state", "imgthumb", "imglarge", "regtime", "cid", "did", "aid" })
			r.add(k, u.get(k));
		int uid = i(u, "uid");
		r.addProperty("target", i(u, "role"));
		r.addProperty("relation", relation(viewer, uid));
		r.addProperty("isnewer", now() - u.get("regms").getAsLong() < 7 * 86400000L ? 1 : 0);
		r.addProperty("updateday", (int) ((now() - u.get("updated").getAsLong()) / 86400000L));
		r.addProperty("estateId", 0);
		r.addProperty("purposeId", 0);
		return r;
	}

	/** A listing (estate) or intention (purpose) with its owner, as an EstateUser row. */
	private JsonObject itemRow(JsonObject item, boolean estate, int viewer) {
		JsonObject u = users.get(i(item, "uid"));
		JsonObject r = userRow(u, viewer);
		for (Map.Entry<String, JsonElement> e : item.entrySet())
			if (!e.getKey().equals("id") && !e.getKey().equals("updated") && !e.getKey().startsWith("cover"))
				r.add(e.getKey(), e.getValue());
		names(r);
		r.addProperty(estate ? "estateId" : "purposeId", i(item, "id"));
		r.addProperty("updateday", (int) ((now() - item.get("updated").getAsLong()) / 86400000L));
		r.addProperty("topImgThumb", s(item, "cover"));
		r.addProperty("phone", i(item, "showphone") == 1 ? s(u, "mobphone") : "");
		return r;
	}

	private List<JsonObject> rows(Collection<JsonObject> items, boolean estate, int viewer) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject item : items)
			out.add(itemRow(item, estate, viewer));
		return out;
	}

	private static JsonArray page(List<JsonObject> all, int page, int rows) {
		JsonArray a = new JsonArray();
		int from = Math.max(page - 1, 0) * rows;
		for (int n = from; n < all.size() && n < from + rows; n++)
			a.add(all.get(n));
		return a;
	}

	private static JsonArray array(Collection<JsonObject> all) {
		JsonArray a = new JsonArray();
		all.forEach(a::add);
		return a;
	}

	/** On sale (listings) or still buying (intentions): what the public lists show. */
	private static boolean visible(JsonObject item, boolean estate) {
		return i(item, estate ? "sellstate" : "buystate") == 0;
	}

	private List<JsonObject> select(boolean estate, Predicate<JsonObject> p) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject item : (estate ? estates : purposes).values())
			if (visible(item, estate) && p.test(item))
				out.add(item);
		out.sort(Comparator.comparingLong((JsonObject o) -> o.get("updated").getAsLong()).thenComparingInt(o -> i(o, "id"))
				.reversed());
		return out;
	}

	private JsonObject owned(Map<Integer, JsonObject> items, int id, int uid) {
		JsonObject item = items.get(id);
		if (item == null)
			throw new Refused(4, "记录不存在");
		if (i(item, "uid") != uid)
			throw new Refused(7, "无权操作");
		return item;
	}

	/** Stores an upload under the files folder; returns its URL (t and r name the cached copy). */
	private String store(Req r) {
		if (r.file == null)
			throw new Refused(1, "没有收到文件");
		String ext = r.fileName != null && r.fileName.lastIndexOf('.') >= 0
				? r.fileName.substring(r.fileName.lastIndexOf('.')).toLowerCase() : ".jpg";
		String name = "f" + (nextId++) + ext;
		try {
			Files.write(new File(files, name).toPath(), r.file);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return base + "files/" + name + "?t=" + name + "&r=" + name;
	}

	private void record(Req r, String kind, Session s, String... keys) {
		JsonObject rec = new JsonObject();
		rec.addProperty("kind", kind);
		if (s != null)
			rec.addProperty("from", s.uid);
		for (String k : keys)
			rec.addProperty(k, r.str(k, ""));
		rec.addProperty("time", time(now()));
		records.add(rec);
	}

	// ---- accounts

	private void sendSms(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsValid.put(phone, code);
		smsSent.put(phone, code);
		smsTimes.put(phone, now());
		// The code reaches no phone here: it is kept in smsValid for checking and in smsSent for
		// smsCode to read back, and printed to standard output, whereas the service this stub
		// imitates delivers the code to the number as a text message.
		System.out.println("[sms] to " + phone + ": " + code);
	}

	private void checkCode(String phone, String code) {
		if (code == null || !code.equals(smsValid.get(phone)))
			throw new Refused(5, "验证码错误");
	}

	private void checkMobPhone(Req r, JsonObject out) {
		String phone = need(r, "mobPhone", "手机号");
		if (userByLogin(phone) != null)
			throw new Refused(6, "该手机号已注册");
		String token = smsTokens.get(phone);
		Long sent = smsTimes.get(phone);
		if (token != null && sent != null && now() - sent < 60000) {
			out.addProperty("verifyCode", token);
			throw new Refused(226, "验证码已发送");
		}
		token = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
		smsTokens.put(phone, token);
		out.addProperty("verifyCode", token);
	}

	private void smsFirst(Req r) {
		String phone = need(r, "mobPhone", "手机号");
		if (!r.str("verifyCode", "").equals(smsTokens.get(phone)))
			throw new Refused(5, "校验码无效");
		sendSms(phone);
	}

	private void smsResend(Req r) {
		String phone = need(r, "mobPhone", "手机号");
		boolean registered = userByLogin(phone) != null;
		if (r.num("_from", 1) == 2 && !registered)
			throw new Refused(4, "该手机号未注册");
		if (r.num("_from", 1) != 2 && registered)
			throw new Refused(6, "该手机号已注册");
		sendSms(phone);
	}

	private void subscribe(Req r, JsonObject out) {
		JsonObject u;
		if (r.get("mobphone") != null) {
			String phone = need(r, "mobphone", "手机号");
			String passwd = need(r, "passwd", "密码");
			String uname = need(r, "uname", "昵称");
			checkCode(phone, r.get("veriCode"));
			if (userByLogin(phone) != null)
				throw new Refused(6, "该手机号已注册");
			smsValid.remove(phone);
			u = newUser(nextUid++, phone, passwd, uname, r.num("role", 0), r.get("__duid"));
			u.addProperty("mobphone", phone);
		} else {
			String lname = need(r, "lname", "用户名");
			String passwd = need(r, "passwd", "密码");
			if (userByLogin(lname) != null)
				throw new Refused(6, "用户名已存在");
			u = newUser(nextUid++, lname, passwd, r.str("uname", lname), r.num("role", 0), r.get("__duid"));
			u.addProperty("sex", r.num("sex", 0));
			copyForm(r, u, null);
		}
		out.add("uid", u.get("uid"));
		out.add("lname", u.get("lname"));
	}

	private void checkLname(Req r, JsonObject out) {
		if (userByLogin(need(r, "lname", "用户名")) != null)
			throw new Refused(6, "用户名已存在");
		out.add("status", status(201, "用户名可用"));
	}

	private void checkDuid(Req r, JsonObject out) {
		String duid = r.get("__duid");
		for (JsonObject u : users.values())
			if (duid != null && duid.equals(s(u, "duid"))) {
				out.add("uid", u.get("uid"));
				out.add("lname", u.get("lname"));
				out.add("status", status(210, "该设备已注册"));
				return;
			}
	}

	private void login(Req r, JsonObject out) {
		JsonObject u = userByLogin(need(r, "lname", "用户名"));
		if (u == null)
			throw new Refused(201, "用户不存在");
		if (!r.str("passwd", "").equals(s(u, "passwd")))
			throw new Refused(202, "密码错误");
		int uid = i(u, "uid");
		String duid = r.str("__duid", "");
		for (Iterator<Session> it = sessions.values().iterator(); it.hasNext();) {
			Session old = it.next();
			if (old.uid != uid)
				continue;
			if (old.duid.equals(duid))
				it.remove();
			else if (old.kickedBy == null)
				old.kickedBy = duid;
		}
		Session s = new Session(nextLgid++, uid, duid);
		sessions.put(s.lgid, s);
		int unread = 0;
		for (Msg m : msgs)
			if (m.to == uid && !m.read && i(m.obj, "type") == 0)
				unread++;
		out.addProperty("lgid", s.lgid);
		out.addProperty("uid", uid);
		out.add("role", u.get("role"));
		out.add("uname", u.get("uname"));
		out.addProperty("mycount", unread);
		out.addProperty("showth", 0);
	}

	private void changePasswd(Req r) {
		JsonObject u = user(session(r, true).uid);
		if (!r.str("upasswd", "").equals(s(u, "passwd")))
			throw new Refused(5, "原密码错误");
		u.addProperty("passwd", need(r, "npasswd", "新密码"));
	}

	private void forgetPasswd(Req r) {
		String phone = need(r, "mobphone", "手机号");
		JsonObject u = userByLogin(phone);
		if (u == null)
			throw new Refused(4, "该手机号未注册");
		checkCode(phone, r.get("veriCode"));
		smsValid.remove(phone);
		u.addProperty("passwd", need(r, "passwd", "密码"));
	}

	private static String emailOf(String params) {
		try {
			JsonObject o = JsonParser.parseString(params).getAsJsonObject();
			if (o.has("content"))
				return o.get("content").getAsString();
		} catch (RuntimeException e) {
			// not JSON: the value itself
		}
		return params;
	}

	private JsonObject userByEmail(String email) {
		for (JsonObject u : users.values())
			for (JsonElement b : u.getAsJsonArray("bindings"))
				if (i(b.getAsJsonObject(), "type") == 0 && emailOf(s(b.getAsJsonObject(), "params")).equalsIgnoreCase(email))
					return u;
		return null;
	}

	private void resetPasswd(Req r) {
		int type = r.num("type", 1);
		String email = need(r, "email", "邮箱");
		if (type == 2) {
			record(r, "appeal", null, "uname", "email", "cid", "did", "aid");
			return;
		}
		JsonObject u = userByEmail(email);
		if (u == null)
			throw new Refused(4, "该邮箱没有绑定账户");
		JsonObject mail = new JsonObject();
		mail.addProperty("kind", "mail");
		mail.addProperty("to", email);
		mail.add("uid", u.get("uid"));
		mail.addProperty("time", time(now()));
		records.add(mail);
		// No mail leaves this stub: the reset is only added to records and printed, so nothing
		// reaches the bound address and the password stays as it was, unlike the service it
		// imitates, which mails that address.
		System.out.println("[mail] password reset for uid " + i(u, "uid") + " to " + email);
	}

	private void binding(Req r) {
		JsonObject u = user(session(r, true).uid);
		int btype = r.num("btype", 0);
		JsonArray bindings = u.getAsJsonArray("bindings");
		if (r.num("type", 1) != 2 && btype == 0) {
			JsonObject other = userByEmail(emailOf(r.str("params", "")));
			if (other != null && other != u)
				throw new Refused(221, "该邮箱已被其他账户绑定");
		}
		for (Iterator<JsonElement> it = bindings.iterator(); it.hasNext();)
			if (i(it.next().getAsJsonObject(), "type") == btype)
				it.remove();
		if (r.num("type", 1) != 2) {
			JsonObject b = new JsonObject();
			b.addProperty("type", btype);
			b.addProperty("params", r.str("params", ""));
			bindings.add(b);
		}
	}

	private void switchRole(Req r, JsonObject out) {
		JsonObject u = user(session(r, true).uid);
		u.addProperty("role", i(u, "role") == 0 ? 1 : 0);
		copyForm(r, u, null);
		out.add("role", u.get("role"));
	}

	// ---- profile, listings and intentions

	private void userInfo(Req r, JsonObject out) {
		int me = viewer(session(r, false));
		JsonObject u = user(r.num("uid", me));
		int uid = i(u, "uid");
		JsonObject d = userRow(u, me);
		d.add("bgimg", u.get("bgimg"));
		for (String k : FORM)
			if (u.has(k))
				d.add(k, u.get(k));
		names(d);
		out.add("detail", d);
		JsonArray imgs = new JsonArray();
		for (JsonObject p : pictures.values())
			if (i(p, "uid") == uid && i(p, "eid") == 0)
				imgs.add(p);
		out.add("imgdatas", imgs);
		out.add("sondatas", uid == me ? u.get("bindings") : new JsonArray());
	}

	private void itemInfo(Req r, JsonObject out, boolean estate) {
		int me = viewer(session(r, false));
		JsonObject u = user(r.num("uid", me));
		int uid = i(u, "uid");
		JsonArray detail = new JsonArray(), imgs = new JsonArray();
		Set<Integer> ids = new HashSet<>();
		for (JsonObject item : (estate ? estates : purposes).values())
			if (i(item, "uid") == uid) {
				JsonObject d = itemRow(item, estate, me);
				d.add("imgthumb", item.get("cover"));
				d.add("imglarge", item.get("coverLarge"));
				detail.add(d);
				ids.add(i(item, "id"));
			}
		for (JsonObject p : pictures.values())
			if (ids.contains(i(p, "eid")))
				imgs.add(p);
		out.add("detail", detail);
		out.add("imgdatas", imgs);
		out.add("sondatas", uid == me ? u.get("bindings") : new JsonArray());
	}

	private void picture(Req r, JsonObject out) {
		Session s = session(r, true);
		JsonObject u = user(s.uid);
		int type = r.num("type", 0);
		if ("portrait".equals(r.get("act"))) {
			String url = store(r);
			if (type == 2) {
				u.addProperty("bgimg", url);
			} else {
				u.addProperty("imgthumb", url);
				u.addProperty("imglarge", url);
			}
			out.addProperty("type", type);
			out.addProperty("imgthumb", url);
			out.addProperty("imglarge", url);
			return;
		}
		JsonObject pic;
		if (type == 0) {
			int item = r.num("tskId", 0);
			if (item > 0)
				owned(estates.containsKey(item) ? estates : purposes, item, s.uid);
			String url = store(r);
			pic = new JsonObject();
			pic.addProperty("imgid", nextId++);
			pic.addProperty("uid", s.uid);
			pic.addProperty("eid", item);
			pic.addProperty("thumb", url);
			pic.addProperty("large", url);
			pic.addProperty("type", r.num("ptype", 0));
			pic.addProperty("portrait", 0);
			pictures.put(i(pic, "imgid"), pic);
			if (r.num("portrait", 0) == 1)
				setCover(pic, true);
		} else {
			pic = pictures.get(r.num("imgid", 0));
			if (pic == null || i(pic, "uid") != s.uid)
				throw new Refused(4, "图片不存在");
			if (type == 2) {
				pictures.remove(i(pic, "imgid"));
				if (i(pic, "portrait") == 1)
					setCover(pic, false);
			} else {
				setCover(pic, true);
			}
		}
		for (String k : new String[] { "imgid", "thumb", "large", "type", "portrait" })
			out.add(k, pic.get(k));
		out.add("imgthumb", pic.get("thumb"));
		out.add("imglarge", pic.get("large"));
	}

	/** Makes pic the cover of its listing or intention (the avatar for a user's own picture), or clears it. */
	private void setCover(JsonObject pic, boolean on) {
		int eid = i(pic, "eid");
		for (JsonObject p : pictures.values())
			if (i(p, "uid") == i(pic, "uid") && i(p, "eid") == eid)
				p.addProperty("portrait", 0);
		pic.addProperty("portrait", on ? 1 : 0);
		String thumb = on ? s(pic, "thumb") : "", large = on ? s(pic, "large") : "";
		JsonObject item = eid > 0 ? (estates.containsKey(eid) ? estates : purposes).get(eid) : null;
		if (item != null) {
			item.addProperty("cover", thumb);
			item.addProperty("coverLarge", large);
		} else if (eid == 0) {
			JsonObject u = users.get(i(pic, "uid"));
			u.addProperty("imgthumb", thumb);
			u.addProperty("imglarge", large);
		}
	}

	private void infoUpdate(Req r, JsonObject out) {
		Session s = session(r, true);
		String act = r.str("act", "");
		boolean estate = act.endsWith("Estate");
		Map<Integer, JsonObject> items = estate ? estates : purposes;
		String idKey = estate ? "eid" : "pid";
		JsonObject item;
		switch (act) {
		case "addEstate":
		case "addPurpose":
			item = new JsonObject();
			item.addProperty("id", nextId++);
			item.addProperty("uid", s.uid);
			for (String k : FORM)
				if (STRINGS.contains(k))
					item.addProperty(k, "");
				else if (k.equals("area"))
					item.addProperty(k, 0f);
				else
					item.addProperty(k, 0);
			for (int n = 1; n <= 6; n++)
				item.addProperty((estate ? "sellMark" : "buyMark") + n, 0);
			item.addProperty("cover", "");
			item.addProperty("coverLarge", "");
			copyForm(r, item, estate ? "sellMark" : "buyMark");
			items.put(i(item, "id"), item);
			break;
		case "editEstate":
		case "editPurpose":
			item = owned(items, r.num(idKey, 0), s.uid);
			copyForm(r, item, estate ? "sellMark" : "buyMark");
			break;
		case "delEstate":
		case "delPurpose":
			int gone = i(owned(items, r.num(idKey, 0), s.uid), "id");
			items.remove(gone);
			pictures.values().removeIf(p -> i(p, "eid") == gone);
			out.addProperty("tskId", gone);
			return;
		case "":
			copyForm(r, user(s.uid), null);
			out.addProperty("tskId", s.uid);
			return;
		default:
			throw new Refused(1, "未知操作");
		}
		out.add("tskId", item.get("id"));
		if (estate)
			notifyBuyers(item);
	}

	/** A saved listing reaches each buyer whose intention has its city and district, once: a type-7 message. */
	private void notifyBuyers(JsonObject estate) {
		int cid = i(estate, "cid"), did = i(estate, "did"), owner = i(estate, "uid");
		if (cid <= 0 || did <= 0)
			return;
		Set<Integer> done = notified.computeIfAbsent(i(estate, "id"), k -> new HashSet<>());
		for (JsonObject p : purposes.values()) {
			int buyer = i(p, "uid");
			if (buyer != owner && i(p, "cid") == cid && i(p, "did") == did && done.add(buyer))
				addMsg(1003, buyer, 7, 0, "有新房源符合您的购房意向", String.valueOf(owner));
		}
	}

	// ---- people

	private void relationMgr(Req r, JsonObject out) {
		int me = session(r, true).uid;
		int other = i(user(r.num("uid", 0)), "uid");
		if (other == me)
			throw new Refused(1, "不能对自己操作");
		boolean add = r.num("type", 0) == 0;
		Set<Integer> mine = follows.computeIfAbsent(me, k -> new HashSet<>());
		Map<Integer, String> black = blacks.computeIfAbsent(me, k -> new LinkedHashMap<>());
		if (r.num("rtype", 0) == 0) {
			if (add) {
				mine.add(other);
				black.remove(other);
			} else {
				mine.remove(other);
			}
		} else if (add) {
			black.put(other, time(now()));
			mine.remove(other);
		} else {
			black.remove(other);
		}
		addMsg(me, other, 5, 0, String.valueOf(relation(other, me)), null);
		out.addProperty("relation", relation(me, other));
	}

	private void relationStat(Req r, JsonObject out) {
		int me = session(r, true).uid;
		JsonArray list = new JsonArray();
		for (int rel : new int[] { 0, 2, 3 }) {
			int count = 0;
			for (int uid : users.keySet())
				if (relation(me, uid) == rel)
					count++;
			JsonObject o = new JsonObject();
			o.addProperty("relation", rel);
			o.addProperty("count", count);
			list.add(o);
		}
		out.add("list", list);
	}

	private void friends(Req r, JsonObject out) {
		int me = session(r, true).uid;
		int rel = r.num("relation", 2);
		List<JsonObject> all = new ArrayList<>();
		for (JsonObject u : users.values())
			if (relation(me, i(u, "uid")) == rel)
				all.add(names(userRow(u, me)));
		out.add("list", page(all, r.num("page", 1), r.num("rows", PAGE)));
		out.addProperty("target", rel);
	}

	private void searchFriend(Req r, JsonObject out) {
		int me = session(r, true).uid;
		String text = need(r, "uid", "用户号").trim();
		JsonObject found = null;
		for (JsonObject u : users.values())
			if (text.equals(s(u, "uid")) || text.equals(s(u, "uname")) || text.equals(s(u, "lname")))
				found = found == null ? u : found;
		if (found == null)
			throw new Refused(4, "没有找到该用户");
		out.add("obj", names(userRow(found, me)));
	}

	private void blacklist(Req r, JsonObject out) {
		int me = session(r, true).uid;
		List<JsonObject> all = new ArrayList<>();
		for (Map.Entry<Integer, String> b : blacks.getOrDefault(me, Map.of()).entrySet()) {
			JsonObject u = users.get(b.getKey()), o = new JsonObject();
			for (String k : new String[] { "uid", "sex", "uname", "imglarge", "imgthumb", "state", "role" })
				o.add(k, u.get(k));
			o.addProperty("blktime", b.getValue());
			o.addProperty("memo", "");
			all.add(o);
		}
		out.add("list", page(all, r.num("page", 1), PAGE));
	}

	private void serviceInfo(Req r, JsonObject out) {
		JsonObject c = ref.counselors.get(r.num("cid", 0));
		if (c == null)
			c = ref.counselors.values().iterator().next();
		out.add("name", c.get("name"));
		out.add("phone", c.get("phone"));
		out.addProperty("imgUrl", base + "files/counselor" + i(c, "cid") + ".png");
	}

	// ---- favourites, history and visitors (user_plus.php)

	private void plus(Req r, JsonObject out) {
		int me = session(r, true).uid;
		String act = need(r, "act", "操作");
		int type = r.num("type", 0), tsk = r.num("tskId", 0), page = r.num("page", 1);
		List<JsonObject> mine = (act.startsWith("fav") ? favs : act.startsWith("his") ? history : visitors)
				.computeIfAbsent(me, k -> new ArrayList<>());
		JsonArray list = new JsonArray();
		switch (act) {
		case "fav_add":
			remember(mine, type, tsk);
			break;
		case "visit_me":
			if (type == 1)
				remember(visitors.computeIfAbsent(i(user(tsk), "uid"), k -> new ArrayList<>()), 1, me);
			remember(history.computeIfAbsent(me, k -> new ArrayList<>()), type, tsk);
			break;
		case "fav_del":
		case "his_del":
		case "visit_me_del":
			mine.removeIf(e -> i(e, "tskid") == tsk);
			break;
		case "fav_list":
		case "his_list":
		case "visit_me_list":
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject e : mine) {
				JsonObject row = collection(e, act.equals("fav_list"));
				if (row != null)
					rows.add(row);
			}
			list = page(rows, page, PAGE);
			break;
		default:
			throw new Refused(1, "未知操作");
		}
		out.add("list", list);
	}

	private static void remember(List<JsonObject> list, int type, int tsk) {
		list.removeIf(e -> i(e, "type") == type && i(e, "tskid") == tsk);
		JsonObject e = new JsonObject();
		e.addProperty("type", type);
		e.addProperty("tskid", tsk);
		e.addProperty("time", time(now()));
		list.add(0, e);
	}

	/**
	 * One entry as the lists show it. Favourites: 1 listing, 2 intention, 3 news; history and
	 * visitors: 1 user, 2 news. Entries whose target is gone are left out.
	 */
	private JsonObject collection(JsonObject e, boolean fav) {
		int type = i(e, "type"), tsk = i(e, "tskid");
		JsonObject row = e.deepCopy(), owner;
		if ((fav && type == 3) || (!fav && type == 2)) {
			JsonObject n = ref.news.get(tsk);
			if (n == null)
				return null;
			row.addProperty("uid", 1002);
			row.addProperty("target", 0);
			row.add("title", n.get("title"));
			row.add("content", n.get("content"));
			row.addProperty("imgthumb", base + "files/news" + tsk + ".png");
			return row;
		}
		JsonObject item = null;
		if (fav) {
			item = (type == 1 ? estates : purposes).get(tsk);
			if (item == null)
				return null;
			owner = users.get(i(item, "uid"));
		} else {
			owner = users.get(tsk);
			if (owner == null)
				return null;
		}
		row.add("uid", owner.get("uid"));
		row.add("target", owner.get("role"));
		row.add("title", owner.get("uname"));
		row.addProperty("content", item == null ? "" : (RefData.name(ref.gardens.get(i(item, "gid"))) + " " + s(item, "desc")).trim());
		row.addProperty("imgthumb", item != null && !s(item, "cover").isEmpty() ? s(item, "cover") : s(owner, "imgthumb"));
		return row;
	}

	// ---- messages

	private JsonObject addMsg(int from, int to, int type, int rid, String content, String attch) {
		JsonObject m = new JsonObject();
		m.addProperty("from", from);
		m.addProperty("rid", rid);
		m.addProperty("to", String.valueOf(to));
		m.addProperty("toname", users.containsKey(to) ? s(users.get(to), "uname") : "");
		m.addProperty("uname", users.containsKey(from) ? s(users.get(from), "uname") : "");
		m.addProperty("seqid", nextSeq++);
		m.addProperty("type", type);
		m.addProperty("state", 0);
		m.addProperty("attch", attch);
		m.addProperty("content", content);
		m.addProperty("time", time(now()));
		msgs.add(new Msg(to, m));
		return m;
	}

	private void msgSend(Req r, JsonObject out) {
		int me = session(r, true).uid;
		int peer = i(user(r.num("uid", 0)), "uid");
		out.addProperty("rid", r.num("rid", 0));
		if (blacks.getOrDefault(peer, Map.of()).containsKey(me))
			throw new Refused(7, "对方已将你加入黑名单");
		String attch = r.file == null ? null : store(r);
		JsonObject m = addMsg(me, peer, 0, r.num("rid", 0), r.str("content", ""), attch);
		out.add("seqid", m.get("seqid"));
		out.add("srvTime", m.get("time"));
	}

	private void msgInquire(Req r, JsonObject out) {
		Session s = session(r, true);
		JsonArray list = new JsonArray();
		out.addProperty("uid", s.uid);
		out.add("list", list);
		if (s.kickedBy != null) {
			// the account logged in on another device: this device is told once, then logged out
			sessions.remove(s.lgid);
			JsonObject m = new JsonObject();
			m.addProperty("from", 0);
			m.addProperty("to", String.valueOf(s.uid));
			m.addProperty("seqid", nextSeq++);
			m.addProperty("type", 101);
			m.addProperty("content", s.kickedBy);
			m.addProperty("time", time(now()));
			list.add(m);
			return;
		}
		if (newsSent.add(s.uid) && !ref.news.isEmpty()) {
			JsonArray items = new JsonArray();
			for (JsonObject n : ref.news.values()) {
				JsonObject o = new JsonObject();
				o.add("nid", n.get("nid"));
				o.add("ftitle", n.get("title"));
				o.add("fcontent", n.get("content"));
				o.addProperty("imgThumbUrl", base + "files/news" + i(n, "nid") + ".png");
				o.addProperty("imgLargeUrl", base + "files/news" + i(n, "nid") + ".png");
				o.add("time", n.get("time"));
				items.add(o);
			}
			addMsg(1002, s.uid, 6, 0, s(ref.news.values().iterator().next(), "title"), items.toString());
		}
		// after an empty reply the app asks from seqid -1: then only messages not yet delivered
		int after = r.num("seqid", 0);
		for (Msg m : msgs)
			if (m.to == s.uid && (after >= 0 || !m.delivered) && i(m.obj, "seqid") > after && list.size() < 100) {
				m.delivered = true;
				list.add(m.obj);
			}
	}

	private void msgReaded(Req r) {
		int me = session(r, true).uid;
		int peer = r.num("uid", 0);
		boolean any = false;
		for (Msg m : msgs)
			if (m.to == me && !m.read && i(m.obj, "from") == peer && i(m.obj, "type") == 0) {
				m.read = true;
				any = true;
			}
		if (any)
			addMsg(me, peer, 3, 0, "", null); // the read receipt for the sender
	}

	// ---- finding homes

	private double[] point(JsonObject item) {
		return ref.locate(i(item, "cid"), i(item, "did"), i(item, "aid"), i(item, "gid"));
	}

	private static double meters(double[] a, double[] b) {
		double la1 = Math.toRadians(a[0]), la2 = Math.toRadians(b[0]);
		double dla = la2 - la1, dlo = Math.toRadians(b[1] - a[1]);
		double h = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	/** Rows of the items, nearest first with their distance when the request asks for "nearby". */
	private List<JsonObject> placed(List<JsonObject> items, boolean estate, int viewer, Req r) {
		List<JsonObject> out = rows(items, estate, viewer);
		if (r.num("searchNearby", 0) != 1 || r.get("lat") == null || r.get("lng") == null)
			return out;
		double[] here = { r.dbl("lat", 0), r.dbl("lng", 0) };
		Map<JsonObject, Double> dist = new IdentityHashMap<>(); // the rows change below, so not keyed by their content
		for (int n = 0; n < out.size(); n++) {
			double[] p = point(items.get(n));
			double d = p == null ? Double.MAX_VALUE : meters(here, p);
			dist.put(out.get(n), d);
			out.get(n).addProperty("edist", p == null ? "" : d < 1000 ? Math.round(d) + "米" : String.format("%.1f公里", d / 1000));
		}
		out.sort(Comparator.comparingDouble(dist::get));
		return out;
	}

	private void nearby(Req r, JsonObject out) {
		int me = viewer(session(r, false));
		boolean estate = r.num("type", 1) == 2;
		int cid = r.num("cid", 0);
		List<JsonObject> items = select(estate, it -> cid <= 0 || i(it, "cid") == cid);
		out.add("list", page(placed(items, estate, me, r), r.num("page", 1), PAGE));
	}

	private void search(Req r, JsonObject out) {
		int me = viewer(session(r, false));
		int type = r.num("type", 1);
		if (type == 3) {
			Set<Integer> uids = new HashSet<>();
			for (String u : r.str("uids", "").split("[^0-9]+"))
				if (!u.isEmpty())
					uids.add(Integer.parseInt(u));
			out.add("list", page(rows(select(true, it -> uids.contains(i(it, "uid"))), true, me), r.num("page", 1), PAGE));
			out.add("list2", new JsonArray());
			return;
		}
		boolean estate = type == 2;
		String marks = estate ? "sellMark" : "buyMark";
		int cid = r.num("cid", 0), did = r.num("did", 0), aid = r.num("aid", 0);
		int rooms = r.num("unitid2", 0), band = r.num("priceid2", -1), page = r.num("page", 1);
		String q = r.str("q", "").trim();
		Predicate<JsonObject> place = it -> (cid <= 0 || i(it, "cid") == cid) && (did <= 0 || i(it, "did") == did)
				&& (aid <= 0 || i(it, "aid") == aid);
		List<JsonObject> found = select(estate, it -> {
			if (!place.test(it))
				return false;
			for (int n = 1; n <= 6; n++)
				if (r.num(marks + n, 0) == 1 && i(it, marks + n) != 1)
					return false;
			int have = ref.rooms(i(it, "unitid"));
			if (rooms > 0 && (rooms >= 5 ? have < 5 : have != rooms))
				return false;
			if (band >= 0 && (estate ? ref.priceBand(i(it, "price")) : i(it, "priceid")) != band)
				return false;
			if (!q.isEmpty()) {
				JsonObject row = itemRow(it, estate, me);
				String text = s(row, "uname") + s(row, "cname") + s(row, "dname") + s(row, "aname") + s(row, "gname") + s(row, "desc");
				return text.contains(q);
			}
			return true;
		});
		int sort = r.num("uptimeid", 0);
		if (sort == 2 || sort == 3) {
			Comparator<JsonObject> byPrice = Comparator.comparingDouble(it -> estate ? i(it, "price") : i(it, "priceid"));
			found.sort(sort == 2 ? byPrice.reversed() : byPrice);
		}
		List<JsonObject> rows = placed(found, estate, me, r);
		out.add("list", page(rows, page, PAGE));
		// below the results: more of the same kind in the chosen city, for a first page that is not full
		JsonArray more = new JsonArray();
		if (page <= 1 && found.size() < PAGE) {
			Set<JsonObject> shown = new HashSet<>(found);
			for (JsonObject it : select(estate, it -> cid <= 0 || i(it, "cid") == cid))
				if (!shown.contains(it) && more.size() < PAGE)
					more.add(itemRow(it, estate, me));
		}
		out.add("list2", more);
	}

	private void sameEstate(Req r, JsonObject out) {
		int val = r.num("val", 0), self = r.num("estateId", 0);
		int cid = r.num("cid", 0), did = r.num("did", 0), aid = r.num("aid", 0);
		boolean garden = r.num("type", 1) == 1;
		List<JsonObject> items = select(true, it -> i(it, "id") != self && (garden ? i(it, "gid") == val
				: i(it, "priceid") == val && (cid <= 0 || i(it, "cid") == cid) && (did <= 0 || i(it, "did") == did)
						&& (aid <= 0 || i(it, "aid") == aid)));
		out.add("list", page(rows(items, true, r.num("uid", 0)), r.num("page", 1), PAGE));
	}

	private JsonObject garden(int gid) {
		JsonObject g = ref.gardens.get(gid);
		if (g == null)
			throw new Refused(4, "小区不存在");
		return g;
	}

	private JsonObject gardenMA(JsonObject g) {
		JsonObject o = new JsonObject();
		for (String k : new String[] { "gid", "name", "addr", "lat", "lng" })
			o.add(k, g.get(k));
		o.addProperty("count", select(true, it -> i(it, "gid") == i(g, "gid")).size());
		return o;
	}

	private void gardenMapArea(Req r, JsonObject out) {
		session(r, false);
		double lat1 = Math.min(r.dbl("lat1", 0), r.dbl("lat2", 0)), lat2 = Math.max(r.dbl("lat1", 0), r.dbl("lat2", 0));
		double lng1 = Math.min(r.dbl("lng1", 0), r.dbl("lng2", 0)), lng2 = Math.max(r.dbl("lng1", 0), r.dbl("lng2", 0));
		JsonArray list = new JsonArray();
		for (JsonObject g : ref.gardens.values()) {
			double lat = g.get("lat").getAsDouble(), lng = g.get("lng").getAsDouble();
			if (lat >= lat1 && lat <= lat2 && lng >= lng1 && lng <= lng2)
				list.add(gardenMA(g));
		}
		out.add("list", list);
	}

	private void gardenHouses(Req r, JsonObject out) {
		int me = viewer(session(r, false));
		JsonObject g = garden(r.num("gid", 0));
		for (String k : new String[] { "cid", "did", "aid" })
			out.add(k, g.get(k));
		out.add("list", array(rows(select(true, it -> i(it, "gid") == i(g, "gid")), true, me)));
	}

	private void locate(Req r, JsonObject out) {
		session(r, false);
		double[] p = ref.locate(r.num("cid", 0), r.num("did", 0), r.num("aid", 0), r.num("gid", 0));
		if (p == null)
			throw new Refused(4, "没有找到该位置");
		out.addProperty("lat", (float) p[0]);
		out.addProperty("lng", (float) p[1]);
	}

	// ---- reference data

	/** A city's districts or gardens (key of the data file), as the list, with its cid. */
	private void cityPart(Req r, JsonObject out, String key) {
		int cid = r.num("cid", 0);
		out.addProperty("cid", cid);
		JsonObject city = ref.cities.get(cid);
		out.add("list", city == null ? new JsonArray() : city.getAsJsonArray(key));
	}

	private void cityList(JsonObject out) {
		JsonArray list = new JsonArray();
		for (JsonObject c : ref.cities.values()) {
			JsonObject o = new JsonObject();
			o.add("cid", c.get("cid"));
			o.add("name", c.get("name"));
			list.add(o);
		}
		out.add("list", list);
	}

	private void baseInfo(JsonObject out) {
		out.add("units", ref.root.getAsJsonArray("units"));
	}

	private void checkVersion(JsonObject out) {
		JsonObject v = ref.root.getAsJsonObject("version"), data = new JsonObject();
		data.add("code", v.get("code"));
		data.add("desc", v.get("desc"));
		data.addProperty("url", base + "files/" + s(v, "file"));
		out.add("data", data);
	}

	private void running(JsonObject out) {
		JsonObject host = new JsonObject();
		host.addProperty("ul", base);
		JsonArray hosts = new JsonArray();
		hosts.add(host);
		out.addProperty("lop", "0");
		out.add("hosts", hosts);
		out.add("hosts_bak", new JsonArray());
	}

	// ---- pages opened in the WebView

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String html(String title, List<String> paragraphs) {
		StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title) + "</title></head><body><h3>"
				+ esc(title) + "</h3>");
		for (String p : paragraphs)
			sb.append(p.startsWith("<") ? p : "<p>" + esc(p) + "</p>");
		return sb.append("</body></html>").toString();
	}

	/** The HTML of a WAP page, or null when there is none. */
	synchronized String page(Req r) {
		String key = r.name.startsWith("wap/") ? r.name.substring(4) : r.name;
		if (key.equals("house_news.php")) {
			JsonObject n = ref.news.get(r.num("nid", 0));
			if (n == null)
				return null;
			return html(s(n, "title"), Arrays.asList(s(n, "time"),
					"<img src=\"" + base + "files/news" + i(n, "nid") + ".png\" width=\"100%\">", s(n, "content")));
		}
		if (key.equals("gdetail.php")) {
			JsonObject g = ref.gardens.get(r.num("gid", 0));
			if (g == null)
				return null;
			List<String> lines = new ArrayList<>();
			lines.add(RefData.name(ref.cities.get(i(g, "cid"))) + " " + RefData.name(ref.dists.get(i(g, "did"))) + " "
					+ RefData.name(ref.areas.get(i(g, "aid"))));
			lines.add("地址：" + s(g, "addr"));
			List<JsonObject> houses = select(true, it -> i(it, "gid") == i(g, "gid"));
			lines.add("在售房源：" + houses.size() + " 套");
			for (JsonObject h : houses)
				lines.add(RefData.name(ref.units.get(i(h, "unitid"))) + " " + h.get("area").getAsFloat() + "平方米 "
						+ i(h, "price") + "万");
			return html(s(g, "name"), lines);
		}
		if (!key.endsWith(".html"))
			return null;
		JsonArray text = ref.root.getAsJsonObject("pages").getAsJsonArray(key.substring(0, key.length() - 5));
		if (text == null)
			return null;
		List<String> lines = new ArrayList<>();
		for (int n = 1; n < text.size(); n++)
			lines.add(text.get(n).getAsString());
		return html(text.get(0).getAsString(), lines);
	}
}
