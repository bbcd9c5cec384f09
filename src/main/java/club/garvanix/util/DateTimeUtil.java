/*
 * Parses and formats dates with SimpleDateFormat. parseDate reads "yyyy-MM-dd HH:mm:ss" text as
 * UTC, while the three format methods render an epoch-millisecond value in the device's default
 * time zone; each call builds its own formatter.
 */
package club.garvanix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateTimeUtil {

    public static Date parseDate(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Starts as the current time, so unparseable text yields "now" instead of null after the
        // stack trace is printed.
        Date parsedDate = new Date();

        try {
            parsedDate = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return parsedDate;
    }

    public static long getDiffInSeconds(Date date1, Date date2) {
        long difference = date2.getTime() - date1.getTime();
        // Subtracts date1 from date2, so the result is negative when date1 is later; toSeconds
        // truncates, e.g. 1999 ms gives 1.
        return TimeUnit.MILLISECONDS.toSeconds(difference);
    }

    public static Date convertTimestampToDate(long timeInMillis) {
        return new Date(timeInMillis);
    }

    public static String formatTimestamp(long timeInMillis) {
        Date date = convertTimestampToDate(timeInMillis);
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a");
        try {
            return dateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String formatTimestampStandard(long timeInMillis) {
        Date date = convertTimestampToDate(timeInMillis);
        // Yields fourteen digits, year to second, with no separators and a 24-hour clock;
        // ReferenceNumberUtil embeds it in reference numbers.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            return dateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String formatTimestampToStandardDate(long timeInMillis) {
        Date date = convertTimestampToDate(timeInMillis);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return dateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
