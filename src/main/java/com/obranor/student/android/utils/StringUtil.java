package com.obranor.student.android.utils;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    private static final Pattern URL = Pattern.compile("https?://[^\\s\"'<>]+");

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Also counts the text "null" as empty.
     */
    public static boolean stringIsEmpty(String str) {
        return isEmpty(str) || "null".equals(str);
    }

    public static boolean isPhone(String str) {
        return str != null && str.matches("^1[3-9]\\d{9}$");
    }

    public static boolean isEmail(String str) {
        return str != null && str.matches("^[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");
    }

    /**
     * True when the whole text is one http(s) address.
     */
    public static boolean isUrl(String str) {
        return str != null && URL.matcher(str.trim()).matches();
    }

    /**
     * The first http(s) address inside the text, or "" when there is none.
     */
    public static String isUrl2(String str) {
        if (str == null) {
            return "";
        }
        Matcher matcher = URL.matcher(str);
        return matcher.find() ? matcher.group() : "";
    }

    /**
     * Whole days from date2 to date1 (negative when date1 is earlier).
     */
    public static long differentDaysByMillisecond(Date date1, Date date2) {
        return (date1.getTime() - date2.getTime()) / (1000L * 3600 * 24);
    }
}
