package com.selrelor.better.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.selrelor.better.server.BetterServer.Req;
import com.selrelor.better.server.Store.Comment;
import com.selrelor.better.server.Store.Post;
import com.selrelor.better.server.Store.Record;
import com.selrelor.better.server.Store.Result;
import com.selrelor.better.server.Store.Run;
import com.selrelor.better.server.Store.User;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in's endpoints: one table from the path under the base address (as ApiUrls.UrlPaths
 * builds it) to a handler. A handler returns the reply object (written as JSON); errors are
 * {"erroCode":"4001xx","erroMsg":"4001xx text"}, sent with status 200 as the app expects.
 */
final class Api {

	/** A handler's way out with an error reply. */
	static final class Fail extends RuntimeException {
		final Map<String, Object> body;

		Fail(String code, String text) {
			super(code, null, false, false);
			body = error(code, text);
		}
	}

	private final Store s;
	private final Map<String, Function<Req, Object>> table = new HashMap<>();

	Api(Store store) {
		this.s = store;
		// start and account
		table.put("common/get_init_info.json", this::init);
		table.put("user/get_smscode.json", this::smsCode);
		table.put("user/registercode.json", this::register);
		table.put("user/login.json", this::login);
		table.put("user/auto_register.json", this::autoRegister);
		table.put("user/add_user_tag.json", this::addUserTag);
		table.put("user/switch_settings.json", r -> obj("switch_cancle_cheer", false));
		table.put("user/heartbeat.json", r -> obj("time", System.currentTimeMillis()));
		// train
		table.put("train/index.json", this::trainIndex);
		table.put("user/get_user_recipes_list_by_type.json", r -> s.catalogue("foods"));
		table.put("train/plan_query.json", r -> query(r, true));
		table.put("train/course_query.json", r -> query(r, false));
		table.put("train/plan_info.json", r -> planJson(plan(r.num("planId", 0)), me(r)));
		table.put("train/simple_plan_info.json", r -> planJson(plan(r.num("planId", 0)), me(r)));
		table.put("train/course_info.json", r -> courseJson(course(r.num("courseId", 0)), me(r), true));
		table.put("train/course_time.json", this::courseTime);
		table.put("train/join_plan.json", this::joinPlan);
		table.put("train/join_course.json", this::joinCourse);
		table.put("train/quit_train.json", this::quitTrain);
		table.put("train/action_info.json", r -> action(r.num("actionId", 0)));
		table.put("user/get_last_cheer.json", this::members);
		table.put("train/feedback.json", this::trainFeedback);
		table.put("train/train_result.json", this::trainResult);
		table.put("train/lottery.json", this::lottery);
		table.put("blog/get_course_by_courseid.json", this::courseCheckIns);
		// steps
		table.put("user/add_set_counter.json", this::addRun);
		table.put("blog/add_set_counter.json", this::addRun);
		table.put("user/get_last_user_counter.json", r -> runDays(me(r), 1, 1));
		table.put("user/get_user_counter_list.json", r -> runDays(me(r), (int) r.num("pageNum", 1), (int) r.num("pageSize", 10)));
		// discover
		table.put("blog/friends_timeline_n.json", this::friendsTimeline);
		table.put("blog/get_comments_by_weiboid.json", this::comments);
		table.put("blog/comment.json", this::comment);
		table.put("blog/comment_delete.json", this::commentDelete);
		table.put("user/add_cheer.json", r -> cheer(r, true));
		table.put("user/cancel_cheer.json", r -> cheer(r, false));
		table.put("user/get_cheer.json", this::cheerers);
		table.put("blog/get_sub_weibo_list.json", this::subjectPosts);
		table.put("blog/get_sub_by_weibo_id.json", this::subjectOfPost);
		table.put("blog/get_sub_list.json", r -> s.catalogue("labels"));
		table.put("blog/timeline.json", r -> page(postsJson(s.postsOf(me(r).id), me(r)), (int) r.num("page", 1), (int) r.num("count", 15)));
		table.put("blog/timeline_by_userid.json", this::userTimeline);
		table.put("user/get_concern.json", r -> followList(r, true));
		table.put("user/get_fans.json", r -> followList(r, false));
		table.put("user/add_concern.json", r -> follow(r, true));
		table.put("user/cancel_concern.json", r -> follow(r, false));
		table.put("user/get_rand_userinfo.json", this::randomUsers);
		table.put("user/get_userinfo_by_nickname.json", this::searchUsers);
		table.put("user/visit.json", this::visit);
		// publish
		table.put("blog/upload.json", r -> publish(r, false));
		table.put("group/add_post.json", r -> publish(r, true));
		// mine
		table.put("user/update_head_image.json", this::headImage);
		table.put("user/update_profile.json", this::updateProfile);
		table.put("user/suggestion.json", this::suggestion);
		table.put("commondity/get_commodity.do", this::storePage);
	}

	/** The reply for a path, or null when there is no such endpoint. */
	Object call(String path, Req r) {
		Function<Req, Object> h = table.get(path);
		if (h == null) {
			return null;
		}
		try {
			return h.apply(r);
		} catch (Fail f) {
			return f.body;
		}
	}

