/*
 * Formats and parses dates in the default locale and time zone. Each method builds its own
 * SimpleDateFormat, so no formatter is shared between calls. Parsing failures turn into null or
 * the unchanged input instead of exceptions.
 */
package com.MelneRel.wholesale.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the screens show and send them.
 */
public class DateUtils {

    /** Today as yyyy-MM-dd. */
    public static String getCurrentDate() {
        return getCurrentDateString("yyyy-MM-dd");
    }

    /** Now as yyyy-MM-dd HH:mm:ss. */
    public static String getCurrentDateTime() {
        return getCurrentDateString("yyyy-MM-dd HH:mm:ss");
    }

    public static String getCurrentDateString(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * Calendar carries the day back across month and year boundaries, so on the first of a month
     * this gives the last day of the previous month.
     */
    public static String getFormatYestoday(String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(c.getTime());
    }

    /** The date that text holds in the given pattern, or null when it does not parse. */
    public static Date getDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** Rewrites text from one pattern into another; text that does not parse is returned as is. */
    public static String getFormatDate(String fromPattern, String text, String toPattern) {
        Date date = getDate(text, fromPattern);
        // For example, a text with only a date given a pattern that also expects a time does not
        // parse, so the caller gets the original text back.
        return date == null ? text : new SimpleDateFormat(toPattern, Locale.getDefault()).format(date);
    }
}
