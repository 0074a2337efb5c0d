package com.selrelor.better.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Everything the backend stand-in keeps, in memory: the catalogue read from seed.json, and what the
 * app's calls create (users, sessions, SMS codes, posts, comments, cheers, follows, runs, joined
 * plans and courses, training results, lottery prizes, feedback, uploaded files). Tests read the
 * public lists and maps; lock on the store while the server may be writing.
 */
public final class Store {

	public final String baseUrl;
	public final String staticBaseUrl;
	final Random random = new SecureRandom();
	final JsonObject seed;

	public final Map<Integer, User> users = new LinkedHashMap<>();
	/** sid -> user id. */
	public final Map<String, Integer> sessions = new LinkedHashMap<>();
	/** phone -> the last SMS code sent to it. */
	public final Map<String, String> smsCodes = new LinkedHashMap<>();
	public final List<Post> posts = new ArrayList<>();
	public final List<Comment> comments = new ArrayList<>();
	/** Runs (outdoor counters). */
	public final List<Run> runs = new ArrayList<>();
	/** Joined plans and courses. */
	public final List<Record> records = new ArrayList<>();
	public final List<Result> results = new ArrayList<>();
	public final List<Prize> prizes = new ArrayList<>();
	public final List<Feedback> feedback = new ArrayList<>();
	/** Served files under static/: seed media, course zips, uploads (path relative to static/). */
	public final Map<String, byte[]> files = new LinkedHashMap<>();
	/** Api paths called, in order. */
	public final List<String> requests = new ArrayList<>();

	private int nextId = 1000;

	Store(String baseUrl) {
		this.baseUrl = baseUrl;
		this.staticBaseUrl = baseUrl + "static/";
		seed = readSeed();
		JsonArray seedUsers = seed.getAsJsonArray("users");
		for (JsonElement e : seedUsers) {
			JsonObject o = e.getAsJsonObject();
			User u = newUser(str(o, "phone"), str(o, "password"), str(o, "nickname"));
			u.gender = str(o, "gender");
			u.headImageUrl = str(o, "headImageUrl");
			u.height = o.get("height").getAsInt();
			u.weight = o.get("weight").getAsInt();
			u.birthday = str(o, "birthday");
			u.purpostType = str(o, "purpostType");
			u.firstLogin = false;
			u.coins = 30;
		}
		// seed users follow each other in a ring, so lists and counts are not empty
		List<User> list = new ArrayList<>(users.values());
		for (int i = 0; i < list.size(); i++) {
			list.get(i).following.add(list.get((i + 1) % list.size()).id);
		}
		long t = System.currentTimeMillis() - 3L * 3600_000L;
		for (JsonElement e : seed.getAsJsonArray("posts")) {
			JsonObject o = e.getAsJsonObject();
			Post p = new Post();
			p.id = id();
			p.userId = list.get(o.get("user").getAsInt() - 1).id;
			p.content = str(o, "content");
			for (JsonElement pic : o.getAsJsonArray("pics")) {
				p.pics.add(pic.getAsString());
			}
			p.subId = o.get("subId").getAsInt();
			p.courseId = o.has("courseId") ? o.get("courseId").getAsLong() : 0;
			p.courseName = str(o, "courseName");
			p.time = t;
			t += 600_000L;
			posts.add(p);
		}
		Media.seedFiles(this);
	}

