/*
 * Stand-in for Umeng push's click tracker (vendor SDK, not served). A click report would go to
 * Umeng's servers; here it is kept in memory so tests can see which messages were reported.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.a.a_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UTrack {
	private static UTrack instance;

	/** Messages reported as clicked, in order. */
	public final List<a_2> clicked = Collections.synchronizedList(new ArrayList<a_2>());

	private final Context context;

	private UTrack(Context context) {
		this.context = context;
	}

	/** One tracker per application. */
	public static synchronized UTrack getInstance(Context context) {
		if (instance == null || instance.context != PushAgent.appOf(context)) {
			instance = new UTrack(PushAgent.appOf(context));
		}
		return instance;
	}

	public void trackMsgClick(a_2 msg) {
		if (msg != null) {
			clicked.add(msg);
		}
	}
}
