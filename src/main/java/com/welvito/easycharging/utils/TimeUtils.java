/*
 * Reformats a date string from one SimpleDateFormat pattern to another using the default locale,
 * and provides two common patterns as constants.
 */
package com.welvito.easycharging.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static final String TIME_YYYY_MM_DD = "yyyy-MM-dd";
    public static final String ALL_TIME = "yyyy-MM-dd HH:mm:ss";


    public static String toFormat(String di, String formatPattern, String NewformatPattern) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatPattern, Locale.getDefault());
            // Parsing into a Date and formatting again allows fields to be dropped, for example
            // from ALL_TIME to TIME_YYYY_MM_DD.
            Date date = simpleDateFormat.parse(di);
            SimpleDateFormat simpleDateFormatNew = new SimpleDateFormat(NewformatPattern, Locale.getDefault());
            return simpleDateFormatNew.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // When the input does not match formatPattern, the original string is returned
            // unchanged instead of throwing.
            return di;
        }
    }
}
