/*
 * Static helpers for formatting and parsing: durations and clock strings, file sizes, hashing to
 * hex, date strings converted between SimpleDateFormat patterns, relative post-time labels, joins
 * and splits, and lenient number parsing, plus a few Android lookups and a login field check. Many
 * date helpers go through convertDateFormat, which hands its input back unchanged on empty
 * arguments or a parse failure, so callers receive the raw string rather than an error.
 * formatPostTime combines isToday, isYesterday, isThisYear and the short formatters to choose one
 * label. Apart from getNoviceWeight, which reads the novice_sp preferences, the helpers keep no
 * state.
 */
package com.selrelor.better.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.selrelor.better.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

public class CommonUtils {

	/**
	 * Chunk size in bytes for each read in readStreamToString.
	 */
	static final int BUFFER_SIZE = 4096;
	/**
	 * Millisecond spans used as the thresholds in formatPostTime. Each is built from the one above
	 * it, so a minute is 60000 and a day is 86400000.
	 */
	public static long MINUTE_MILLIS = 1 * 60 * 1000;
	public static long HOUR_MILLIS = 60 * MINUTE_MILLIS;
	public static long DAY_MILLIS = 24 * HOUR_MILLIS;
	public static long FIVE_MINUTES_MILLIS = 5 * MINUTE_MILLIS;
	public static long THIRTY_MINUTES_MILLIS = 30 * MINUTE_MILLIS;

	/**
	 * Splits a count of seconds into hours, minutes and seconds and zero-pads each part to two
	 * digits. Hours are not capped: 3725 gives "01:02:05" and 360000 gives "100:00:00".
	 */
	public static String formatDuration(int duration) {
		int tmp = duration % 3600;
		int _hour = 0;
		int _min = 0;
		int _sec = 0;
		if (duration >= 3600) {
			_hour = duration / 3600;
			if (tmp != 0) {
				if (tmp >= 60) {
					_min = tmp / 60;
					if (tmp % 60 != 0) {
						_sec = tmp % 60;
					}
				} else {
					_sec = tmp;
				}
			}
		} else {
			_min = duration / 60;
			if (duration % 60 != 0) {
				_sec = duration % 60;
			}
		}
		StringBuffer buffer = new StringBuffer();
		
		if (_hour < 10) {
			buffer.append("0"+_hour).append(":");
		}else{
			buffer.append(_hour).append(":");
		}
		if (_min < 10) {
			buffer.append("0"+_min).append(":");
		}else{
			buffer.append(_min).append(":");
		}
		if (_sec < 10) {
			buffer.append("0"+_sec);
		}else{
			buffer.append(_sec);
		}
		return buffer.toString();
	}