	private static JsonObject readSeed() {
		try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
			if (in == null) {
				throw new IllegalStateException("seed.json is not on the class path (stubs/server as a test resource directory)");
			}
			return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	synchronized int id() {
		return nextId++;
	}

	// ------------------------------------------------------------------ users and sessions

	User newUser(String phone, String password, String nickname) {
		User u = new User();
		u.id = id();
		u.phone = phone;
		u.password = password;
		u.nickname = nickname;
		users.put(u.id, u);
		return u;
	}

	public User userByPhone(String phone) {
		for (User u : users.values()) {
			if (phone.equals(u.phone)) {
				return u;
			}
		}
		return null;
	}

	public User userByNickname(String nickname) {
		for (User u : users.values()) {
			if (nickname.equals(u.nickname)) {
				return u;
			}
		}
		return null;
	}

	public User userOf(String sid) {
		Integer id = sid == null ? null : sessions.get(sid);
		return id == null ? null : users.get(id);
	}

	String newSession(User u) {
		String sid = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
		sessions.put(sid, u.id);
		return sid;
	}

	String newSmsCode(String phone) {
		String code = String.format("%06d", random.nextInt(1_000_000));
		smsCodes.put(phone, code);
		return code;
	}

	public List<User> fansOf(int userId) {
		List<User> out = new ArrayList<>();
		for (User u : users.values()) {
			if (u.following.contains(userId)) {
				out.add(u);
			}
		}
		return out;
	}

	public List<Post> postsOf(int userId) {
		List<Post> out = new ArrayList<>();
		for (Post p : posts) {
			if (p.userId == userId) {
				out.add(p);
			}
		}
		return out;
	}

	public Post post(long id) {
		for (Post p : posts) {
			if (p.id == id) {
				return p;
			}
		}
		return null;
	}

	// ------------------------------------------------------------------ catalogue

	JsonArray catalogue(String name) {
		return seed.getAsJsonArray(name);
	}

	JsonObject find(String name, long id) {
		for (JsonElement e : catalogue(name)) {
			if (e.getAsJsonObject().get("id").getAsLong() == id) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The tag label of a directory (by its code, e.g. 2 = 部位) for a tag key. */
	String label(int directoryCode, int key) {
		for (JsonElement e : seed.getAsJsonObject("init").getAsJsonArray("baseDirectonaryConfigs")) {
			JsonObject d = e.getAsJsonObject();
			if (d.get("code").getAsInt() == directoryCode) {
				JsonElement l = d.getAsJsonObject("tags").get("" + key);
				return l == null ? "" : l.getAsString();
			}
		}
		return "";
	}

	// ------------------------------------------------------------------ stored things

	public static final class User {
		public int id;
		public String phone;
		public String password;
		public String nickname;
		public String gender = "";
		public String headImageUrl = "";
		public String purpostType = "";
		public String birthday = "";
		public int height;
		public int weight;
		public int coins;
		public boolean firstLogin = true;
		/** Third-party sign-in: platform type and id. */
		public String platformType;
		public String platformId;
		/** The novice questionnaire's answers (add_user_tag) and later profile fields. */
		public final Map<String, String> tags = new LinkedHashMap<>();
		/** Ids of the users this one follows. */
		public final Set<Integer> following = new LinkedHashSet<>();
		public int visits;
	}

	public static final class Post {
		public int id;
		public int userId;
		public String content = "";
		public final List<String> pics = new ArrayList<>();
		public long courseId;
		public String courseName = "";
		public long planId;
		public int subId;
		public String groupId;
		public long time;
		/** Ids of the users who cheered, in order. */
		public final Set<Integer> cheers = new LinkedHashSet<>();
	}

	public static final class Comment {
		public int id;
		public int postId;
		public int userId;
		public int replyToUserId;
		public String content;
		public long time;
	}

	public static final class Run {
		public int id;
		public int userId;
		public int metres;
		public int kcal;
		public long begin; // unix seconds, as the app sends them
		public long end;
		public int coins;
	}

	/** A joined plan (planId set) or single course. */
	public static final class Record {
		public int id;
		public int userId;
		public long planId;
		public long courseId;
		public long joined;
		public boolean quit;
	}

	public static final class Result {
		public int id;
		public int userId;
		public long recordId;
		public long planId;
		public long courseId;
		/** Seconds trained. */
		public long trainTime;
		public long calorie;
		public int coins;
		public long time;
		public String difficulty;
	}

	public static final class Prize {
		public int userId;
		public String type;
		public String par;
		public String prize;
		public String number;
		public String expires;
	}

	public static final class Feedback {
		public int userId;
		public String kind;
		public String content;
		public long time;
	}
}
