package com.selrelor.better.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * The stand-in's files: small placeholder media for every file the catalogue names (solid-colour
 * PNG pictures, silent MP3 frames, a bare MP4 header), the course zips ("cs/course-<id>", holding
 * each action's mp3 and mp4 under their last path segment, as the app unzips and looks them up),
 * the H5 pages (class path resources under h5/), and MD5s as Md5Util computes them.
 */
public final class Media {

	private Media() {
	}

	static void seedFiles(Store store) {
		Set<String> names = new LinkedHashSet<>();
		for (JsonElement e : store.catalogue("actions")) {
			JsonObject a = e.getAsJsonObject();
			names.add(Store.str(a, "pic"));
			names.add(Store.str(a, "musclePic"));
			names.add(Store.str(a, "video"));
			names.add(Store.str(a, "mp3"));
		}
		for (String list : new String[]{"courses", "plans", "banners"}) {
			for (JsonElement e : store.catalogue(list)) {
				JsonObject o = e.getAsJsonObject();
				names.add(Store.str(o, o.has("pic") ? "pic" : "imageUrl"));
			}
		}
		for (JsonElement e : store.catalogue("foods")) {
			names.add(Store.str(e.getAsJsonObject(), "picUrl"));
		}
		for (Store.User u : store.users.values()) {
			names.add(u.headImageUrl);
		}
		for (Store.Post p : store.posts) {
			names.addAll(p.pics);
		}
		for (String name : names) {
			if (!name.isEmpty()) {
				store.files.put(name, placeholder(name));
			}
		}
		for (String page : new String[]{"h5/event.html", "h5/group/index.html", "h5/store.html"}) {
			store.files.put(page, resource(page));
		}
	}

	/** A served file, or null: stored files, "_s" small variants of pictures, and course zips built on demand. */
	static byte[] file(Store store, String path) {
		byte[] data = store.files.get(path);
		if (data != null) {
			return data;
		}
		int dot = path.lastIndexOf('.');
		if (dot > 2 && path.startsWith("_s", dot - 2)) {
			return store.files.get(path.substring(0, dot - 2) + path.substring(dot));
		}
		if (path.startsWith("cs/course-")) {
			try {
				long id = Long.parseLong(path.substring("cs/course-".length()));
				data = courseZip(store, id);
				if (data != null) {
					store.files.put(path, data);
				}
				return data;
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return null;
	}

	/** The zip of a course's media, flat: every action's mp3 and mp4 under its file name. */
	static byte[] courseZip(Store store, long courseId) {
		JsonObject course = store.find("courses", courseId);
		if (course == null) {
			return null;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(bytes);
			Set<String> done = new LinkedHashSet<>();
			for (JsonElement id : course.getAsJsonArray("actions")) {
				JsonObject a = store.find("actions", id.getAsLong());
				for (String key : new String[]{"mp3", "video"}) {
					String path = Store.str(a, key);
					String name = path.substring(path.lastIndexOf('/') + 1);
					if (!name.isEmpty() && done.add(name)) {
						ZipEntry entry = new ZipEntry(name);
						entry.setTime(course.get("version").getAsLong()); // same bytes, same MD5, on every run
						zip.putNextEntry(entry);
						zip.write(store.files.get(path));
						zip.closeEntry();
					}
				}
			}
			zip.close();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Lower-case hex MD5, as Md5Util.getFileMd5 gives it; null when there is no such file. */
	public static String md5(Store store, String path) {
		synchronized (store) {
			byte[] data = file(store, path);
			return data == null ? null : md5(data);
		}
	}

	public static String md5(byte[] data) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static byte[] placeholder(String name) {
		String lower = name.toLowerCase();
		if (lower.endsWith(".mp3")) {
			// ten silent MPEG-1 Layer III frames, 128 kbit/s, 44.1 kHz (417 bytes each)
			byte[] out = new byte[417 * 10];
			for (int i = 0; i < 10; i++) {
				out[i * 417] = (byte) 0xFF;
				out[i * 417 + 1] = (byte) 0xFB;
				out[i * 417 + 2] = (byte) 0x90;
				out[i * 417 + 3] = (byte) 0x64;
			}
			return out;
		}
		if (lower.endsWith(".mp4")) {
			// an ftyp box, then a free box holding the file name
			byte[] tag = name.getBytes(StandardCharsets.UTF_8);
			byte[] out = new byte[32 + 8 + tag.length];
			out[3] = 32;
			System.arraycopy("ftypisom".getBytes(StandardCharsets.US_ASCII), 0, out, 4, 8);
			out[14] = 2;
			System.arraycopy("isomiso2avc1mp41".getBytes(StandardCharsets.US_ASCII), 0, out, 16, 16);
			out[35] = (byte) (8 + tag.length);
			System.arraycopy("free".getBytes(StandardCharsets.US_ASCII), 0, out, 36, 4);
			System.arraycopy(tag, 0, out, 40, tag.length);
			return out;
		}
		return png(name);
	}

	/** A 64x64 PNG in a colour derived from the name, so different pictures look different. */
	static byte[] png(String name) {
		try {
			BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			int h = name.hashCode();
			int rgb = (80 + (h & 0x7f)) << 16 | (80 + ((h >> 8) & 0x7f)) << 8 | (80 + ((h >> 16) & 0x7f));
			for (int y = 0; y < 64; y++) {
				for (int x = 0; x < 64; x++) {
					img.setRGB(x, y, rgb);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static byte[] resource(String path) {
		try (InputStream in = Media.class.getResourceAsStream(path)) {
			if (in == null) {
				throw new IllegalStateException(path + " is not on the class path");
			}
			return BetterServer.readAll(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static String contentType(String path) {
		String p = path.toLowerCase();
		if (p.endsWith(".html")) {
			return "text/html; charset=utf-8";
		}
		if (p.endsWith(".png")) {
			return "image/png";
		}
		if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
			return "image/jpeg";
		}
		if (p.endsWith(".mp3")) {
			return "audio/mpeg";
		}
		if (p.endsWith(".mp4")) {
			return "video/mp4";
		}
		return p.contains("cs/course-") ? "application/zip" : "application/octet-stream";
	}
}
