/*
 * Checks DateFormatUtils' conversions between date strings and millisecond timestamps, and its
 * range helpers for month, year, quarter and week. Expected values for the current month, quarter,
 * week and year are rebuilt from Calendar.getInstance and the system clock, so they do not depend
 * on the day the suite runs. The day helper formats a timestamp as a date-only string through
 * long2Str with false.
 */
package com.xy.manage.datepicker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

/** The date rules that the pages' month, quarter, week and year ranges rest on. */
public class DateFormatUtilsTest {

    @Test
    public void stringsAndTimestampsRoundTrip() {
        // false selects the date-only pattern and true the pattern with hours and minutes, as the
        // round trips here show.
        long t = DateFormatUtils.str2Long("2021-05-01", false);
        assertEquals("2021-05-01", DateFormatUtils.long2Str(t, false));
        assertEquals("2021-05", DateFormatUtils.long2Str02(t));
        assertEquals("2021-05-01 08:30", DateFormatUtils.long2Str(DateFormatUtils.str2Long("2021-05-01 08:30", true), true));
        // A field that holds no date yet gives 0
        assertEquals(0, DateFormatUtils.str2Long("", false));
    }

    @Test
    public void monthBoundsFollowTheCalendar() {
        assertEquals("2020-02-01", day(DateFormatUtils.getSupportBeginDayofMonth(2020, 2).getTime()));
        // 2020 is a leap year, so its February ends on the 29th, while 2021's ends on the 28th.
        assertEquals("2020-02-29", day(DateFormatUtils.getSupportEndDayofMonth(2020, 2).getTime()));
        assertEquals("2021-02-28", day(DateFormatUtils.getSupportEndDayofMonth(2021, 2).getTime()));
        assertEquals("2021-12-31", day(DateFormatUtils.getSupportEndDayofMonth(2021, 12).getTime()));
        // the month's end keeps its whole last day
        assertEquals("2021-12-31 23:59", DateFormatUtils.long2Str(DateFormatUtils.getSupportEndDayofMonth(2021, 12).getTime(), true));

        // now and today are read from the clock and give the expected values for the current month
        // and year.
        Calendar now = Calendar.getInstance();
        String today = day(System.currentTimeMillis());
        assertEquals(today.substring(0, 8) + "01", day(DateFormatUtils.getTimesMonthmorning().getTime()));
        // Only the day part, from index 8, is compared: 2021-02-28 gives 28, matched against the
        // month's actual maximum.
        assertEquals(String.valueOf(now.getActualMaximum(Calendar.DAY_OF_MONTH)), day(DateFormatUtils.getTimesMonthnight().getTime()).substring(8));
        assertEquals(today, day(DateFormatUtils.getToday().getTime()));
        assertEquals(now.get(Calendar.YEAR) + "-01-01", day(DateFormatUtils.getCurrYearFirst().getTime()));
        assertEquals(now.get(Calendar.YEAR) + "-12-31", day(DateFormatUtils.getCurrYearLast().getTime()));
    }

    @Test
    public void quarterAndWeekHoldToday() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // getCurrQuarter takes the quarter number as a string and returns the first and last day
        // of that quarter in the current year.
        assertArrayEquals(new String[]{year + "-01-01", year + "-03-31"}, DateFormatUtils.getCurrQuarter("1"));
        assertArrayEquals(new String[]{year + "-04-01", year + "-06-30"}, DateFormatUtils.getCurrQuarter("2"));
        assertArrayEquals(new String[]{year + "-10-01", year + "-12-31"}, DateFormatUtils.getCurrQuarter("4"));
        long today = DateFormatUtils.getToday().getTime();
        String[] quarter = DateFormatUtils.getCurrQuarter(DateFormatUtils.getQuarter());
        // Whatever quarter getQuarter reports must contain the timestamp from getToday.
        assertTrue(DateFormatUtils.str2Long(quarter[0], false) <= today && today <= DateFormatUtils.str2Long(quarter[1], false));

        Calendar first = DateFormatUtils.getFirstDayOfWeek(), last = DateFormatUtils.getLastDayOfWeek();
        // The week is checked as Monday through Sunday, with today falling between the two.
        assertEquals(Calendar.MONDAY, first.get(Calendar.DAY_OF_WEEK));
        assertEquals(Calendar.SUNDAY, last.get(Calendar.DAY_OF_WEEK));
        assertTrue(first.getTimeInMillis() <= today && today <= last.getTimeInMillis());
    }

    private static String day(long t) {
        return DateFormatUtils.long2Str(t, false);
    }
}
