/*
 * Stand-in for the Umeng analytics agent (com.umeng.a.g in the obfuscated build), which would send
 * page sessions and events to Umeng's servers. Not served by any registry, so this stand-in keeps
 * them in memory instead: the app runs offline and tests can read what was recorded.
 * Names are those the app calls: b(Context) on resume, a(Context) on pause, b(Context, String) for
 * an event, a(Context, String, Map) for an event with attributes, b(boolean) the debug switch.
 */
package com.umeng.a;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class g {
	private static final String TAG = "UmengAnalytics";

	/** One recorded event: its id, the page (context class) it came from and its attributes. */
	public static final class Event {
		public final String id;
		public final String page;
		public final Map<String, String> attributes;
		public final long time;

		Event(String id, String page, Map<String, String> attributes) {
			this.id = id;
			this.page = page;
			this.attributes = attributes;
			this.time = System.currentTimeMillis();
		}

		@Override
		public String toString() {
			return id + (attributes.isEmpty() ? "" : attributes.toString()) + " @" + page;
		}
	}

	/** Events in the order they were recorded. */
	public static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());
	/** Time spent per page (class name), in milliseconds, summed over the sessions closed so far. */
	public static final Map<String, Long> pageDurations = Collections.synchronizedMap(new HashMap<String, Long>());

	private static final Map<String, Long> resumedAt = new HashMap<String, Long>();
	private static boolean debug = false;

	/** Debug switch: when on, each event and page session is also written to the log. */
	public static void b(boolean enabled) {
		debug = enabled;
	}

	/** A page comes to the front (Activity.onResume): its session starts. */
	public static synchronized void b(Context context) {
		resumedAt.put(pageOf(context), System.currentTimeMillis());
	}

	/** A page leaves the front (Activity.onPause): its session time is added to pageDurations. */
	public static synchronized void a(Context context) {
		String page = pageOf(context);
		Long start = resumedAt.remove(page);
		if (start != null) {
			long spent = System.currentTimeMillis() - start;
			Long total = pageDurations.get(page);
			pageDurations.put(page, (total == null ? 0L : total) + spent);
			if (debug) {
				Log.d(TAG, "page " + page + " " + spent + " ms");
			}
		}
	}

	/** Records an event. */
	public static void b(Context context, String eventId) {
		record(context, eventId, new HashMap<String, String>());
	}

	/** Records an event with attributes (copied, so later changes to the map do not alter it). */
	public static void a(Context context, String eventId, Map<String, String> attributes) {
		record(context, eventId, attributes == null ? new HashMap<String, String>()
				: new HashMap<String, String>(attributes));
	}

	private static void record(Context context, String eventId, Map<String, String> attributes) {
		if (eventId == null || eventId.length() == 0) {
			Log.w(TAG, "event without id ignored");
			return;
		}
		Event event = new Event(eventId, pageOf(context), attributes);
		events.add(event);
		if (debug) {
			Log.d(TAG, "event " + event);
		}
	}

	private static String pageOf(Context context) {
		return context == null ? "" : context.getClass().getName();
	}
}
