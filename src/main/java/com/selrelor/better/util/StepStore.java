/*
 * Persists a step count and a timestamp in SharedPreferences and reports whether that timestamp is
 * on today's date. With null preferences, reads return 0 and writes do nothing.
 */
package com.selrelor.better.util;

import android.content.SharedPreferences;

import java.text.SimpleDateFormat;

public class StepStore {

	private final static String stepsKey = "steps";

	private final SharedPreferences prefs;

	public StepStore(SharedPreferences preferences) {
		prefs = preferences;
	}

	public int getSteps() {
		int steps = 0;
		if (null != prefs)
			steps = prefs.getInt(stepsKey, 0);
		return steps;

	}

	public void setSteps(int steps) {
		if (null != prefs) {
			prefs.edit().putInt(stepsKey, steps).apply();
		}
	}

	public void setDate(long date){
		if(null!=prefs){
			prefs.edit().putLong("date",date).apply();
		}
	}

	public long getDate(){
		if (null == prefs)
			return 0;
		return prefs.getLong("date",0);
	}

	/**
	 * Compares yyyy-MM-dd strings in the default time zone, so an unset date of 0 matches only on
	 * the epoch day.
	 */
	public boolean isToday(){
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormat.format(System.currentTimeMillis()).equals(dateFormat.format(getDate()));
	}

}
