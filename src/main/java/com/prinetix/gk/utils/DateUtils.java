package com.prinetix.gk.utils;

import java.util.Calendar;

/**
 * Fields of today's date.
 */
public class DateUtils {

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** Month of the year counted from 0 (January), as Calendar does. */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }
}
