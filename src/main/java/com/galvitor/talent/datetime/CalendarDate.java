/*
 * Wraps a Calendar set to GMT and offers setters, adders, field readers, parsing and formatting
 * around one stored instant. Setters and add methods change the fields of that calendar. getYear,
 * getMonth, getDay and the other plain getters rebuild a default-zone calendar from the same
 * milliseconds on each call, so they report local wall-clock values, while the getStored methods
 * read the stored calendar's own fields. Constructors and parse calls with isGmt false read their
 * fields as default-zone time and store the resulting instant. Day-boundary helpers such as
 * dayStart return new objects and leave this one unchanged.
 */
package com.galvitor.talent.datetime;

import com.galvitor.talent.util.StringUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class CalendarDate implements Serializable {
	public static final int MILLIS_PER_MINUTE = 60 * 1000;
	public static final int MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;
	public static final int MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;
	public static final int MILLIS_PER_WEEK = 7 * MILLIS_PER_DAY;

	// 30 days and 365 days in millis; both exceed int, so they are long
	public static final long MILLIS_PER_MONTH = 30L * MILLIS_PER_DAY; 
	public static final long MILLIS_PER_YEAR = 365L * MILLIS_PER_DAY;
	
	public static final String GMT_ZONE_ID = "GMT";
	
	private static final long serialVersionUID = 100120110;
	/**
	 * Held by reference: the Calendar constructor stores the caller's object, so later changes
	 * through either side affect both, and its zone then need not be GMT.
	 */
	Calendar calendar;

	public CalendarDate() {
		calendar = Calendar.getInstance(TimeZone.getTimeZone(GMT_ZONE_ID));
	}

	public CalendarDate(Calendar calendar) {
		this.calendar = calendar; 
	}

	public CalendarDate(long millis) {
		calendar = Calendar.getInstance(TimeZone.getTimeZone(GMT_ZONE_ID));
		calendar.setTimeInMillis(millis);
	}

	/**
	 * month is 1 to 12 here and both branches subtract one for Calendar. With isGmt false the
	 * fields are set on a default-zone calendar and only its instant is copied, so 2014-12-15
	 * 08:00 in a UTC+8 zone is stored as 2014-12-15 00:00 GMT.
	 */
	public CalendarDate(int year, int month, int day, int hour, int minute, int second, boolean isGmt) {
		calendar = Calendar.getInstance(TimeZone.getTimeZone(GMT_ZONE_ID));
		if (isGmt) {
			setDateTime(year, month, day, hour, minute, second);
		} else {
			Calendar localCalendar = Calendar.getInstance(TimeZone.getDefault());
			localCalendar.set(Calendar.YEAR, year);
			localCalendar.set(Calendar.MONTH, month-1);
			localCalendar.set(Calendar.DAY_OF_MONTH, day);
			localCalendar.set(Calendar.HOUR_OF_DAY, hour);
			localCalendar.set(Calendar.MINUTE, minute);
			localCalendar.set(Calendar.SECOND, second);
			calendar.setTimeInMillis(localCalendar.getTimeInMillis());
		}
	}

	/**
	 * 
	 * @param format 2014-09-01
	 * @param isGmt false表示格式化为本地时间
	 */
	public CalendarDate(String format, boolean isGmt) {
		calendar = Calendar.getInstance(TimeZone.getTimeZone(GMT_ZONE_ID));
		parse(format, isGmt);
	}

	/**
	 * extract the local calendar from the calendar
	 * 
	 * @return
	 */
	public Calendar toLocalCalendar() {
		Calendar localCalendar = Calendar.getInstance(TimeZone.getDefault());
		localCalendar.setTimeInMillis(getMillis());
		return localCalendar;
	}


	/**
	 * 获取系统对象
	 * 
	 * @return
	 */
	public Calendar getCalendar() {
		return calendar;
	}

	/**
	 * Expects a 1-based month, unlike setMonth, which takes the zero-based Calendar value; fields
	 * not set here, such as milliseconds, keep their previous values.
	 */
	private void setDateTime(int year, int month, int day, int hour, int minute, int second) {
		setYear(year);
		setMonth(month - 1);
		setDay(day);
		setHour(hour);
		setMinute(minute);
		setSecond(second);
	}
	
	/**
	 * *********************************************************
	 * calendar related process
	 */
	public void setYear(int year) {
		calendar.set(Calendar.YEAR, year);
	}

	/**
	 * Takes the zero-based Calendar month, so 0 is January.
	 */
	public void setMonth(int month) {
		calendar.set(Calendar.MONTH, month);
	}

	public void setDay(int day) {
		calendar.set(Calendar.DAY_OF_MONTH, day);
	}

	public void setHour(int hour) {
		calendar.set(Calendar.HOUR_OF_DAY, hour);
	}

	public void setMinute(int minute) {
		calendar.set(Calendar.MINUTE, minute);
	}

	public void setSecond(int second) {
		calendar.set(Calendar.SECOND, second);
	}

	/**
	 * The add methods use Calendar.add on the stored calendar, so larger fields carry over: adding
	 * 1 day to Dec 31 gives Jan 1 of the next year.
	 */
	public void addYears(int years) {
		calendar.add(Calendar.YEAR, years);
	}

	public void addMonths(int months) {
		calendar.add(Calendar.MONTH, months);
	}

	public void addWeeks(int weeks) {
		calendar.add(Calendar.WEEK_OF_YEAR, weeks);
	}

	public void addDays(int days) {
		calendar.add(Calendar.DAY_OF_MONTH, days);
	}

	public void addHours(int hours) {
		calendar.add(Calendar.HOUR_OF_DAY, hours);
	}

	public void addMinutes(int minute) {
		calendar.add(Calendar.MINUTE, minute);
	}

	public void addSeconds(int second) {
		calendar.add(Calendar.SECOND, second);
	}

	/**
	 * Returns Calendar numbering for the default zone, where Sunday is 1 and Saturday is 7.
	 */
	public int getDayOfWeek() {
		Calendar localCalendar = Calendar.getInstance(TimeZone.getDefault());
		localCalendar.setTimeInMillis(getMillis());
		return (localCalendar.get(Calendar.DAY_OF_WEEK));
	}

	/**
	 * 
	 * @return roll back to monday : 1
	 */
	public int getIsoDayOfWeek() {
		// Monday (2) becomes 1 and Saturday (7) becomes 6, while Sunday (1), the only value below
		// MONDAY, becomes 7.
		int day = getDayOfWeek();
		if (day >= Calendar.MONDAY)
			day = day - 1;
		else    // Calendar.SUNDAY
			day = 7;

		return (day);
	}

	public int getYear() {
		Calendar localCalendar = Calendar.getInstance(TimeZone.getDefault());
		localCalendar.setTimeInMillis(getMillis());
		return localCalendar.get(Calendar.YEAR);
	}

	/**
	 * @return 2000-01-03 : 20000103, 2008-10-12 : 20081012
	 */
	public String getDateString() {
		// Joins default-zone fields, so the string can name a different day than the GMT date of
		// the same instant.
		return (getYearString() + getMonthString() + getDayString());
	}

	/**
	 * @return 2000, 2001, 2002, ...
	 */
	public String getYearString() {
		int year = getYear();
		String yearStr = Integer.toString(year);
		// Pads only years below 10, so year 5 gives 05 while year 123 stays 123.
		if (year < 10) {
			yearStr = "0" + yearStr;
		}
		return (yearStr);
	}

	/**
	 * return a value from 1 to 12
	 * 
	 * @return
	 */
	public int getMonth() {
		Calendar localCalendar = Calendar.getInstance(TimeZone.getDefault());
		localCalendar.setTimeInMillis(getMillis());
		// Calendar months count from 0, so adding 1 gives 1 to 12; getStoredMonth returns the raw
		// zero-based value.
		return localCalendar.get(Calendar.MONTH) + 1;
	}

	/**
	 * @return 01, 02, ..., 09, 10, 11, 12
	 */
	public String getMonthString() {
		int month = getMonth();
		String monthStr = Integer.toString(month);
		if (month < 10) {
			monthStr = "0" + monthStr;
		}
		return (monthStr);
	}

	/**
	 * example: February, max day = 29 August, max day = 31
	 * 
	 * @return the max day of current month
	 */
	public int getMaxDayOfMonth() {
		Calendar localCalendar = Calendar.getInstance(TimeZone.getDefault());
		localCalendar.setTimeInMillis(getMillis());
		// Uses the local month and year, so February gives 28 or 29 depending on the year.
		return localCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	public int getDay() {
		Calendar localCalendar = Calendar.getInstance(TimeZone.getDefault());
		localCalendar.setTimeInMillis(getMillis());
		return localCalendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * @return 01......31
	 */
	public String getDayString() {
		int day = getDay();
		String dayStr = Integer.toString(day);

		if (day < 10) {
			dayStr = "0" + dayStr;
		}
		return (dayStr);
	}

	public String getHourString() {
		int hour = getHour();
		String hourStr = Integer.toString(hour);

		if (hour < 10) {
			hourStr = "0" + hourStr;
		}
		return (hourStr);
	}

	public String getMinuteString() {
		int minute = getMinute();
		String minuteStr = Integer.toString(minute);

		if (minute < 10) {
			minuteStr = "0" + minuteStr;
		}
		return (minuteStr);
	}

	public int getHour() {
		Calendar localCalendar = Calendar.getInstance(TimeZone.getDefault());
		localCalendar.setTimeInMillis(getMillis());
		return localCalendar.get(Calendar.HOUR_OF_DAY);
	}

	public int getMinute() {
		Calendar localCalendar = Calendar.getInstance(TimeZone.getDefault());
		localCalendar.setTimeInMillis(getMillis());
		return localCalendar.get(Calendar.MINUTE);
	}

	public int getSecond() {
		Calendar localCalendar = Calendar.getInstance(TimeZone.getDefault());
		localCalendar.setTimeInMillis(getMillis());
		return localCalendar.get(Calendar.SECOND);
	}
	
	/**
	 * The getStored methods read the stored calendar's fields with no conversion to the default
	 * zone; that is GMT for every constructor except the one taking a Calendar.
	 */
	public int getStoredYear() {
		return calendar.get(Calendar.YEAR);
	}

	/**
	 * 四月的存储月为3，一月为0
	 * @return
	 */
	public int getStoredMonth() {
		return calendar.get(Calendar.MONTH);
	}
	
	public int getStoredMaxDay() {
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	public int getStoredDay() {
		return calendar.get(Calendar.DAY_OF_MONTH);
	}
	
	public int getStoredHour() {
		return calendar.get(Calendar.HOUR_OF_DAY);
	}

	public int getStoredMinute() {
		return calendar.get(Calendar.MINUTE);
	}

	public int getStoredSecond() {
		return calendar.get(Calendar.SECOND);
	}

	/**
	 * ********************************************** basic data type related
	 * process
	 */
	public boolean parse(String value, boolean isGmt) {
		// Returns true only when the part before the first space splits into three dash fields. On
		// null or empty input, or dashed text that does not split so, the calendar is left unchanged.
		boolean success = false;
		int year = 0;
		int month = 0;
		int day = 0;
		int hour = 0;
		int minute = 0;
		int second = 0;

		if (StringUtils.isEmpty(value)) {
			success = false;
		} else {
			// Year and month markers become dashes and day markers are dropped, so 2014年12月15日
			// 14:44 becomes 2014-12-15 14:44.
			value = value.replace("年", "-");
			value = value.replace("月", "-");
			value = value.replace("号", "");
			// Weekday prefixes are removed before the lone 日 is, because the Sunday forms end in 日
			// and would otherwise lose only that character and leave the rest behind.
			value = value.replace("周一 ", "");
			value = value.replace("周二 ", "");
			value = value.replace("周三 ", "");
			value = value.replace("周四 ", "");
			value = value.replace("周五 ", "");
			value = value.replace("周六 ", "");
			value = value.replace("周日 ", "");
			value = value.replace("星期一 ", "");
			value = value.replace("星期二 ", "");
			value = value.replace("星期三 ", "");
			value = value.replace("星期四 ", "");
			value = value.replace("星期五 ", "");
			value = value.replace("星期六 ", "");
			value = value.replace("星期日 ", "");
			value = value.replace("日", "");
			
			// Text without any dash is taken as epoch milliseconds; that branch sets the instant
			// but leaves success false.
			if (value.indexOf("-")>=0) {
				// 2014-12-15 14:44:30
				String datetime[] = null;
				String subDateTime[] = null;
				try {
					// The first space-separated part holds the date and the second, if present,
					// the time.
					datetime = value.split(" ");
					if (datetime.length>0) {
						subDateTime = StringUtils.split(datetime[0], '-');
						if (subDateTime.length == 3) {
							year = StringUtils.toInt( subDateTime[0], 0);
							month = StringUtils.toInt(subDateTime[1], 0);
							day = StringUtils.toInt(subDateTime[2], 0);
							success = true;
						}

						if (datetime.length>1) {
							subDateTime = StringUtils.split(datetime[1], ':');
							// Time needs at least hour and minute, and seconds are optional, so
							// 14:44 gives 14, 44 and 0; a single field leaves all three at 0.
							if (subDateTime.length >= 2) {
								hour = StringUtils.toInt(subDateTime[0], 0);
								minute = StringUtils.toInt(subDateTime[1], 0);
								if (subDateTime.length >= 3) {
									second = StringUtils.toInt(subDateTime[2], 0);
								}
							}
						}
					}
				} catch (NumberFormatException ex2) {
					System.err.println(ex2.getMessage());
					second = 0;
				}

				
				// now set the date and time
				if (success && isGmt) {
					setDateTime(year, month, day, hour, minute, second);
				} else if (success) {
					Calendar localCalendar = Calendar.getInstance(TimeZone.getDefault());
					localCalendar.set(Calendar.YEAR, year);
					localCalendar.set(Calendar.MONTH, month-1);
					localCalendar.set(Calendar.DAY_OF_MONTH, day);
					localCalendar.set(Calendar.HOUR_OF_DAY, hour);
					localCalendar.set(Calendar.MINUTE, minute);
					localCalendar.set(Calendar.SECOND, second);
					calendar.setTimeInMillis(localCalendar.getTimeInMillis());
				}
			}
			else {
				setMillis(StringUtils.toLong(value, 0L));
			}
		}

		return success;
	}

	public static CalendarDate now() {
		return new CalendarDate();
	}

	/**
	 * get milli seconds in GreenWich timezeon
	 * 
	 * @return
	 */
	public long getMillis() {
		return calendar.getTimeInMillis();
	}
	
	/**
	 * set the time of the calendar, in milliseconds
	 * 
	 * @param millis
	 */
	public void setMillis(long millis) {
		this.calendar.setTimeInMillis(millis);
	}

	/**
	 * 将对象转换为本地日期毫秒数
	 * 
	 * @return
	 */
	public long getLocalMillis() {
		// Setting the millis on a default-zone calendar changes only how its fields read, not the
		// instant, so this returns the same value as getMillis.
		return toLocalCalendar().getTimeInMillis();
	}

	@Override
	public String toString() {
		// Default-zone time with milliseconds, such as 2014-12-15 14:44:30 123.
		return formatWithMillis();
	}

	/**
	 * 格式化这个时间
	 * 
	 * @param p_format
	 *            这个时间的格式
	 * @return
	 */
	public String formatGmt(String p_format) {
		// A new SimpleDateFormat is built per call and given the zone explicitly, so the same
		// instant prints as GMT here and as default-zone time in formatLocal.
		SimpleDateFormat sdf = new SimpleDateFormat(p_format);
		sdf.setTimeZone(TimeZone.getTimeZone(GMT_ZONE_ID));
		return sdf.format(calendar.getTime());
	}
	
	public String formatGmtDateTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		return sdf.format(calendar.getTime());
	}
	
	/**
	 * 格式化这个时间为本地时间
	 * 
	 * @param p_format
	 *            这个时间的格式
	 * @return
	 */
	public String formatLocal(String p_format) {
		SimpleDateFormat sdf = new SimpleDateFormat(p_format);
		sdf.setTimeZone(TimeZone.getDefault());
		return sdf.format(calendar.getTime());
	}

	/**
	 * 格式化这个时间，yyyy-MM-dd HH:mm:ss SSS
	 * 
	 * @return
	 */
	public String formatWithMillis() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
		sdf.setTimeZone(TimeZone.getDefault());
		return sdf.format(calendar.getTime());
	}

	/**
	 * 返回该日起始时间
	 * @return
	 */
	public CalendarDate dayStart() {
		// Builds midnight in the default zone from the date fields of the default zone.
		return new CalendarDate(getYear(), getMonth(), getDay(), 0, 0, 0, false);
	}

	/**
	 * 返回次日起始时间
	 * @return
	 */
	public CalendarDate nextDayStart() {
		// The lenient Calendar accepts hour 24 and rolls it to 00:00 of the next local day, so Dec
		// 31 gives Jan 1 of the next year.
		return new CalendarDate(getYear(), getMonth(), getDay(), 24, 0, 0, false);
	}

	public CalendarDate yesterdayStart() {
		// Relies on the same lenient rollover: on the 1st, day 0 becomes the last day of the
		// previous month.
		return new CalendarDate(getYear(), getMonth(), getDay()-1, 0, 0, 0, false);
	}

	public CalendarDate yesterdayEnd() {
		// The previous day at hour 24 rolls forward to 00:00 of the current local day, the same
		// instant as dayStart.
		return new CalendarDate(getYear(), getMonth(), getDay()-1, 24, 0, 0, false);
	}
	
	public boolean isLeapYear() {
		return DateUtils.isLeapYear(getYear());
	}

	public boolean isSameDay(CalendarDate date2) {
		// Compares default-zone year, month and day, so two instants can differ here even when
		// their GMT dates match.
		return getYear() == date2.getYear() && getMonth() == date2.getMonth() && getDay() == date2.getDay();
	}

	public boolean isMidnight() {
		// Checks local time to the second; milliseconds are ignored.
		return getHour() == 0 && getMinute() == 0 && getSecond() == 0; 
	}
	
	/**
	 * 偏移量，写为字符类似于-8h30m
	 * @param offset 
	 * @return
	 */
	public CalendarDate subtractOffset(String offset) {
		int hours=0, minutes=0;
		// Offsets without a dash leave hours and minutes at 0, so the result is a copy at the same
		// instant.
		if (offset.indexOf("-")>=0) {
			String result[] = null;
			String resultSub[] = null;
			try {
				// Limit -1 keeps a trailing empty field, so for -8h result[1] exists as an empty
				// minute field when it is read below.
				result = offset.split("h", -1);
				if (result.length>0) {
					resultSub = StringUtils.split(result[0], '-');
					if (resultSub.length==2) {
						// Hours come from the field after the dash, so the sign is dropped here
						// and the offset is subtracted below.
						hours = StringUtils.toInt(resultSub[1], 0);
						minutes = StringUtils.toInt(result[1].replace("m", ""), 0);
					}
				}
			} catch (NumberFormatException ex) {
				System.err.println(ex.getMessage());
			}
		}
		
		// For -8h30m this is (30 + 8*60)*60*1000 = 30,600,000 ms, and the returned copy is that
		// much earlier; this object is not changed.
		long offsetMillis = (minutes + hours*60)*60*1000;
		return new CalendarDate(getMillis()-offsetMillis);
	}
	
	/**
	 * 
	 * @param older 如果为null，则按零计算
	 * @return 负值表示这个日期比older更旧，正值则更新，0为相等
	 */
	public long millisBetween(CalendarDate older) {
		// A null argument acts as the epoch, so the result is this date's own millis.
		if (older==null) return getLocalMillis();	// 使旧日期为零计算
		
		return getLocalMillis() - older.getLocalMillis();
	}
 
}
