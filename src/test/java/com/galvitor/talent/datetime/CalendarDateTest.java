/*
 * Checks CalendarDate's construction, parsing, formatting and day arithmetic with the default zone
 * pinned to GMT+08:00, so local results are the same on any machine.
 */
package com.galvitor.talent.datetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs in a zone east of GMT (UTC+8, the app's own) whatever the machine's zone, and puts the
 * machine's zone back afterwards.
 */
public class CalendarDateTest {

	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

	private TimeZone machineZone;

	@Before
	public void setUp() {
		// The zone is saved before it is replaced; tearDown restores it because
		// TimeZone.setDefault affects the whole JVM.
		machineZone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(machineZone);
	}

	@Test
	public void gmtFieldsTakeAOneBasedMonth() {
		// Month 12 yields December, and parsing the same text in GMT mode gives the same instant.
		assertEquals("2014-12-15 14:44:30", new CalendarDate(2014, 12, 15, 14, 44, 30, true).formatGmt(DATE_TIME));
		assertEquals("2014-12-15 14:44:30", new CalendarDate("2014-12-15 14:44:30", true).formatGmt(DATE_TIME));
	}

	@Test
	public void parsesChineseDateAndWeekdayMarkers() {
		// Both 日 and 号 end the day, the weekday markers 星期日 and 周一 leave the date as written, and
		// a time without seconds reads as :00.
		assertEquals("2014-12-14 14:44:30", new CalendarDate("2014年12月14日 星期日 14:44:30", false).formatLocal(DATE_TIME));
		assertEquals("2014-12-15 08:05:00", new CalendarDate("2014年12月15号 周一 08:05", false).formatLocal(DATE_TIME));
	}

	@Test
	public void failedParseKeepsTheDate() {
		CalendarDate date = new CalendarDate(1000L);
		// A failed parse returns false and leaves the millis unchanged, in local and GMT mode
		// alike.
		assertFalse(date.parse("-1000", false));
		assertEquals(1000L, date.getMillis());
		assertFalse(date.parse("-1000", true));
		assertEquals(1000L, date.getMillis());
	}

	@Test
	public void dayBoundsAreLocalMidnightsInEarlyLocalHours() {
		// 03:00 local is 19:00 GMT of the day before.
		CalendarDate date = new CalendarDate(2014, 9, 1, 3, 0, 0, false);
		assertEquals("2014-09-01 00:00:00", date.dayStart().formatLocal(DATE_TIME));
		assertEquals("2014-09-02 00:00:00", date.nextDayStart().formatLocal(DATE_TIME));
		assertEquals("2014-08-31 00:00:00", date.yesterdayStart().formatLocal(DATE_TIME));
		// The end of yesterday is the same instant as the start of today.
		assertEquals("2014-09-01 00:00:00", date.yesterdayEnd().formatLocal(DATE_TIME));
		assertTrue(date.dayStart().isMidnight());
		assertFalse(date.isMidnight());
	}

	@Test
	public void subtractsTheHoursOfANegativeOffset() {
		CalendarDate date = new CalendarDate(100000000L);
		// -8h30m is 8 × 3600000 + 30 × 60000 = 30600000 ms and -8h is 28800000 ms; both are
		// subtracted from the instant.
		assertEquals(100000000L - 30600000L, date.subtractOffset("-8h30m").getMillis());
		assertEquals(100000000L - 28800000L, date.subtractOffset("-8h").getMillis());
	}

	@Test
	public void monthAndYearSpansAddUp() {
		// From the epoch, MILLIS_PER_MONTH reaches January 31 and MILLIS_PER_YEAR 1971-01-01, so
		// they span 30 and 365 days.
		assertEquals("1970-01-31", new CalendarDate(CalendarDate.MILLIS_PER_MONTH).formatGmt("yyyy-MM-dd"));
		assertEquals("1971-01-01", new CalendarDate(CalendarDate.MILLIS_PER_YEAR).formatGmt("yyyy-MM-dd"));
	}
}
