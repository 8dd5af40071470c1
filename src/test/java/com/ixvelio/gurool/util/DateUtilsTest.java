/*
 * Checks DateUtils' parsing, formatting and age wording with the default time zone set to UTC and
 * the locale to US English, restoring both after each test so later tests in the same JVM see the
 * originals. Ages are built relative to the current clock through the ago helper.
 */
package com.ixvelio.gurool.util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

/**
 * The chat screens' time rules: server time stamps, minute gaps, and pretty ages and times (in a
 * UTC, US-English device).
 */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    private static final long MINUTE = 60_000L;
    private TimeZone zone;
    private Locale locale;

    @Before
    public void setUp() {
        // Saved before being overridden so tearDown can put them back.
        zone = TimeZone.getDefault();
        locale = Locale.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    @Test
    public void timeStampsParseAndFormat() {
        long t = DateUtils.getTime("2024-03-05T14:07:00.000Z");
        assertEquals(1709647620000L, t);
        // Text that doesn't parse, and null, both give 0 instead of throwing.
        assertEquals(0L, DateUtils.getTime("yesterday"));
        assertEquals(0L, DateUtils.getTime(null));
        assertEquals("2024-03-05T14:07:00.000Z", DateUtils.getTimeString(t));
        // In US English, 14:07 UTC prints in 12-hour form as 02:07 PM.
        assertEquals("Mar 05 02:07 PM", DateUtils.getTimeStamp(t));
        assertEquals("02:07 PM", DateUtils.getPrettyTime("2024-03-05T14:07:00.000Z", ""));
        // The first stamp is the later one: 09:00 to 13:01 is 4 × 60 + 1 = 241 minutes.
        assertEquals(241, DateUtils.diffMinutes("2024-03-05T13:01:00.000Z", "2024-03-05T09:00:00.000Z"));
    }

    @Test
    public void prettyAgesStepFromMinutesToYears() {
        // Two minutes less a second reads "1min", so partial units are dropped; in the other cases
        // the spare second keeps each age just past a whole unit, so the milliseconds between ago
        // and getPrettyTime can't change the result.
        assertEquals("1min", DateUtils.getPrettyTime(ago(2 * MINUTE - 1000)));
        assertEquals("59min", DateUtils.getPrettyTime(ago(59 * MINUTE + 1000)));
        assertEquals("5hrs", DateUtils.getPrettyTime(ago(5 * 60 * MINUTE + 1000)));
        assertEquals("3days", DateUtils.getPrettyTime(ago(3 * 1440 * MINUTE + 1000)));
        assertEquals("11month", DateUtils.getPrettyTime(ago(359 * 1440 * MINUTE + 1000)));
        assertEquals("1yrs", DateUtils.getPrettyTime(ago(365 * 1440 * MINUTE + 1000)));
    }

    private static String ago(long millis) {
        return DateUtils.getTimeString(System.currentTimeMillis() - millis);
    }
}
