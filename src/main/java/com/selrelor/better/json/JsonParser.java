package com.selrelor.better.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selrelor.better.bean.BaseDirectonaryConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Gson wrapper for the server replies. Every method returns null when the text is empty or is not
 * JSON of the expected shape, so callers only test for null.
 */
public class JsonParser {

	private static final Gson GSON = new Gson();

	private JsonParser() {
	}

	/**
	 * Parses one JSON object into an instance of clazz, or null on bad input.
	 */
	public static <T> T parse(String json, Class<T> clazz) {
		if (json == null || json.trim().length() == 0 || clazz == null) {
			return null;
		}
		try {
			return GSON.fromJson(json, clazz);
		} catch (JsonParseException e) {
			return null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * Same as {@link #parse(String, Class)}.
	 */
	public static <T> T fromJson(String json, Class<T> clazz) {
		return parse(json, clazz);
	}

	/**
	 * Same as {@link #parse(String, Class)}.
	 */
	public static <T> T parseObject(String json, Class<T> clazz) {
		return parse(json, clazz);
	}

	/**
	 * Parses a JSON array into a modifiable list, or null on bad input. An empty array gives an
	 * empty list.
	 */
	public static <T> List<T> parseArray(String json, Class<T[]> arrayClass) {
		T[] array = parse(json, arrayClass);
		if (array == null) {
			return null;
		}
		return new ArrayList<T>(Arrays.asList(array));
	}

	/**
	 * Same as {@link #parseArray(String, Class)}.
	 */
	public static <T> List<T> parseList(String json, Class<T[]> arrayClass) {
		return parseArray(json, arrayClass);
	}

	/**
	 * Reads the "baseDirectonaryConfigs" array of the init reply, or null when the text is bad or
	 * the array is missing.
	 */
	public static ArrayList<BaseDirectonaryConfig> parseDirectoryConfigs(String json) {
		JsonObject root = parse(json, JsonObject.class);
		if (root == null) {
			return null;
		}
		JsonElement configs = root.get("baseDirectonaryConfigs");
		if (configs == null || !configs.isJsonArray()) {
			return null;
		}
		try {
			return GSON.fromJson(configs, new TypeToken<ArrayList<BaseDirectonaryConfig>>() {
			}.getType());
		} catch (RuntimeException e) {
			return null;
		}
	}
}
