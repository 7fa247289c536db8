package com.eltalin.bdsh.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtils {

    /** A time in milliseconds as "yyyy-MM-dd HH:mm". */
    public static String timeStamp2Date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }
}