	static Map<String, Object> error(String code, String text) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("erroCode", code);
		m.put("erroMsg", code + " " + text);
		return m;
	}

	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			o.add((String) kv[i], BetterServer.GSON.toJsonTree(kv[i + 1]));
		}
		return o;
	}

	/** The signed-in user (YP-SID), or the 400118 reply that sends the app back to login. */
	User me(Req r) {
		User u = s.userOf(r.sid);
		if (u == null) {
			throw new Fail("400118", "请重新登录");
		}
		return u;
	}

	static String date(long millis, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	static String enc(String text) {
		try {
			return URLEncoder.encode(text == null ? "" : text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	static <T> List<T> page(List<T> all, int page, int size) {
		int from = Math.max(0, (page - 1) * size);
		return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
	}

	// ================================================================== start and account

	private Object init(Req r) {
		// the seed's init part, with the addresses of this server put in
		String text = s.seed.getAsJsonObject("init").toString().replace("{static}", s.staticBaseUrl);
		JsonObject init = com.google.gson.JsonParser.parseString(text).getAsJsonObject();
		init.addProperty("timeStamp", System.currentTimeMillis());
		return init;
	}

	private Object smsCode(Req r) {
		String phone = r.get("mobileNo");
		if (!phone.matches("1\\d{10}")) {
			throw new Fail("400101", "手机号格式不正确");
		}
		return obj("mobileNo", phone, "smscode", s.newSmsCode(phone));
	}

	private Object register(Req r) {
		String phone = r.get("username");
		String code = s.smsCodes.get(phone);
		if (s.userByPhone(phone) != null) {
			throw new Fail("400102", "用户已存在");
		}
		if (code == null) {
			throw new Fail("400133", "验证码已失效");
		}
		if (!code.equals(r.get("smscode"))) {
			throw new Fail("400134", "验证码错误");
		}
		if (r.get("password").length() < 6) {
			throw new Fail("400104", "密码格式不正确");
		}
		s.smsCodes.remove(phone);
		User u = s.newUser(phone, r.get("password"), "better" + phone.substring(phone.length() - 4));
		return signIn(r, u);
	}

	private Object login(Req r) {
		User u = s.userByPhone(r.get("username"));
		if (u == null) {
			throw new Fail("400107", "用户不存在");
		}
		if (!u.password.equals(r.get("password"))) {
			throw new Fail("400104", "密码错误");
		}
		return signIn(r, u);
	}

	private Object autoRegister(Req r) {
		String type = r.get("platformType");
		String id = r.get("platformId");
		if (type.isEmpty() || id.isEmpty()) {
			throw new Fail("400101", "第三方账号信息不完整");
		}
		User u = null;
		for (User x : s.users.values()) {
			if (type.equals(x.platformType) && id.equals(x.platformId)) {
				u = x;
			}
		}
		if (u == null) {
			String nick = r.get("nickname").isEmpty() ? type + "用户" : r.get("nickname");
			if (s.userByNickname(nick) != null) {
				nick = nick + s.id();
			}
			u = s.newUser(null, null, nick);
			u.platformType = type;
			u.platformId = id;
			u.headImageUrl = r.get("headImgUrl");
		}
		return signIn(r, u);
	}

	/** A new session: its id goes back in the YP-SID header (and as "sid"), with the user. */
	private Object signIn(Req r, User u) {
		String sid = s.newSession(u);
		r.replySid = sid;
		JsonObject o = userJson(u);
		o.addProperty("sid", sid);
		// firstLogin stays true until the novice questionnaire's tags arrive
		return o;
	}

	private Object addUserTag(Req r) {
		User u = me(r);
		for (String k : new String[]{"gender", "height", "weight", "birthday", "bmi", "experience", "purpose", "fitensstype", "figure"}) {
			if (r.fields.containsKey(k)) {
				u.tags.put(k, r.get(k));
			}
		}
		if (!r.get("gender").isEmpty()) {
			u.gender = r.get("gender");
		}
		u.height = (int) r.num("height", u.height);
		u.weight = (int) r.num("weight", u.weight);
		if (!r.get("birthday").isEmpty()) {
			u.birthday = r.get("birthday");
		}
		if (!r.get("purpose").isEmpty()) {
			u.purpostType = r.get("purpose");
		}
		u.firstLogin = false;
		return userJson(u);
	}

	JsonObject userJson(User u) {
		// time: the user's total training time (as train/index sums it); birthday as the profile
		// reads it ("yyyy-MM-dd HH:mm:ss", a bare date at midnight), none when not given
		long time = 0;
		for (Result res : s.results) {
			if (res.userId == u.id) {
				time += res.trainTime;
			}
		}
		String birthday = u.birthday.isEmpty() ? null : (u.birthday + " 00:00:00").substring(0, 19);
		// the purpose is stored as its code and sent as its name in init directory 10 (功效)
		String purpose = u.purpostType.matches("\\d+") ? s.label(10, Integer.parseInt(u.purpostType)) : u.purpostType;
		JsonObject o = obj("id", u.id, "userId", "" + u.id, "nickname", u.nickname, "headImageUrl", u.headImageUrl,
				"gender", u.gender, "purpostType", purpose, "time", time, "userCoin", u.coins,
				"firstLogin", u.firstLogin, "birthday", birthday, "height", u.height, "weight", u.weight);
		o.add("userExt", obj("blogCount", s.postsOf(u.id).size(), "concernCount", u.following.size(),
				"fansCount", s.fansOf(u.id).size()));
		return o;
	}

	// ================================================================== train

	JsonObject plan(long id) {
		JsonObject p = s.find("plans", id);
		if (p == null) {
			throw new Fail("400140", "计划不存在");
		}
		return p;
	}

	JsonObject course(long id) {
		JsonObject c = s.find("courses", id);
		if (c == null) {
			throw new Fail("400141", "课程不存在");
		}
		return c;
	}

	JsonObject action(long id) {
		JsonObject a = s.find("actions", id);
		if (a == null) {
			throw new Fail("400142", "动作不存在");
		}
		return a;
	}

	private String labels(JsonObject o, String key, int directory) {
		StringBuilder sb = new StringBuilder();
		for (JsonElement e : o.getAsJsonArray(key)) {
			sb.append(sb.length() > 0 ? " " : "").append(s.label(directory, e.getAsInt()));
		}
		return sb.toString();
	}

	private static boolean has(JsonObject o, String key, long code) {
		for (JsonElement e : o.getAsJsonArray(key)) {
			if (e.getAsLong() == code) {
				return true;
			}
		}
		return false;
	}

	/** The user's live record for a plan (planId != 0) or a single course. */
	Record record(User u, long planId, long courseId) {
		if (u == null) {
			return null;
		}
		for (Record rec : s.records) {
			if (rec.userId == u.id && !rec.quit && (planId != 0 ? rec.planId == planId : rec.planId == 0 && rec.courseId == courseId)) {
				return rec;
			}
		}
		return null;
	}

	List<Result> results(User u, long recordId) {
		List<Result> out = new ArrayList<>();
		for (Result res : s.results) {
			if (u != null && res.userId == u.id && res.recordId == recordId) {
				out.add(res);
			}
		}
		return out;
	}

	int joinedUsers(long planId, long courseId) {
		Set<Integer> ids = new LinkedHashSet<>();
		for (Record rec : s.records) {
			if (planId != 0 ? rec.planId == planId : rec.planId == 0 && rec.courseId == courseId) {
				ids.add(rec.userId);
			}
		}
		return ids.size();
	}

	/** A course as TrainCourse (actions in order when full). */
	JsonObject courseJson(JsonObject c, User u, boolean full) {
		long id = c.get("id").getAsLong();
		long planId = c.get("planId").getAsLong();
		long time = 0;
		long kcal = 0;
		int moves = 0; // the actions other than rests (type 3)
		JsonArray actions = new JsonArray();
		for (JsonElement e : c.getAsJsonArray("actions")) {
			JsonObject a = action(e.getAsLong());
			time += a.get("time").getAsLong();
			kcal += a.get("calorie").getAsLong();
			moves += a.get("type").getAsInt() == 3 ? 0 : 1;
			actions.add(a);
		}
		Record rec = planId == 0 ? record(u, 0, id) : null;
		long progress = rec == null ? 0 : results(u, rec.id).size();
		int level = c.get("levelCode").getAsInt();
		JsonObject o = obj("id", id, "name", Store.str(c, "name"), "des", Store.str(c, "des"), "pic", Store.str(c, "pic"),
				"levelCode", "" + level, "levelTag", s.label(1, level), "positionTag", labels(c, "position", 2),
				"instrumentTag", labels(c, "instrument", 5), "calorie", kcal, "time", time,
				"averageTime", "" + (time + 59) / 60, "days", planId == 0 ? c.get("days").getAsLong() : 1, "progress", progress,
				"recordId", rec == null ? 0 : rec.id, "users", joinedUsers(planId, id), "number", moves,
				"planId", planId, "orders", 1, "overdue", "0", "userId", u == null ? 0 : u.id,
				"createTime", date(c.get("version").getAsLong(), "yyyy-MM-dd HH:mm:ss"));
		if (planId != 0) {
			JsonObject plan = plan(planId);
			JsonArray ids = plan.getAsJsonArray("courses");
			for (int i = 0; i < ids.size(); i++) {
				if (ids.get(i).getAsLong() == id) {
					o.addProperty("orders", i + 1);
					o.addProperty("days", i + 1);
				}
			}
			o.addProperty("planName", Store.str(plan, "name"));
			o.addProperty("planDays", ids.size());
		}
		if (full) {
			o.add("actions", actions);
		}
		return o;
	}

	/** A plan as PlanInfo: its day courses, the user's record and progress (days done). */
	JsonObject planJson(JsonObject p, User u) {
		long id = p.get("id").getAsLong();
		Record rec = record(u, id, 0);
		JsonArray courses = new JsonArray();
		long time = 0;
		long kcal = 0;
		for (JsonElement e : p.getAsJsonArray("courses")) {
			JsonObject c = courseJson(course(e.getAsLong()), u, false);
			if (rec != null) {
				c.addProperty("recordId", rec.id);
			}
			time += c.get("time").getAsLong();
			kcal += c.get("calorie").getAsLong();
			courses.add(c);
		}
		Set<Long> done = new LinkedHashSet<>();
		if (rec != null) {
			for (Result res : results(u, rec.id)) {
				done.add(res.courseId);
			}
		}
		int level = p.get("levelCode").getAsInt();
		return obj("id", id, "name", Store.str(p, "name"), "des", Store.str(p, "des"), "pic", Store.str(p, "pic"),
				"averageTime", "" + (time / Math.max(1, courses.size()) + 59) / 60, "calorie", kcal, "days", courses.size(),
				"instrumentTag", labels(p, "instrument", 5), "levelCode", "" + level, "levelTag", s.label(1, level),
				"positionTag", labels(p, "position", 2), "progress", done.size(), "recordId", rec == null ? 0 : rec.id,
				"users", joinedUsers(id, 0), "finished", done.size() >= courses.size() ? "1" : "0", "courses", courses);
	}

	/** Plans or single courses matching the filter tags (0 or absent = any), paged. */
	private Object query(Req r, boolean plans) {
		User u = s.userOf(r.sid);
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : s.catalogue(plans ? "plans" : "courses")) {
			JsonObject o = e.getAsJsonObject();
			if (!plans && o.get("planId").getAsLong() != 0) {
				continue;
			}
			long pos = r.num("positionTag", 0);
			long level = r.num("levelCode", 0);
			long ins = r.num("instrumentTag", 0);
			long field = r.num("fieldTag", 0);
			if (pos != 0 && !has(o, "position", pos) || level != 0 && o.get("levelCode").getAsLong() != level
					|| ins != 0 && !has(o, "instrument", ins) || field != 0 && !has(o, "field", field)) {
				continue;
			}
			if (plans) {
				JsonObject p = planJson(o, u);
				p.remove("courses");
				out.add(p);
			} else {
				out.add(courseJson(o, u, false));
			}
		}
		return page(out, (int) r.num("pageNum", 1), (int) r.num("pageSize", 10));
	}

	/** The user's totals (record) and joined plans and courses (the plan's current day course). */
	private Object trainIndex(Req r) {
		User u = me(r);
		long time = 0;
		long kcal = 0;
		Set<String> days = new LinkedHashSet<>();
		int last = 0;
		for (Result res : s.results) {
			if (res.userId == u.id) {
				time += res.trainTime;
				kcal += res.calorie;
				days.add(date(res.time, "yyyy-MM-dd"));
				last = res.id;
			}
		}
		JsonArray courses = new JsonArray();
		for (Record rec : s.records) {
			if (rec.userId != u.id || rec.quit) {
				continue;
			}
			if (rec.planId != 0) {
				JsonObject plan = planJson(plan(rec.planId), u);
				JsonArray list = plan.getAsJsonArray("courses");
				int progress = plan.get("progress").getAsInt();
				JsonObject c = list.get(Math.min(progress, list.size() - 1)).getAsJsonObject();
				c.addProperty("progress", progress);
				c.addProperty("pic", plan.get("pic").getAsString());
				courses.add(c);
			} else {
				courses.add(courseJson(course(rec.courseId), u, false));
			}
		}
		return obj("record", obj("id", last, "userId", u.id, "time", time, "days", days.size(), "calorie", kcal), "courses", courses);
	}

	/** The version stamp of the course's media and the zip's size (CourseTimeBean). */
	private Object courseTime(Req r) {
		JsonObject c = course(r.num("courseId", 0));
		byte[] zip = Media.file(s, "cs/course-" + c.get("id").getAsLong());
		return obj("time", c.get("version").getAsLong(), "size", zip.length);
	}

	private Record join(User u, long planId, long courseId) {
		Record rec = record(u, planId, courseId);
		if (rec == null) {
			rec = new Record();
			rec.id = s.id();
			rec.userId = u.id;
			rec.planId = planId;
			rec.courseId = courseId;
			rec.joined = System.currentTimeMillis();
			s.records.add(rec);
		}
		return rec;
	}

	private Object joinPlan(Req r) {
		User u = me(r);
		JsonObject p = plan(r.num("planId", 0));
		join(u, p.get("id").getAsLong(), 0);
		return planJson(p, u);
	}

	private Object joinCourse(Req r) {
		User u = me(r);
		JsonObject c = course(r.num("courseId", 0));
		join(u, c.get("planId").getAsLong(), c.get("id").getAsLong());
		return courseJson(c, u, true);
	}

	/** Quits a record: "courseId" carries the record id (as the detail screens hold it), or a course / plan id. */
	private Object quitTrain(Req r) {
		User u = me(r);
		long id = r.num("courseId", 0);
		Record hit = null;
		for (Record rec : s.records) {
			if (rec.userId == u.id && !rec.quit && (rec.id == id || rec.planId == 0 && rec.courseId == id)) {
				hit = rec;
			}
		}
		if (hit == null) {
			hit = record(u, id, 0);
		}
		if (hit == null) {
			throw new Fail("400143", "没有参加该训练");
		}
		hit.quit = true;
		return obj("recordId", hit.id, "quit", true);
	}

	/** The course's members: the last users who joined it, and how many check-ins it has. */
	private Object members(Req r) {
		long courseId = r.num("courseId", 0);
		JsonObject c = course(courseId);
		long planId = c.get("planId").getAsLong();
		JsonArray users = new JsonArray();
		List<Record> recs = new ArrayList<>(s.records);
		Collections.reverse(recs);
		Set<Integer> seen = new LinkedHashSet<>();
		for (Record rec : recs) {
			if ((planId != 0 ? rec.planId == planId : rec.courseId == courseId) && seen.add(rec.userId) && seen.size() <= 8) {
				User m = s.users.get(rec.userId);
				users.add(obj("userId", "" + m.id, "headImageUrl", m.headImageUrl));
			}
		}
		int count = 0;
		for (Result res : s.results) {
			if (res.courseId == courseId) {
				count++;
			}
		}
		return obj("userInfo", users, "count", "" + count);
	}

	private Object trainFeedback(Req r) {
		Store.Feedback f = new Store.Feedback();
		f.userId = me(r).id;
		f.kind = "train:" + r.get("planId") + ":" + r.get("courseId") + ":" + r.get("questionId");
		f.content = r.get("answerId");
		f.time = System.currentTimeMillis();
		s.feedback.add(f);
		return obj("result", true);
	}

	/**
	 * Stores a finished workout and returns TrainResultBean: the n-th time of this course, coins
	 * (1 per full minute, at least 1, at most 20) and kcal computed from the course's actions in
	 * proportion to the time trained.
	 */
	private Object trainResult(Req r) {
		User u = me(r);
		Record rec = null;
		long recordId = r.num("recordId", 0);
		long asked = r.num("courseId", 0);
		for (Record x : s.records) {
			if (x.userId == u.id && (x.id == recordId || s.find("courses", asked) == null && x.id == asked)) {
				rec = x;
			}
		}
		// the course id, or the record id the detail screens hold in its place
		JsonObject c = course(s.find("courses", asked) != null || rec == null ? asked : rec.courseId);
		long courseId = c.get("id").getAsLong();
		long planId = c.get("planId").getAsLong();
		if (rec == null) {
			rec = join(u, planId, courseId);
		}
		JsonObject full = courseJson(c, u, false);
		long courseTime = Math.max(1, full.get("time").getAsLong());
		long trainTime = Math.max(0, r.num("trainTime", courseTime));
		Result res = new Result();
		res.id = s.id();
		res.userId = u.id;
		res.recordId = rec.id;
		res.planId = planId;
		res.courseId = courseId;
		res.trainTime = trainTime;
		// the calorie the player counted; the course's share for the time trained when none is sent
		res.calorie = r.num("calorie", Math.round(full.get("calorie").getAsLong() * Math.min(1.0, trainTime / (double) courseTime)));
		res.coins = (int) Math.max(1, Math.min(20, trainTime / 60));
		res.time = System.currentTimeMillis();
		s.results.add(res);
		u.coins += res.coins;
		int progress = 0;
		for (Result x : s.results) {
			if (x.userId == u.id && x.courseId == courseId) {
				progress++;
			}
		}
		return obj("name", Store.str(c, "name"), "progress", progress, "coin", res.coins, "userLogs",
				obj("courseId", courseId, "planId", planId, "trainTime", trainTime, "calorie", res.calorie));
	}

	/** Draws a voucher (with a number and an expiry date) or coins, at random, and stores it. */
	private Object lottery(Req r) {
		User u = me(r);
		JsonArray prizes = s.catalogue("lotteryPrizes");
		JsonObject pick = prizes.get(s.random.nextInt(prizes.size())).getAsJsonObject();
		Store.Prize p = new Store.Prize();
		p.userId = u.id;
		p.type = Store.str(pick, "type");
		p.par = Store.str(pick, "par");
		if ("voucher".equals(p.type)) {
			p.prize = "BT" + String.format("%010d", (long) s.random.nextInt(Integer.MAX_VALUE));
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DAY_OF_MONTH, 30);
			p.expires = date(cal.getTimeInMillis(), "yyyy-MM-dd");
		} else {
			u.coins += Integer.parseInt(p.par);
		}
		s.prizes.add(p);
		return obj("type", p.type, "par", p.par, "prize", p.prize, "time", p.expires);
	}

	private Object courseCheckIns(Req r) {
		User u = s.userOf(r.sid);
		long courseId = r.num("courseId", 0);
		List<Post> list = new ArrayList<>();
		for (Post p : s.posts) {
			if (p.courseId == courseId) {
				list.add(p);
			}
		}
		return page(postsJson(list, u), (int) r.num("page", 1), (int) r.num("count", 10));
	}

	// ================================================================== steps

	/** Stores a run: metres, kcal (the app's, else 60 kcal per km), begin and end (unix seconds); coins = kcal / 10, as the app's finish panel shows. */
	private Object addRun(Req r) {
		User u = me(r);
		Run run = new Run();
		run.id = s.id();
		run.userId = u.id;
		run.metres = (int) r.num("miles", 0);
		run.kcal = (int) r.num("calorie", Math.round(run.metres * 0.06));
		run.begin = r.num("beginTime", System.currentTimeMillis() / 1000);
		run.end = r.num("endTime", run.begin);
		run.coins = run.kcal / 10;
		u.coins += run.coins;
		s.runs.add(run);
		return obj("id", run.id, "distance", run.metres, "calorie", run.kcal, "coin", run.coins);
	}

	static long dayStart(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	/** The user's runs by day, newest day first, paged by days (CounterHistoryBean). */
	private Object runDays(User u, int page, int size) {
		TreeMap<Long, JsonArray> days = new TreeMap<>(Collections.reverseOrder());
		List<Run> mine = new ArrayList<>();
		for (Run run : s.runs) {
			if (run.userId == u.id) {
				mine.add(run);
			}
		}
		Collections.reverse(mine);
		for (Run run : mine) {
			long sec = run.end - run.begin;
			days.computeIfAbsent(dayStart(run.begin * 1000) / 1000, k -> new JsonArray()).add(obj("id", run.id, "userId", u.id,
					"distance", run.metres, "calorie", run.kcal, "timeInterval", sec, "setCounter", run.metres,
					"coin", run.coins, "counterType", 1, "beginTimeLong", (int) run.begin,
					"endTimeLong", (int) run.end, "beginTime", date(run.begin * 1000, "yyyy-MM-dd HH:mm:ss"),
					"endTime", date(run.end * 1000, "yyyy-MM-dd HH:mm:ss")));
		}
		List<JsonObject> out = new ArrayList<>();
		for (Map.Entry<Long, JsonArray> e : days.entrySet()) {
			out.add(obj("date", e.getKey(), "records", e.getValue()));
		}
		return page(out, page, size);
	}

	// ================================================================== discover

	JsonObject postJson(Post p, User viewer) {
		List<JsonObject> last = new ArrayList<>();
		for (Integer id : p.cheers) {
			last.add(userJson(s.users.get(id)));
		}
		Collections.reverse(last);
		int comments = 0;
		for (Comment c : s.comments) {
			if (c.postId == p.id) {
				comments++;
			}
		}
		return obj("weiboId", p.id, "userId", p.userId, "contentBody", enc(p.content),
				"posttime", date(p.time, "yyyy-MM-dd HH:mm:ss"), "originalPicPath", String.join(";", p.pics),
				"repostId", 0, "fileType", p.pics.isEmpty() ? 0 : 1, "transferTimes", 0, "category", 0, "repostUserId", 0,
				"platformType", "ANDROID", "replyTimes", comments, "firstCommentId", 0, "blogType", p.groupId == null ? 0 : 1,
				"favoriteCount", 0, "cheerCount", p.cheers.size(), "commentCount", comments,
				"userInfo", userJson(s.users.get(p.userId)), "isCheer", viewer != null && p.cheers.contains(viewer.id),
				"isFavorite", false, "commentList", new JsonArray(), "lastCheer", page(last, 1, 5), "isDeleted", 0,
				"courseId", p.courseId, "courseName", p.courseName.isEmpty() ? "0" : enc(p.courseName), "isSensitive", false);
	}

	/** Posts newest first. */
	List<JsonObject> postsJson(List<Post> posts, User viewer) {
		List<JsonObject> out = new ArrayList<>();
		for (int i = posts.size() - 1; i >= 0; i--) {
			out.add(postJson(posts.get(i), viewer));
		}
		return out;
	}

	Post postOf(Req r, String field) {
		Post p = s.post(r.num(field, 0));
		if (p == null) {
			throw new Fail("400120", "动态不存在");
		}
		return p;
	}

	JsonObject subjectJson(JsonObject sub, User viewer, int count) {
		int id = sub.get("id").getAsInt();
		List<Post> list = new ArrayList<>();
		for (Post p : s.posts) {
			if (p.subId == id) {
				list.add(p);
			}
		}
		List<JsonObject> posts = page(postsJson(list, viewer), 1, count);
		return obj("id", id, "name", Store.str(sub, "name"), "weiboId", posts.isEmpty() ? "0" : "" + posts.get(0).get("weiboId").getAsInt(),
				"subType", sub.get("subType").getAsInt(), "subOrder", sub.get("subOrder").getAsInt(),
				"createTime", "2016-01-01 00:00:00", "weiboList", posts);
	}

	/** Page 1: banners, subjects and the newest posts; later pages: posts older than startId. */
	private Object friendsTimeline(Req r) {
		User u = me(r);
		int page = (int) r.num("page", 1);
		long startId = r.num("startId", Long.MAX_VALUE);
		List<Post> list = new ArrayList<>();
		for (Post p : s.posts) {
			if (page <= 1 || p.id < startId) {
				list.add(p);
			}
		}
		List<JsonObject> posts = page(postsJson(list, u), 1, 10);
		JsonArray banners = new JsonArray();
		JsonArray subjects = new JsonArray();
		if (page <= 1) {
			for (JsonElement e : s.catalogue("banners")) {
				JsonObject b = e.getAsJsonObject();
				String site = Store.str(b, "outterSiteUrl");
				Post p = b.has("post") ? s.posts.get(b.get("post").getAsInt() - 1) : null;
				banners.add(obj("id", b.get("id").getAsInt(), "adType", Store.str(b, "adType"), "weiboId", p == null ? 0 : p.id,
						"position", b.get("position").getAsInt(), "imageUrl", Store.str(b, "imageUrl"),
						"outterSiteUrl", site.isEmpty() ? "" : s.baseUrl + site, "positionType", 1, "gameSystem", "ANDROID",
						"adName", Store.str(b, "adName"), "adDesc", Store.str(b, "adDesc"), "adStatus", 1,
						"weibo", p == null ? null : postJson(p, u)));
			}
			for (JsonElement e : s.catalogue("subjects")) {
				subjects.add(subjectJson(e.getAsJsonObject(), u, 3));
			}
		}
		return obj("banner_list", banners, "subject_list", subjects, "weibo_list", posts);
	}

	JsonObject commentJson(Comment c) {
		User from = s.users.get(c.userId);
		User to = c.replyToUserId == 0 ? null : s.users.get(c.replyToUserId);
		return obj("id", c.id, "blogId", c.postId, "blogUserId", s.post(c.postId).userId, "commentUserId", c.userId,
				"preCommentUserId", c.replyToUserId, "preCommentId", 0, "category", 0, "content", c.content,
				"date", date(c.time, "yyyy-MM-dd HH:mm:ss"), "preBlogComment", null,
				"preBlogCommentUserInfo", to == null ? null : userJson(to), "commentUserInfo", userJson(from));
	}

	/** The post with one page of its comments, newest first, in commentList. */
	private Object comments(Req r) {
		User u = me(r);
		Post p = postOf(r, "weiboId");
		List<JsonObject> list = new ArrayList<>();
		for (int i = s.comments.size() - 1; i >= 0; i--) {
			if (s.comments.get(i).postId == p.id) {
				list.add(commentJson(s.comments.get(i)));
			}
		}
		JsonObject o = postJson(p, u);
		JsonArray page = new JsonArray();
		for (JsonObject c : page(list, (int) r.num("page", 1), (int) r.num("count", 15))) {
			page.add(c);
		}
		o.add("commentList", page);
		return o;
	}

	private Object comment(Req r) {
		User u = me(r);
		Post p = postOf(r, "blogId");
		String text = r.get("content");
		if (text.isEmpty()) {
			throw new Fail("400121", "评论内容不能为空");
		}
		Comment c = new Comment();
		c.id = s.id();
		c.postId = p.id;
		c.userId = u.id;
		long to = r.num("blogUserId", p.userId);
		c.replyToUserId = to == p.userId ? 0 : (int) to;
		c.content = text;
		c.time = System.currentTimeMillis();
		s.comments.add(c);
		return commentJson(c);
	}

	private Object commentDelete(Req r) {
		User u = me(r);
		long id = r.num("id", 0);
		for (Comment c : s.comments) {
			if (c.id == id) {
				if (c.userId != u.id && s.post(c.postId).userId != u.id) {
					throw new Fail("400122", "不能删除别人的评论");
				}
				s.comments.remove(c);
				return obj("id", id);
			}
		}
		throw new Fail("400123", "评论不存在");
	}

	/** Cheer or cancel: {"number":1}, the change the app adds to or takes from the count. */
	private Object cheer(Req r, boolean add) {
		User u = me(r);
		Post p = postOf(r, "weiboId");
		if (add && !p.cheers.add(u.id)) {
			throw new Fail("400136", "已经点过赞了");
		}
		if (!add && !p.cheers.remove(u.id)) {
			throw new Fail("400137", "还没有点赞");
		}
		return obj("number", 1);
	}

	private JsonObject followJson(User u, User viewer, List<JsonObject> posts) {
		// both flags as the app reads them: the viewer follows u (the home page and the cheerers
		// read "followed", the follow lists and the search rows "following")
		return obj("followed", viewer != null && viewer.following.contains(u.id),
				"following", viewer != null && viewer.following.contains(u.id), "userinfo", userJson(u),
				"weiboList", posts == null ? new ArrayList<JsonObject>() : posts);
	}

	/** Who cheered: a post's cheerers when weiboId names a post, else everyone who cheered that user's posts. */
	private Object cheerers(Req r) {
		User viewer = me(r);
		long id = r.num("weiboId", 0);
		Set<Integer> ids = new LinkedHashSet<>();
		Post p = s.post(id);
		if (p != null) {
			ids.addAll(p.cheers);
		} else {
			for (Post x : s.postsOf((int) id)) {
				ids.addAll(x.cheers);
			}
		}
		List<JsonObject> out = new ArrayList<>();
		for (Integer uid : ids) {
			out.add(followJson(s.users.get(uid), viewer, null));
		}
		return page(out, (int) r.num("pageNum", 1), 20);
	}

	private Object subjectPosts(Req r) {
		User u = me(r);
		JsonObject sub = s.find("subjects", r.num("subId", 0));
		if (sub == null) {
			throw new Fail("400124", "话题不存在");
		}
		int page = (int) r.num("page", 1);
		int count = (int) r.num("count", 16);
		JsonObject o = subjectJson(sub, u, Integer.MAX_VALUE);
		JsonArray all = o.getAsJsonArray("weiboList");
		JsonArray part = new JsonArray();
		for (int i = (page - 1) * count; i < Math.min(all.size(), page * count); i++) {
			part.add(all.get(i));
		}
		o.add("weiboList", part);
		return o;
	}

	private static final Pattern TAG = Pattern.compile("#([^#\\s]+)#");

	/** The subject of a post: its label, or the first #name# in its text that names a subject. */
	int subjectOf(Post p) {
		if (p.subId != 0) {
			return p.subId;
		}
		Matcher m = TAG.matcher(p.content);
		while (m.find()) {
			for (JsonElement e : s.catalogue("subjects")) {
				if (m.group(1).equals(Store.str(e.getAsJsonObject(), "name"))) {
					return e.getAsJsonObject().get("id").getAsInt();
				}
			}
		}
		return 0;
	}

	private Object subjectOfPost(Req r) {
		User u = me(r);
		Post p = postOf(r, "weiboId");
		JsonObject sub = s.find("subjects", subjectOf(p));
		if (sub == null) {
			throw new Fail("400125", "该动态没有话题");
		}
		JsonObject o = subjectJson(sub, u, 16);
		o.addProperty("weiboId", "" + p.id);
		return o;
	}

	User userOf(Req r, String field) {
		User u = s.users.get((int) r.num(field, 0));
		if (u == null) {
			throw new Fail("400107", "用户不存在");
		}
		return u;
	}

	/** A user's page: the user, whether we follow each other, and a page of their posts (FollowBean). */
	private Object userTimeline(Req r) {
		User viewer = me(r);
		User u = userOf(r, "userId");
		return followJson(u, viewer, page(postsJson(s.postsOf(u.id), viewer), (int) r.num("page", 1), (int) r.num("count", 15)));
	}

	private Object followList(Req r, boolean following) {
		User viewer = me(r);
		User u = r.get("userId").isEmpty() ? viewer : userOf(r, "userId");
		List<User> list = new ArrayList<>();
		if (following) {
			for (Integer id : u.following) {
				list.add(s.users.get(id));
			}
		} else {
			list.addAll(s.fansOf(u.id));
		}
		List<JsonObject> out = new ArrayList<>();
		for (User x : list) {
			out.add(followJson(x, viewer, null));
		}
		// an empty page is an error the follow screen reads: 400119 no follows, 400120 no fans
		List<JsonObject> part = page(out, (int) r.num("pageNum", 1), 20);
		if (part.isEmpty()) {
			throw following ? new Fail("400119", "还没有关注的用户") : new Fail("400120", "还没有粉丝");
		}
		return part;
	}

	private Object follow(Req r, boolean add) {
		User u = me(r);
		User to = userOf(r, "toUserId");
		if (to.id == u.id) {
			throw new Fail("400126", "不能关注自己");
		}
		if (add ? !u.following.add(to.id) : !u.following.remove(to.id)) {
			throw new Fail("400127", add ? "已经关注过了" : "还没有关注");
		}
		return followJson(to, u, null);
	}

	/** Up to 10 other users at random (FollowBean), each with their last post. */
	private Object randomUsers(Req r) {
		User viewer = me(r);
		List<User> others = new ArrayList<>();
		for (User u : s.users.values()) {
			if (u.id != viewer.id) {
				others.add(u);
			}
		}
		Collections.shuffle(others, s.random);
		List<JsonObject> out = new ArrayList<>();
		for (User u : page(others, 1, 10)) {
			out.add(followJson(u, viewer, page(postsJson(s.postsOf(u.id), viewer), 1, 3)));
		}
		return out;
	}

	/** Users whose nickname contains the text; none: 400128. */
	private Object searchUsers(Req r) {
		User viewer = me(r);
		String text = r.get("content");
		if (text.isEmpty()) {
			throw new Fail("400128", "用户名或昵称不存在");
		}
		List<JsonObject> out = new ArrayList<>();
		for (User u : s.users.values()) {
			if (u.nickname != null && u.nickname.contains(text)) {
				out.add(followJson(u, viewer, page(postsJson(s.postsOf(u.id), viewer), 1, 3)));
			}
		}
		if (out.isEmpty()) {
			throw new Fail("400128", "用户名或昵称不存在");
		}
		return out;
	}

	/** A user's profile with counts and coins ({"userInfo":UserBean}); a visit to another user is counted. */
	private Object visit(Req r) {
		User viewer = me(r);
		User u = r.get("userId").isEmpty() ? viewer : userOf(r, "userId");
		if (u.id != viewer.id) {
			u.visits++;
		}
		return obj("userInfo", userJson(u), "following", viewer.following.contains(u.id));
	}

	// ================================================================== publish

	/**
	 * A post (blog/upload.json) or group post (group/add_post.json): text, course fields, label
	 * (subId) and up to nine pictures (multipart files), kept under static/weibo/.
	 */
	private Object publish(Req r, boolean group) {
		User u = me(r);
		String text = r.get("content");
		if (text.isEmpty() && r.files.isEmpty()) {
			throw new Fail("400129", "内容不能为空");
		}
		// the app's own limits (450, group posts 950) count the typed text; the label it puts in
		// front counts here as well
		if (text.length() > (group ? 950 : 450)) {
			throw new Fail("400305", "内容太长");
		}
		if (r.files.size() > 9) {
			throw new Fail("400131", "最多9张图片");
		}
		Post p = new Post();
		p.id = s.id();
		p.userId = u.id;
		p.content = text;
		p.courseId = r.num("courseId", 0);
		p.courseName = r.get("courseName");
		p.planId = r.num("planId", 0);
		p.subId = (int) r.num("subId", 0);
		p.groupId = group ? r.get("groupId") : null;
		p.time = System.currentTimeMillis();
		int i = 0;
		for (BetterServer.Upload f : r.files.values()) {
			String ext = f.filename.contains(".") ? f.filename.substring(f.filename.lastIndexOf('.')) : ".jpg";
			String path = "weibo/" + p.id + "-" + (++i) + ext;
			s.files.put(path, f.data);
			p.pics.add(path);
		}
		p.subId = subjectOf(p);
		s.posts.add(p);
		return obj("weiboId", p.id, "originalPicPath", String.join(";", p.pics));
	}

	// ================================================================== mine

	private Object headImage(Req r) {
		User u = me(r);
		if (r.files.isEmpty()) {
			throw new Fail("400132", "没有收到图片");
		}
		BetterServer.Upload f = r.files.values().iterator().next();
		String path = "head/" + u.id + "-" + s.id() + (f.filename.toLowerCase().endsWith(".png") ? ".png" : ".jpg");
		s.files.put(path, f.data);
		u.headImageUrl = path;
		return userJson(u);
	}

	/**
	 * One or more profile fields; the nickname must be 2 to 20 letters, digits, '_' or '-' (else
	 * 400109, the app's "illegal characters") and not anyone's nickname yet (400103, "already used").
	 */
	private Object updateProfile(Req r) {
		User u = me(r);
		if (r.fields.containsKey("nickname")) {
			String nick = r.get("nickname");
			if (nick.length() < 2 || nick.length() > 20 || !nick.matches("[\\p{L}\\p{N}_-]+")) {
				throw new Fail("400109", "昵称含有非法字符");
			}
			if (s.userByNickname(nick) != null) {
				throw new Fail("400103", "该昵称已被使用");
			}
			u.nickname = nick;
		}
		if (r.fields.containsKey("gender")) {
			u.gender = r.get("gender");
		}
		if (r.fields.containsKey("height")) {
			u.height = (int) r.num("height", u.height);
		}
		if (r.fields.containsKey("weight")) {
			u.weight = (int) r.num("weight", u.weight);
		}
		if (r.fields.containsKey("birthday")) {
			u.birthday = r.get("birthday");
		}
		if (r.fields.containsKey("purpose")) {
			u.purpostType = r.get("purpose");
		}
		return userJson(u);
	}

	private Object suggestion(Req r) {
		User u = me(r);
		if (r.get("content").isEmpty()) {
			throw new Fail("400135", "反馈内容不能为空");
		}
		Store.Feedback f = new Store.Feedback();
		f.userId = u.id;
		f.kind = "suggestion";
		f.content = r.get("content");
		f.time = System.currentTimeMillis();
		s.feedback.add(f);
		return obj("result", true);
	}

	/** The coin store page (HTML) for the session in "sid". */
	private Object storePage(Req r) {
		User u = s.userOf(r.get("sid"));
		String page = new String(s.files.get("h5/store.html"), StandardCharsets.UTF_8)
				.replace("__COINS__", u == null ? "请先登录" : u.nickname + "的能量币：" + u.coins);
		return new Page(page);
	}

	/** An HTML reply. */
	static final class Page {
		final String html;

		Page(String html) {
			this.html = html;
		}
	}
}
