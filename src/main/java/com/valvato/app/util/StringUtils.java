package com.valvato.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 取值、转换与格式化工具
 */
public final class StringUtils {

	/** 对象转字符串，null 为 "" */
	public static String asString(Object value) {
		return value == null ? "" : String.valueOf(value);
	}

	public static String toStr(Object value) {
		return asString(value);
	}

	public static String valueOf(Object value) {
		return asString(value);
	}

	/** 转为数值，空或非数字为 0 */
	public static Double toDouble(Object value) {
		try {
			// The text is trimmed, then parsed. Null, "" and "abc" throw NumberFormatException and
			// yield 0.0, while " 12.5 " gives 12.5.
			return Double.valueOf(asString(value).trim());
		} catch (NumberFormatException e) {
			return 0.0;
		}
	}

	public static Double parseDouble(String value) {
		return toDouble(value);
	}

	public static Double parseAmount(String value) {
		return toDouble(value);
	}

	public static int toInt(Object value) {
		// Truncates toward zero: "3.9" gives 3 and "-3.9" gives -3.
		return toDouble(value).intValue();
	}

	public static int parseInt(String value) {
		return toInt(value);
	}

	public static boolean toBoolean(Object value) {
		String text = asString(value).trim();
		// Only "true" or "Y" in any case, or exactly "1", count as true; "yes" or "2" give false.
		return "true".equalsIgnoreCase(text) || "1".equals(text) || "Y".equalsIgnoreCase(text);
	}

	/** 保留两位小数（四舍五入） */
	public static Double round(Double value) {
		// BigDecimal.valueOf uses the double's shortest decimal text, so 2.675 becomes 2.68 rather
		// than a binary-rounded 2.67. Null gives 0.0.
		return BigDecimal.valueOf(value == null ? 0 : value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public static Double roundAmount(Double value) {
		return round(value);
	}

	public static String format(double value, String pattern) {
		// Creates a new DecimalFormat on each call, using the default locale's symbols.
		return new DecimalFormat(pattern).format(value);
	}

	public static String formatDecimal(double value, String pattern) {
		return format(value, pattern);
	}

	/** 金额，两位小数 */
	public static String formatAmount(double value) {
		return format(value, "0.00");
	}

	/**
	 * Unboxes value, so a null Double throws instead of being formatted.
	 */
	public static String formatMoney(Double value) {
		return formatAmount(value);
	}

	public static String formatDate(Date date, String pattern) {
		// Creates a new SimpleDateFormat on each call, in the default time zone.
		return new SimpleDateFormat(pattern).format(date);
	}

	public static String formatDate(Date date) {
		return formatDate(date, "yyyy-MM-dd");
	}

	public static String formatDateTime(Date date) {
		return formatDate(date, "yyyy-MM-dd HH:mm:ss");
	}

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	public static boolean isBlank(String text) {
		// Unlike isEmpty, treats whitespace-only text as blank.
		return text == null || text.trim().length() == 0;
	}

	/** 11 位手机号 */
	public static boolean isPhoneNumber(String text) {
		// matches needs the whole text to be a 1 followed by exactly ten digits, with no spaces or
		// plus sign.
		return text != null && text.matches("1\\d{10}");
	}

	/** 16 至 19 位银行卡号 */
	public static boolean isBankCardNumber(String text) {
		// Digits only, so spaces or dashes between digit groups fail.
		return text != null && text.matches("\\d{16,19}");
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when no network is active, which makes the method return false.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			ErrorLogger.log(e);
			return "";
		}
	}
}
