/*
 * Turns millisecond timestamps and durations into display text with SimpleDateFormat and Calendar.
 * Formatting uses the device's default zone, except timeStrToSecond, which uses GMT.
 * getDateFromMillisecond and getSpaceTime place a time relative to now and give a relative label
 * or fall back to a date. Every method creates its own formatter, so no SimpleDateFormat is shared
 * between calls or threads.
 */
package com.melvoro.aibanclient.utils.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {

    private static final String TAG = "TimeUtil";
    public static final String MM_DD = "MM/dd";

    /**
     * Builds three bounds from the current time: today's midnight (calendar2), yesterday's
     * midnight (calendar3) and January 1 (calendar4). The checks run in order. Before January 1
     * gives yyyy-MM-dd, after today's midnight gives 今天, between the two midnights gives 昨天, and
     * any other time this year gives MM-dd.
     */
    public static String getDateFromMillisecond(Long millisecond) {
        Date date = null;
        try {
            date = new Date(millisecond);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //当前日历
        Calendar calendar1 = Calendar.getInstance();
        //今天零点
        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(Calendar.YEAR, calendar1.get(Calendar.YEAR));
        calendar2.set(Calendar.MONTH, calendar1.get(Calendar.MONTH));
        calendar2.set(Calendar.DAY_OF_MONTH, calendar1.get(Calendar.DAY_OF_MONTH));
        calendar2.set(Calendar.HOUR_OF_DAY, 0);
        calendar2.set(Calendar.MINUTE, 0);
        calendar2.set(Calendar.SECOND, 0);
        //昨天零点
        Calendar calendar3 = Calendar.getInstance();
        calendar3.set(Calendar.YEAR, calendar1.get(Calendar.YEAR));
        calendar3.set(Calendar.MONTH, calendar1.get(Calendar.MONTH));
        // On the 1st of a month, day 0 relies on Calendar's default lenient mode to roll back to
        // the last day of the previous month.
        calendar3.set(Calendar.DAY_OF_MONTH, calendar1.get(Calendar.DAY_OF_MONTH) - 1);
        calendar3.set(Calendar.HOUR_OF_DAY, 0);
        calendar3.set(Calendar.MINUTE, 0);
        calendar3.set(Calendar.SECOND, 0);
        //今年年初
        Calendar calendar4 = Calendar.getInstance();
        calendar4.set(Calendar.YEAR, calendar1.get(Calendar.YEAR));
        calendar4.set(Calendar.MONTH, 0);
        calendar4.set(Calendar.DAY_OF_MONTH, 1);
        calendar4.set(Calendar.HOUR_OF_DAY, 0);
        calendar4.set(Calendar.MINUTE, 0);
        calendar4.set(Calendar.SECOND, 0);

        // calendar1 is switched to the input only after the three bounds have read the current
        // date from it.
        calendar1.setTime(date);
        //输入的日期在今年之前
        if (calendar1.before(calendar4)) {
            return new SimpleDateFormat("yyyy-MM-dd").format(date);
        }
        //输入的日期在今天零点之后
        else if (calendar1.after(calendar2)) {
            return "今天";
        } else if (calendar1.before(calendar2) && calendar1.after(calendar3)) {
            return "昨天";
        }
        return new SimpleDateFormat("MM-dd").format(date);
    }

    /**
     * This and the formatters below use the default locale and zone. They unbox the Long argument,
     * so passing null throws.
     */
    public static String getTimeFromMillisecond(Long millisecond) {
        return new SimpleDateFormat("HH:mm").format(new Date(millisecond));
    }

    public static String getDayFromMillisecond(Long millisecond) {
        return new SimpleDateFormat("MM-dd").format(new Date(millisecond));
    }

    public static String getDayOfYearFromMillisecond(Long millisecond) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millisecond));
    }

    public static String getDateTimeFromMillisecond(Long millisecond) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millisecond));
    }

    public static String getDateTime(Long millisecond, String timeFormat) {
        return new SimpleDateFormat(timeFormat).format(new Date(millisecond));
    }

    /**
     * 毫秒转化时分秒
     */
    public static String timeStrToSecond(Long ms) {
        try {
            SimpleDateFormat dateFormat = null;
            // From 3,600,000 ms up the pattern becomes HH:mm:ss, so 3,725,000 ms gives "01:02:05"
            // while 125,000 ms gives "02:05". GMT keeps the epoch-based Date from being shifted by
            // the device offset, and HH wraps after 24 hours.
            if (ms >= 1000 * 60 * 60) {
                dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            } else {
                dateFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            }

            String tvTitleOnClick = dateFormat.format(new Date(ms));
            return tvTitleOnClick;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String getSpaceTime(Long millisecond){
        Calendar calendar = Calendar.getInstance();
        Long currentMillisecond = calendar.getTimeInMillis();
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        int currentYear = calendar.get(Calendar.YEAR);

        Date date = new Date(millisecond);
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTime(date);
        int targetDay = targetCalendar.get(Calendar.DAY_OF_YEAR);
        int targetYear = targetCalendar.get(Calendar.YEAR);

        int spaceDay = currentDay - targetDay;
        // Whole seconds from the target to now; the value is negative when the target lies in the
        // future.
        Long spaceSecond = (currentMillisecond - millisecond) / 1000;

        LogUtil.d(TAG, "currentMillisecond = " + currentMillisecond);
        LogUtil.d(TAG, "millisecond = " + millisecond);

        LogUtil.d(TAG, "spaceSecond = " + spaceSecond);

        // The branches run in order. From one day ahead up to 59 s ago gives 刚刚, and 60 to 3599 s
        // gives minutes, e.g. 150 s gives "2分钟前". An hour or more on the same day of the year
        // gives hours, the previous day of the same year gives 昨天, and anything else gives MM-dd.
        if (spaceSecond >= -3600 * 24 && spaceSecond < 60) {
            return "刚刚";
        } else if (spaceSecond / 60 > 0 && spaceSecond / 60 < 60) {
            return spaceSecond / 60 + "分钟前";
        } else if (spaceSecond / 3600 > 0 && spaceDay == 0) {
            return spaceSecond / 3600 + "小时前";
        } else if (currentYear == targetYear && spaceDay == 1) {
            return "昨天";
        } else {
            return getDayFromMillisecond(millisecond);
        }
    }

    /**
     * Tests for the same day by comparing yyyy-MM-dd strings in the default zone.
     */
    public static boolean isToday(long targetTime){
        String currentTimeStr = getDayOfYearFromMillisecond(System.currentTimeMillis());
        String targetTimeStr = getDayOfYearFromMillisecond(targetTime);
        return currentTimeStr.equals(targetTimeStr);
    }
}
