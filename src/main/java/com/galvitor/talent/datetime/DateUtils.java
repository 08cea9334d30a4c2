/*
 * Static helpers for date work: month abbreviations, copying a CalendarDate or taking the current
 * time, the Gregorian leap-year test, turning hour-minute offset strings into milliseconds, and
 * comparing the local time of day of two CalendarDate objects.
 */
package com.galvitor.talent.datetime;

import com.galvitor.talent.util.StringUtils;

/**
 * 实用方法，负责处理一些杂碎的工作
 */
public class DateUtils {
	public static final long MILLIS_PER_SECOND = 1000;
	public static final long MILLIS_PER_MINUTE = MILLIS_PER_SECOND * 60;
	public static final long MILLIS_PER_HOUR = MILLIS_PER_MINUTE * 60;
	public static final long MILLIS_PER_DAY = MILLIS_PER_HOUR * 24;
	public static final long MILLIS_PER_WEEK = MILLIS_PER_DAY * 7;

	private DateUtils() {
		// no instance
	}
	
	/**
	 * 月份的缩写
	 * 
	 * @param month 1-12
	 * @return Jan, Feb, Mar, Apr, May, Jun, Jul, Aug, Sep, Oct, Nov, Dec，其他为???
	 */
	public static String monthAbbreviation(int month) {
		// Any value outside 1 to 12, including 0, keeps this default.
		String monthAbbr = "???";
		switch (month) {
			case 1: {
				monthAbbr = "Jan";
				break;
			}
			case 2: {
				monthAbbr = "Feb";
				break;
			}
			case 3: {
				monthAbbr = "Mar";
				break;
			}
			case 4: {
				monthAbbr = "Apr";
				break;
			}
			case 5: {
				monthAbbr = "May";
				break;
			}
			case 6: {
				monthAbbr = "Jun";
				break;
			}
			case 7: {
				monthAbbr = "Jul";
				break;
			}
			case 8: {
				monthAbbr = "Aug";
				break;
			}
			case 9: {
				monthAbbr = "Sep";
				break;
			}
			case 10: {
				monthAbbr = "Oct";
				break;
			}
			case 11: {
				monthAbbr = "Nov";
				break;
			}
			case 12: {
				monthAbbr = "Dec";
				break;
			}
		}
		return monthAbbr;
	}
	
	public static CalendarDate cloneOrNow(CalendarDate date) {
		// A null argument gives the current time. Either way the result is a new object with its
		// own GMT calendar, so later changes do not reach the argument. copyOrNow does the same.
		CalendarDate _date = date==null? new CalendarDate():date;
		return new CalendarDate(_date.getMillis());
	}

	public static CalendarDate copyOrNow(CalendarDate date) {
		CalendarDate _date = date==null? new CalendarDate():date;
		return new CalendarDate(_date.getMillis());
	}

	public static boolean isLeapYear(int year) {
		boolean isLeapYear = true;
		
		// The 400-year rule is checked first: 2000 stays a leap year, 1900 fails the century test,
		// 2024 passes, and 2023 fails the divisible-by-4 test.
		if (year % 400 != 0) {
			if (year % 100 == 0) {
				isLeapYear = false;
			} else if (year % 4 != 0) {
				isLeapYear = false;
			}
		}
		
		return isLeapYear;
	}

	/**
	 * 转换时间偏移值为毫秒
	 * @param format 479h30m或-8h6m等
	 * @return
	 */
	public static long parseOffsetMillis(String format) {
		// Strings without m return 0, so 8h gives 0 while 30m gives 30 minutes, or 1,800,000 ms.
		if (format.indexOf("m")>=0) {
			String result[] = null;
			try {
				int hours = 0, minutes = 0;
				// 479h30m splits into 479 and 30m, giving (30 + 479*60)*60*1000 = 1,726,200,000
				// ms; a string with no h gives one part, which is read as minutes only.
				result = format.split("h");
				if (result.length==1) {
					minutes = StringUtils.toInt(result[0].replace("m", ""), 0);
				}
				if (result.length==2) {
					hours = StringUtils.toInt(result[0], 0);
					minutes = StringUtils.toInt(result[1].replace("m", ""), 0);
				}
				return (minutes + hours*60)*60*1000;
			} catch (NumberFormatException ex) {
				System.err.println(ex.getMessage());
			}
		}
		return 0;
	}


	/**
	 * 使用bigger相对于smaller，比较其时间大小，返回1表示较大(默认值)；返回0表示相等；返回-1表示较小；
	 * @param bigger
	 * @param smaller
	 * @return
	 */
	public static int compareTime(CalendarDate bigger, CalendarDate smaller) {
		// Only local hour, minute and second are compared and dates are ignored, so 23:00 on one
		// day compared with 01:00 on the next returns 1.
		int greater = 1;
		int biggerHour = bigger.getHour(), biggerMinute=bigger.getMinute(), biggerSecond=bigger.getSecond();
		int smallerHour = smaller.getHour(), smallerMinute=smaller.getMinute(), smallerSecond=smaller.getSecond();
		
		if(biggerHour>smallerHour){
			greater = 1;
		} else if (biggerHour<smallerHour) {
			greater = -1;
		} else { // same hour
			if(biggerMinute>smallerMinute){
				greater = 1;
			} else if (biggerMinute<smallerMinute) {
				greater = -1;
			} else { // same minute
				if(biggerSecond > smallerSecond){
					greater = 1;
				} else if (biggerSecond<smallerSecond) {
					greater = -1;
				} else {
					greater = 0;
				}
			}
		} 
		return greater;
	}
}
