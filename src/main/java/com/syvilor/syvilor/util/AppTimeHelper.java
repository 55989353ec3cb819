/*
 * Turns a UTC date-time string into the same format in the device's default time zone; the
 * one-argument form uses "yyyy-MM-dd HH:mm:ss".
 */
package com.syvilor.syvilor.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class AppTimeHelper {

    public static String utcDateToLocalDate(String oldTime){
        return utcDateToLocalDate(oldTime,"yyyy-MM-dd HH:mm:ss");
    }

    public static String utcDateToLocalDate(String oldTime,String timeFormat){
        SimpleDateFormat utcFormat = new SimpleDateFormat(timeFormat);
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // Parsed as UTC, then formatted with a second formatter that has no zone set, so it
            // uses the device zone. Example: 22:30:00 UTC becomes 06:30:00 of the next day on a
            // device at UTC+8.
            Date date = utcFormat.parse(oldTime);
            long longTime =  date.getTime();
            SimpleDateFormat localeFormat = new SimpleDateFormat(timeFormat);

            String newTime =localeFormat.format(longTime);
            Log.e("AppTimeHelper", "oldTime:" + oldTime);
            Log.e("AppTimeHelper", "newTime:" + newTime);

            return newTime;
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached when parsing throws, including for null or badly formatted input, so callers get
        // "" instead of an exception.
        return "";
    }
}
