package com.galvitor.talent.datetime;

/**
 * 定义时间持续的长度，在本框架中通过millis来定义
 */
public class TimeSpan {
	long millis;
	
	public TimeSpan() {
		millis = 0;
	}
	
	public TimeSpan(long millis) {
		this.millis = millis;
	}
	
	
	/**
	 * The value is start minus stop, so it is positive when start is later. If either date is null
	 * the value is 0.
	 */
	public TimeSpan(CalendarDate start, CalendarDate stop) {
		if (start!=null && stop!=null) {
			this.millis = (start.getMillis()-stop.getMillis());
		} else {
			millis = 0;
		}
	}
	
	/**
	 * start from the current time, and end at the stop time
	 * @param stop
	 */
	public TimeSpan(CalendarDate stop) {
		// Uses now as start, so the value is positive when stop is in the past.
		this(new CalendarDate(), stop);
	}
	
	@Override
	public String toString() {
		return "m_millis:" + millis;
	}
	
	public long getMillis() {
		return millis;
	}
}
