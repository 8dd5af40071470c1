package com.ixvelio.gurool.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

public class DateUtils
{

    public static String getPrettyTime(String time)
    {
        try
        {
            // Shifts now by the device's zone offset before subtracting, so the result assumes the
            // parsed string was read as local wall-clock time.
            Date ntpCurrentTime = dateToUTC(new Date());

            // Seconds from the parsed time to now; a string that fails to parse gives epoch 0 from
            // getTime, so the age shows as many years rather than "---".
            long diff = (ntpCurrentTime.getTime() - getTime(time)) / 1000;
            Timber.d("Time Diff %s", String.valueOf(diff));

            // Each step truncates, so 119 seconds gives "1min" and 59 minutes gives "59min"; a
            // future time gives a negative count and always lands in the minutes branch.
            int timeComp = (int) (diff / 60);
            if (timeComp < 60) {
                // minutes
                return String.format("%smin", timeComp);
            }

            timeComp = timeComp / 60;
            if (timeComp < 24) {
                // hours
                return String.format("%shrs", timeComp);
            }

            timeComp = timeComp / 24;
            if (timeComp < 30) {
                // days
                return String.format("%sdays", timeComp);
            }

            // Months are taken as 30 days and years as 12 such months, so 365 days gives "1yrs"
            // and 359 days gives "11month".
            timeComp = timeComp / 30;
            if (timeComp < 12) {
                // months
                return String.format("%smonth", timeComp);
            }

            timeComp = timeComp / 12;
            return String.format("%syrs", timeComp);

        } catch (Exception ex)
        {
            Timber.e(ex);
            return "---";
        }
    }

    public static String getPrettyTime(String time, String formatString)
    {
        return getPrettyTime(getTime(time), formatString);
    }


    public static String getPrettyTime(long values, String formatString)
    {
        try
        {
            SimpleDateFormat format;
            if (!TextUtils.isEmpty(formatString))
            {
                format = new SimpleDateFormat(formatString);
            } else
            {
                // With no pattern given, the 12-hour clock with an AM/PM marker is used.
                format = new SimpleDateFormat("hh:mm aa");
            }

            // Adds the device zone offset to the instant before formatting in the default zone;
            // both steps apply the local offset.
            return format.format(dateFromUTC(new Date(values)));

        } catch (Exception ex)
        {
            Timber.e(ex);
        }
        return "---";
    }

    /**
     * Returns a date-time string representation of the Epoch.
     * @param  epoch  long value representing a time point
     * @return  String value representing time point
     */
    public static String getTimeStamp(long epoch)
    {
        return new SimpleDateFormat("MMM dd hh:mm aa").format(new Date(epoch));
    }

    /**
     * Returns the Epoch for a given serialized time-string.
     * @param time  serialized time-string
     * @return  long value representing time point
     */
    public static long getTime(String time)
    {
        try
        {
            // The trailing Z is a quoted literal, so the string is parsed in the device's default
            // zone rather than as UTC.
            SimpleDateFormat jdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            return jdf.parse(time).getTime();
        } catch (Exception ex)
        {
            Timber.e(ex);
        }

        // Zero is returned for null or unparsable input, so callers cannot tell it apart from the
        // epoch itself.
        return 0;
    }


    public static String getTimeString(long epoch)
    {
        try
        {
            SimpleDateFormat jdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            return jdf.format(new Date(epoch));
        } catch (Exception ex)
        {
            Timber.e(ex);
        }

        // An empty string stands for a failed format.
        return "";
    }

    public static Date dateFromUTC(Date date)
    {
        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = calendar.getTimeZone();
        // getOffset is taken at the given instant, so daylight saving in effect at that moment is
        // honoured.
        return new Date(date.getTime() + timeZone.getOffset(date.getTime()));
    }

    public static Date dateToUTC(Date date)
    {
        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = calendar.getTimeZone();
        return new Date(date.getTime() - timeZone.getOffset(date.getTime()));
    }

    /**
     * Returns the number of minutes between two given points in time.
     * @param  startTime  long value representing starting time point
     * @param  endTime    long value representing ending time point
     * @return  integer value representing minute difference
     */
    public static int diffMinutes(long startTime, long endTime)
    {
        try
        {
            long diff = (endTime - startTime)/1000;
            Timber.d("Time Diff %s", String.valueOf(diff));

            // The magnitude is returned, so argument order does not matter; the int cast truncates
            // spans beyond about 4000 years of minutes.
            return Math.abs((int) (diff/60));

        } catch (Exception ex)
        {
            Timber.e(ex);
            return 0;
        }
    }

    /**
     * Returns the integer number of days between two given points in time.
     * @param  startTime  long value representing starting time point
     * @param  endTime    long value representing ending time point
     * @return  integer value representing day difference
     */
    public static int diffDays(long startTime, long endTime)
    {
        // 1440 minutes per day; 2879 minutes counts as 1 day.
        return diffMinutes(startTime, endTime) / 1440;
    }

    /**
     * Returns the number of minutes between two given serialized time-strings.
     * @param  startTime  String value representing starting time point
     * @param  endTime    String value representing ending time point
     * @return  integer value representing minute difference
     */
    public static int diffMinutes(String startTime, String endTime)
    {
        return diffMinutes(getTime(startTime), getTime(endTime));
    }

    /**
     * Returns the integer number of days between two given serialized time-string points.
     * @param  startTime  String value representing starting time point
     * @param  endTime    String value representing ending time point
     * @return integer value representing day difference
     */
    public static int diffDays(String startTime, String endTime)
    {
        // Unparsable strings count as epoch 0, giving a huge day count instead of an error.
        return diffMinutes(startTime, endTime) / 1440;
    }


}
