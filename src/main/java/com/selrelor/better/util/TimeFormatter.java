/*
 * Formats seconds as zero-padded minutes and seconds with no hour part, so minutes are uncapped:
 * 3725 gives "62:05".
 */
package com.selrelor.better.util;

public class TimeFormatter {

	public static String formatMinutesSeconds(int seconds) {
		String duration = "" + seconds;
		int min = seconds / 60;
		int sec = seconds % 60;
		StringBuilder sb = new StringBuilder();
		if (min < 10) {
			sb.append("0").append(min);
		} else {
			sb.append(min);
		}
		sb.append(":");

		if (sec < 10) {
			sb.append("0").append(sec);
		} else {
			sb.append(sec);
		}
		return sb.toString();
	}
}
