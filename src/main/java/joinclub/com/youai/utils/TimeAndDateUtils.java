/*
 * Formats and parses dates in three patterns: "yyyy-MM-dd", "MM-dd" and "yyyy-MM-dd HH:mm:ss".
 * Each call builds a new SimpleDateFormat, so no formatter is shared between threads. Parsing
 * methods throw ParseException on text that does not fit the pattern, and the millisecond
 * converters take the value as a decimal string. Day differences divide a millisecond gap by one
 * full day and truncate toward zero.
 */
package joinclub.com.youai.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期工具类
 * yMd: "yyyy-MM-dd"；Md: "MM-dd"；yMd2(缓存时间、搜索时间): "yyyy-MM-dd HH:mm:ss"
 */
public class TimeAndDateUtils {
    private static final String YMD = "yyyy-MM-dd";
    private static final String MD = "MM-dd";
    private static final String YMD2 = "yyyy-MM-dd HH:mm:ss";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static SimpleDateFormat format(String pattern) {
        // Uses the device's default time zone; only getDaySub overrides it.
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    public static String formatyMdDate(Date date) {
        return format(YMD).format(date);
    }

    public static String formatMdDate(Date date) {
        return format(MD).format(date);
    }

    public static String formatyMdDate2(Date date) {
        return format(YMD2).format(date);
    }

    public static Date parseyMdDate(String yMd) throws ParseException {
        return format(YMD).parse(yMd);
    }

    /**
     * "yyyy-MM-dd" 加减年、月、日
     */
    public static String addOrReduceDate(String yMd, int years, int months, int days) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseyMdDate(yMd));
        // Years, then months, then days are added in that order, which matters at month ends. For
        // example, "2020-01-31" plus 1 month gives "2020-02-29", and adding 1 day then gives
        // "2020-03-01".
        calendar.add(Calendar.YEAR, years);
        calendar.add(Calendar.MONTH, months);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return formatyMdDate(calendar.getTime());
    }

    /**
     * "MM-dd" 加减月、日（按今年计算）
     */
    public static String addOrReduceDate(String mdDate, int months, int days) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        // Prefixes the current year, so "02-29" stays February 29 only in a leap year. In other
        // years, lenient parsing rolls it to March 1.
        calendar.setTime(parseyMdDate(calendar.get(Calendar.YEAR) + "-" + mdDate));
        calendar.add(Calendar.MONTH, months);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return formatMdDate(calendar.getTime());
    }

    /**
     * 毫秒数 → "yyyy-MM-dd"
     */
    public static String stringToDateStr(String millis) {
        // Long.valueOf throws NumberFormatException for text that is not a whole number.
        return formatyMdDate(new Date(Long.valueOf(millis)));
    }

    /**
     * 毫秒数 → "yyyy-MM-dd HH:mm:ss"
     */
    public static String stringToDateStr2(String millis) {
        return formatyMdDate2(new Date(Long.valueOf(millis)));
    }

    /**
     * "yyyy-MM-dd" → 当天零点的毫秒数
     */
    public static String dateStrToString(String yMd) throws ParseException {
        // Midnight in the device's time zone, so the same date gives different millisecond values
        // in different zones.
        return String.valueOf(parseyMdDate(yMd).getTime());
    }

    /**
     * 比较两个"yyyy-MM-dd"日期：前者早返回负数，相同返回0，晚返回正数
     */
    public static int compareDate(String date1, String date2) throws ParseException {
        return parseyMdDate(date1).compareTo(parseyMdDate(date2));
    }

    /**
     * 比较两个"yyyy-MM-dd HH:mm:ss"时间
     */
    public static int compareDate2(String date1, String date2) throws ParseException {
        return format(YMD2).parse(date1).compareTo(format(YMD2).parse(date2));
    }

    /**
     * 两个"yyyy-MM-dd"日期相差的天数（to - from）
     */
    public static long getDaySub(String from, String to) throws ParseException {
        // 按UTC解析，避免夏令时造成的误差
        SimpleDateFormat sdf = format(YMD);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Both dates parse to UTC midnights, so the gap is an exact multiple of a day. For
        // example, from "2024-03-01" to "2024-03-04" gives 3, and swapping them gives -3.
        return (sdf.parse(to).getTime() - sdf.parse(from).getTime()) / DAY_MILLIS;
    }

    /**
     * 两个"yyyy-MM-dd HH:mm:ss"时间相差的整天数（to - from）
     */
    public static long getDaySub2(String from, String to) throws ParseException {
        // Integer division truncates toward zero. For example, from "2024-01-01 20:00:00" to
        // "2024-01-02 08:00:00" is 12 hours, which gives 0 days.
        return (format(YMD2).parse(to).getTime() - format(YMD2).parse(from).getTime()) / DAY_MILLIS;
    }
}