	/**
	 * Hashes the string's bytes in the platform default charset and returns 32 lowercase hex
	 * digits. If the digest cannot be produced, the input string itself is returned.
	 */
	public static String md5(String string) {
		String result = string;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(string.getBytes());
			byte[] md5 = md.digest();
			result = bytesToHex(md5);
			return result.toLowerCase(Locale.getDefault());
		} catch (Exception e) {
		}
		return result;
	}

	@SuppressLint("DefaultLocale")
	public static String bytesToHex(byte[] bytes) {
		StringBuffer md5str = new StringBuffer();
		int digital;
		for (int i = 0; i < bytes.length; i++) {
			// Java bytes are signed, so a negative byte is shifted up by 256 into 0..255; for
			// example, -1 becomes 255.
			digital = bytes[i];
			if (digital < 0) {
				digital += 256;
			}
			// A value under 16 yields one hex digit, so a zero is prepended to keep two digits per
			// byte; 10 becomes "0a".
			if (digital < 16) {
				md5str.append("0");
			}
			md5str.append(Integer.toHexString(digital));
		}
		// The result is upper-cased here, and md5 lower-cases it again.
		return md5str.toString().toUpperCase();
	}
	
	/**
	 * The "0.00" pattern always gives exactly two decimals, so 3.5 becomes "3.50". DecimalFormat
	 * uses the default locale's symbols and half-even rounding.
	 */
	public static String formatTwoDecimals(float price) {
		String dd = "";
		try{
			DecimalFormat df = new DecimalFormat("0.00");
			dd = df.format(price);
			return dd;
		}catch(Exception e){
			e.printStackTrace();
		}
		return dd;
		
	}

	public static String formatFileSize(long fileS) {
		return formatFileSize(fileS, false);
	}

	/**
	 * Picks a unit by size band and keeps fewer decimals as the number grows. Integer division
	 * truncates before the float divide: 5000 bytes gives 5000*100/1024 = 488, then 4.88, so
	 * "4.88KB"; 50000 bytes gives 488/10, so "48.8KB".
	 */
	public static String formatFileSize(long fileS, boolean showDigit) {
		DecimalFormat df = new DecimalFormat("#.00");
		DecimalFormat dfMb = new DecimalFormat("#.0");
		String fileSizeString = "";
		if (fileS < 1024) {
			fileSizeString = String.valueOf(fileS + "B");
		} else if (fileS < 1024 * 10) {
			fileSizeString = String.valueOf((float) (fileS * 100 / 1024) / 100) + "KB";
		} else if (fileS < 1024 * 100) {
			fileSizeString = String.valueOf((float) (fileS * 10 / 1024) / 10) + "KB";
		} else if (fileS < 1024 * 1024) {
			fileSizeString = String.valueOf(fileS / 1024) + "KB";
		} else if (fileS < 1024 * 1024 * 10) {
			// With showDigit, the "#.00" pattern always prints two decimals, so exactly 2 MB shows
			// as "2.00MB" instead of String.valueOf's "2.0MB".
			if (showDigit)
				fileSizeString = df.format((float) (fileS * 100 / 1024 / 1024) / 100) + "MB";
			else
				fileSizeString = String.valueOf((float) (fileS * 100 / 1024 / 1024) / 100) + "MB";
		} else if (fileS < 1024 * 1024 * 100) {
			if (showDigit)
				fileSizeString = dfMb.format((float) (fileS * 10 / 1024 / 1024) / 10) + "MB";
			else
				fileSizeString = String.valueOf((float) (fileS * 10 / 1024 / 1024) / 10) + "MB";
		} else if (fileS < 1024 * 1024 * 1024) {
			fileSizeString = String.valueOf(fileS / 1024 / 1024) + "MB";
		} else {
			// From 1 GB up, the size is shown in GB with up to two truncated decimals; 3 GB gives
			// "3.0GB".
			fileSizeString = String.valueOf((float) (fileS * 100 / 1024 / 1024 / 1024) / 100) + "GB";
		}
		return fileSizeString;
	}

	/**
	 * 是否是数字
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isDigits(String str) {
		// matches() needs the whole string to consist of the characters 0-9, so signs, decimal
		// points and spaces fail.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	@SuppressLint("SimpleDateFormat")
	public static String currentDateTime() {
		Date d = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(d);
	}

	public static long currentMillis() {
		return System.currentTimeMillis();
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatNow(String fmt) {
		SimpleDateFormat df = new SimpleDateFormat(fmt);
		return df.format(new Date());
	}

	/**
	 * 将一个日期格式（字符串）格式化为另外一个格式
	 * 
	 * @param date
	 *            ，需要被格式化的日期字符串
	 * @param srcFormat
	 *            ，需要被格式化日期字符串的格式
	 * @param targetFormat
	 *            ，目标格式
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String convertDateFormat(String date, String srcFormat, String targetFormat) {
		// If any argument is empty, the date is returned unchanged, just as it is after a parse
		// failure below.
		if (TextUtils.isEmpty(date) || TextUtils.isEmpty(srcFormat) || TextUtils.isEmpty(targetFormat)) {
			return date;
		}

		SimpleDateFormat src = new SimpleDateFormat(srcFormat);
		try {
			// DateFormat.parse reads from the start of the text and may ignore trailing
			// characters, so a date-time string can be parsed with a date-only source pattern.
			Date d = src.parse(date);
			SimpleDateFormat target = new SimpleDateFormat(targetFormat);
			return target.format(d);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static String toShortTime(String dateTime) {
		return convertDateFormat(dateTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
	}

	/**
	 * Reads a date written with 年, 月 and 日 markers and rewrites it in the dash-and-colon form. The
	 * time comes out as 00:00:00 because the source has no time.
	 */
	public static String formatChineseDate(String dateTime) {
		return convertDateFormat(dateTime, "yyyy" + "年" + "MM" + "月" + "dd" + "日", "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 通过日期获取年龄
	 * @param birthTime
	 * @return
	 */
	public static int getAge(String birthTime){
		//比较年份的差=足岁
		Log.e("year",Calendar.getInstance().get(Calendar.YEAR)+" - "+Integer.parseInt(convertDateFormat(birthTime,"yyyy-MM-dd" , "yyyy")));
		// Age is the plain difference of calendar years, ignoring month and day. An unparsable
		// birth date comes back raw from convertDateFormat, and Integer.parseInt then throws
		// NumberFormatException.
		return Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(convertDateFormat(birthTime,"yyyy-MM-dd" , "yyyy"));
	}
	/**
	 * 格式化日期字符串到yyyy-MM-dd格式
	 * 
	 * @param srcDate
	 * @return
	 */
	public static String normalizeDate(String srcDate) {
		// Round-tripping through parse and format zero-pads a loose month or day. The default
		// lenient parser rolls an out-of-range month or day over into the next unit. Returns null
		// when parsing fails.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String result = null;
		try {
			result = format.format(format.parse(srcDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 解析 yyyy-MM-dd格式日期为Date对象
	 * 
	 * @param date
	 * @return
	 */
	public static Date parseDate(String date) {
		// Returns null on a parse failure; the resulting Date is midnight of that day in the
		// default time zone.
		Date result = null;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			result = format.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 解析 yyyy-MM-dd HH:mm:ss格式日期(时间)为Date对象
	 * 
	 * @param dateTime
	 * @return
	 */
	public static Date parseDateTime(String dateTime) {
		Date result = null;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			result = format.parse(dateTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 格式化日期，如果是今天，那么只显示时间(HH:mm)， 否则只显示日期(MM月dd日)
	 * 
	 * @param dateTime
	 * @return
	 */
	public static String formatDisplayDate(String dateTime) {
		String left = CommonUtils.formatNow("yyyy-MM-dd");
		String right = CommonUtils.convertDateFormat(dateTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
		String result = dateTime;
		if (!TextUtils.isEmpty(dateTime) && !TextUtils.isEmpty(right)) {
			if (left.equals(right))
				result = CommonUtils.convertDateFormat(dateTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
			else
				result = CommonUtils.convertDateFormat(dateTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日");
		}
		return result;
	}

	public static String join(List<String> list) {
		return join(list, ",");
	}

	/**
	 * A null list gives "", and an empty list also gives "".
	 */
	public static String join(List<String> list, String delimeter) {
		String result = "";
		if (null == list) {
			return result;
		}
		int size = list.size();
		if (size > 0) {
			result = "";
			for (int i = 0; i < size; i++) {
				// The delimiter is added only once result is non-empty, so leading empty entries
				// vanish while inner ones stay: ["", "a", "b"] gives "a,b", but ["a", "", "b"]
				// gives "a,,b".
				if (!TextUtils.isEmpty(result))
					result += delimeter;
				result += list.get(i);
			}
		}
		return result;
	}

	public static List<String> splitByComma(String value) {
		return split(value, ",");
	}

	/**
	 * The separator is a regular expression, as in String.split, so "." or "|" must be escaped.
	 * Trailing empty pieces are dropped, so "a,b,," yields [a, b]. Null or empty input gives an
	 * empty list.
	 */
	public static List<String> split(String value, String separator) {
		List<String> result = new ArrayList<String>();
		if (!TextUtils.isEmpty(value)) {
			String[] elements = value.split(separator);
			int len = elements.length;
			for (int i = 0; i < len; i++) {
				result.add(elements[i]);
			}
		}
		return result;
	}

	public static String join(String[] array) {
		return join(array, ",");
	}

	/**
	 * Unlike the List version, this puts the delimiter between every pair of entries, including
	 * empty ones. A null array gives "".
	 */
	public static String join(String[] array, String delimeter) {
		StringBuilder sb = new StringBuilder();
		if (array != null) {
			int len = array.length;
			for (int i = 0; i < len; i++) {
				sb.append(array[i]);
				if (i != len - 1)
					sb.append(delimeter);
			}
		}
		return sb.toString();
	}

	public static String unknownIfEmpty(String value) {
		return TextUtils.isEmpty(value) ? "未知" : value;
	}

	
	public static String emptyIfNull(String value) {
		return TextUtils.isEmpty(value) ? "" : value;
	}
	
	/**
	 * Reads to the end of the stream in BUFFER_SIZE chunks, then decodes all the bytes as UTF-8 in
	 * one step, so a multi-byte character split across chunks still decodes correctly. The stream
	 * is left open for the caller to close.
	 */
	public static String readStreamToString(InputStream inputStream) throws IOException {
		ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[BUFFER_SIZE];
		for (;;) {
			int count = inputStream.read(buffer, 0, BUFFER_SIZE);
			if (count == -1)
				break;
			arrayOutputStream.write(buffer, 0, count);
		}
		String inputStr = new String(arrayOutputStream.toByteArray(), "UTF-8");
		return inputStr;
	}

	/**
	 * The resource string is the String.format pattern, and val is its only argument.
	 */
	public static String getFormattedString(Context context, int id, String val) {
		return String.format(context.getResources().getString(id), val);
	}

	/**
	 * 登录界面判断帐号密码是否合法
	 * 
	 * @param activity
	 * @param account
	 * @param pwd
	 * @return
	 */
	public static boolean validateLogin(Activity activity, String account, String pwd) {
		// The account is checked before the password, and only the first missing field is toasted.
		// Returns true only when both are non-empty.
		boolean flag = false;
		if (TextUtils.isEmpty(account))
			ToastUtils.showShortToast(activity, "请输入电话号码");
		else if (TextUtils.isEmpty(pwd))
			ToastUtils.showShortToast(activity, "请输入密码");
		else
			flag = true;
		return flag;
	}

	public static String generateUuid() {
		String uuid = UUID.randomUUID().toString();
		// UUID.toString places hyphens at indexes 8, 13, 18 and 23; the substrings skip them,
		// leaving 32 hex characters.
		return uuid.substring(0, 8) + uuid.substring(9, 13) + uuid.substring(14, 18) + uuid.substring(19, 23) + uuid.substring(24);

	}

	public static String getDeviceBrand() {
		return Build.BRAND.toLowerCase();
	}

	public static String getVersionName(Context context) {
		String versionName = null;
		try {
			// versionName stays null if the package lookup throws.
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 计算两个日期之间相差多少天
	 * 
	 * @param day1
	 * @param day2
	 * @return
	 */
	public static int daysBetween(Date day1, Date day2) {
		// Returns -1 when either date is null.
		if (day1 == null || day2 == null)
			return -1;
		long minusMillis = day2.getTime() - day1.getTime();
		// Counts whole days from day1 to day2, truncated toward zero: 36 hours gives 1, and a day2
		// earlier than day1 gives a negative count.
		long n = minusMillis / (24 * 60 * 60 * 1000);
		return (int) n;
	}

	public static int getNoviceWeight(Context context) {
		int defaultWeight = 53;
		SharedPreferences sharedPreferences = context.getSharedPreferences("novice_sp", Context.MODE_PRIVATE);
		int weight = sharedPreferences.getInt("weight", -1);
		String gender = sharedPreferences.getString("gender", null);
		// A stored weight wins, and -1 marks that none is stored. In that case any gender other
		// than "girl" gets 70, while "girl" or no stored gender gets 53.
		if (weight == -1) {
			if (gender != null && !"girl".equals(gender)) {
				weight = 70;
			} else {
				weight = defaultWeight;
			}
		}
		return weight;
	}

	/**
	 * 将发布时间（yyyy-MM-dd HH:mm:sss）格式化为：刚刚、多少分钟前、半小时前、多少小时前（今天）、
	 * 昨天 HH:mm、MM-dd HH:mm（本年），其他为 yy-MM-dd HH:mm
	 * 
	 * @param context
	 * @param date
	 */

	public static String formatPostTime(Context context, String date) {
		// Picks one label from the post's age. A future time or an older year gets yy-MM-dd HH:mm.
		// Up to 5 minutes gets weibo_post_time_just, up to 30 minutes gets whole minutes, and up
		// to an hour gets the half-hour string. Earlier today gets whole hours, yesterday gets a
		// prefix plus HH:mm, and earlier this year gets MM-dd HH:mm. Stays null if the date cannot
		// be parsed.
		String result = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:sss");
		try {
			Date createdAt = sdf.parse(date);
			long now = System.currentTimeMillis();
			long createdAtMillis = createdAt.getTime();
			if (now < createdAtMillis) {
				result = formatShortDateTime(date);
				return result;
			}
			long interval = now - createdAtMillis;
			// 五分钟之内显示刚刚
			boolean isJustNow = interval <= FIVE_MINUTES_MILLIS;
			boolean isHalfHouNow = interval <= THIRTY_MINUTES_MILLIS;
			boolean isOneHoureNow = interval <= HOUR_MILLIS;
			if (isJustNow)
				result = context.getString(R.string.weibo_post_time_just);
			else if (isHalfHouNow) {
				// Integer division truncates, so an interval of 12.5 minutes shows as 12.
				result = interval / MINUTE_MILLIS + context.getString(R.string.weibo_post_time_minute);
			} else if (isOneHoureNow) {
				result = context.getString(R.string.weibo_post_time_half_hour);
			} else if (isToday(date)) {
				// Reached only past one hour; 150 minutes earlier on the same day gives 2.
				result = interval / HOUR_MILLIS + context.getString(R.string.weibo_post_time_hour);
			} else if (isThisYear(date) || isYesterday(date)) {
				// Yesterday may fall in the last year, on the first of January.
				if (isYesterday(date)) {
					String postTime = convertDateFormat(date, "yyyy-MM-dd HH:mm:sss", "HH:mm");
					if (null != postTime)
						result = context.getString(R.string.weibo_post_time_tomorrow) + postTime;
				} else {
					result = formatMonthDayTime(date);
				}
			} else {
				result = formatShortDateTime(date);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 判断是不是今天
	 * 
	 * @param date
	 * @return
	 */
	public static boolean isToday(String date) {
		boolean result = false;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// Parses only the leading yyyy-MM-dd part and compares it with today's formatted date
			// in the default time zone. Returns false on a parse failure.
			result = sdf.format(System.currentTimeMillis()).equals(sdf.format(sdf.parse(date)));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 判断是不是本年
	 * 
	 * @param date
	 * @return
	 */
	public static boolean isThisYear(String date) {
		boolean result = false;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		try {
			// The "yyyy" parse reads just the leading year digits, so a full date-time string
			// works here. Returns false on a parse failure.
			result = sdf.format(System.currentTimeMillis()).equals(sdf.format(sdf.parse(date)));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 显示简洁的日期格式
	 * 
	 * @param date
	 * @return
	 */
	public static String formatShortDateTime(String date) {
		String result = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm");
		try {
			// A "yy" field given more than two digits is parsed literally, so a four-digit year
			// survives and is printed back as two digits. Returns null if parsing fails.
			result = sdf.format(sdf.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String formatMonthDayTime(String date) {
		return convertDateFormat(date, "yyyy-MM-dd HH:mm:sss", "MM-dd HH:mm");
	}

	/**
	 * 判断是否是昨天
	 * 
	 * @param date
	 * @return
	 */
	public static boolean isYesterday(String date) {
		// Compares the input's year-month and day with the calendar day before now. Because
		// Calendar.add rolls the month and year, the first of a month matches the last day of the
		// previous month.
		boolean result = false;
		String postDay = null;
		try {
			SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
			SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
			postDay = convertDateFormat(date, "yyyy-MM-dd HH:mm:sss", "dd");
			// Unparsable input comes back whole from convertDateFormat and then fails both
			// comparisons, leaving false.
			String postMonth = convertDateFormat(date, "yyyy-MM-dd HH:mm:sss", "yyyy-MM");
			Calendar yesterday = Calendar.getInstance();
			yesterday.add(Calendar.DAY_OF_MONTH, -1);
			if (monthFormat.format(yesterday.getTime()).equals(postMonth)) {
				if (dayFormat.format(yesterday.getTime()).equals(postDay)) {
					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static double toDouble(String num) {
		// Returns 0 for null, empty or unparsable text, so a real "0" cannot be told apart from a
		// failure.
		double result = 0;
		try {
			if (!TextUtils.isEmpty(num))
				result = Double.parseDouble(num);
		} catch (NumberFormatException e) {

		}
		return result;
	}

	public static int toInt(String num) {
		int result = 0;
		try {
			if (!TextUtils.isEmpty(num))
				result = Integer.parseInt(num);
		} catch (NumberFormatException e) {

		}
		return result;
	}

	/**
	 * String 转 Integer
	 */
	public static Integer toInteger(String num) {
		// Same fallback as toInt, but boxed, so the result is never null.
		Integer result = 0;

		if (!TextUtils.isEmpty(num)) {
			Integer number = 0;
			try {
				number = Integer.parseInt(num);
				result = number;
			} catch (NumberFormatException e) {

			}
		}

		return result;
	}

	public static Float toFloat(String num) {
		// Returns 0 for null, empty or unparsable text; the result is never null.
		Float result = (float) 0.0;
		if (!TextUtils.isEmpty(num)) {
			Float number = (float) 0.0;
			try {
				number = Float.parseFloat(num);
				result = number;
			} catch (NumberFormatException e) {

			}
		}

		return result;
	}

	/**
	 * Parses the text as a float, then rounds half-up to s decimals through a BigDecimal built
	 * from the float's exact binary value; "3.14159" with s=2 gives 3.14. Non-empty unparsable
	 * text is rounded as 0.
	 */
	public static Float toScaledFloat(String num, int s) {
		Float result = (float) 0.0;
		if (!TextUtils.isEmpty(num)) {
			Float number = (float) 0.0;
			try {
				number = Float.parseFloat(num);
			} catch (NumberFormatException e) {

			}
			BigDecimal bd = new BigDecimal(number);
			try {
				result = bd.setScale(s, BigDecimal.ROUND_HALF_UP).floatValue();
			} catch (Exception e) {
				result = (float) 0.0;
			}

		}

		return result;
	}
	
	/**
	 * Builds the BigDecimal directly from the decimal text, so "2.345" with s=2 rounds half-up to
	 * exactly "2.35". toPlainString avoids exponent notation. Null or non-numeric input throws.
	 */
	public static String toScaledString(String num, int s) {
		BigDecimal bd = new BigDecimal(num);
		String strValue = bd.setScale(s, BigDecimal.ROUND_HALF_UP).toPlainString();
		return strValue;
	}
	/**
	 * 
	 * String 转 Long
	 * 
	 */
	public static Long toLong(String num) {
		// Returns 0 for null, empty or unparsable text; the result is never null.
		Long result = (long) 0;
		if (!TextUtils.isEmpty(num)) {
			Long number = (long) 0;

			try {
				number = Long.parseLong(num);
				result = number;
			} catch (NumberFormatException e) {

			}
		}

		return result;
	}

	/**
	 * 截取最后一个 "/" 后面的内容
	 * 
	 * @param str
	 * @return
	 */
	public static String getLastPathSegment(String str) {
		// "a/b/c.jpg" gives "c.jpg". With no slash, lastIndexOf returns -1, so the whole string
		// comes back; a trailing slash gives "", and a null input is caught and gives "".
		String result = "";
		try {
			result = str.substring(str.lastIndexOf('/') + 1);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Zero or negative input gives "00:00:00", and 100 hours or more (360000 seconds and up) gives
	 * "99:59:59". For 3725: minutes 62, hours 1, minutes 2, seconds 3725-3600-120 = 5, so the
	 * result is "01:02:05".
	 */
	public static String formatClock(int totalSeconds) {
		if (totalSeconds <= 0) {
			return ("00:00:00");
		}
		int minutes = totalSeconds / 60;
		if (minutes < 60) {
			int seconds = totalSeconds % 60;
			return ("00:" + formatOneClock(minutes) + ":" + formatOneClock(seconds));
		}
		int hours = minutes / 60;
		if (hours > 99) {
			return ("99:59:59");
		}

		minutes = minutes % 60;
		int seconds = totalSeconds - (hours * 3600) - (minutes * 60);
		return formatOneClock(hours) + ":" + formatOneClock(minutes) + ":" + formatOneClock(seconds);
	}

	private static String formatOneClock(int i) {
		// Pads only 0 to 9; negatives and values of 10 or more are printed as they are.
		return ((i >= 0 && i < 10) ? ("0" + Integer.toString(i)) : ("" + i));
	}

	public static String formatFloatTwoDigits(float num) {
		// Uses the default locale's decimal separator, and Formatter rounds %.2f half-up.
		return String.format("%.2f", num);

	}
	

}
