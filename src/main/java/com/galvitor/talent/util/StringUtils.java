/*
 * Static helpers for null checks, lenient number parsing, trimming, splitting and character
 * filtering, each working on its argument alone.
 */
package com.galvitor.talent.util;

import java.util.UUID;
import java.util.regex.Pattern;

/**
 * String helpers; the replaces are literal, and split keeps empty fields.
 */
public class StringUtils {

	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	public static String nullToEmpty(String value) {
		return value == null ? "" : value;
	}

	public static int toInt(String value, int def) {
		// Surrounding whitespace is trimmed first, and any failure, null input included, gives
		// def. For example, " 42 " yields 42 and "4.2" yields def.
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return def;
		}
	}

	public static long toLong(String value, long def) {
		try {
			return Long.parseLong(value.trim());
		} catch (Exception e) {
			return def;
		}
	}

	public static double toDouble(String value, double def) {
		try {
			return Double.parseDouble(value.trim());
		} catch (Exception e) {
			return def;
		}
	}

	/**
	 * Optional sign, digits, optional ".digits"; a lone sign counts, "12." does not.
	 */
	public static boolean isNumeric(String value) {
		return !isEmpty(value) && value.matches("[+-]?\\d*(\\.\\d+)?");
	}

	public static String trimChar(String value, char c) {
		// Strips c from both ends only. For example, trimChar("00120", '0') gives "12", and a
		// string made only of c gives "".
		int start = 0, end = value.length();
		while (start < end && value.charAt(start) == c) start++;
		while (end > start && value.charAt(end - 1) == c) end--;
		return value.substring(start, end);
	}

	public static String removeSuffix(String value, String suffix) {
		// Removes a single copy only; for example, removeSuffix("aa", "a") gives "a".
		return value.endsWith(suffix) ? value.substring(0, value.length() - suffix.length()) : value;
	}

	public static String replaceAll(String value, String target, String replacement) {
		return value.replace(target, replacement);
	}

	public static String[] split(String value, char separator) {
		// The separator is quoted, so a regex character such as '.' splits literally. With limit
		// -1, "a,," gives three fields.
		return value.split(Pattern.quote(String.valueOf(separator)), -1);
	}

	public static String generateUuid() {
		// Dropping the four dashes leaves 32 hex characters.
		return UUID.randomUUID().toString().replace("-", "");
	}

	public static boolean containsChinese(String value) {
		return value != null && Pattern.compile("[\\u4e00-\\u9fa5]").matcher(value).find();
	}

	public static String stripPunctuation(String value) {
		// Removes every punctuation, symbol and whitespace character; null gives "".
		return value == null ? "" : value.replaceAll("[\\p{P}\\p{S}\\s]", "");
	}
}
