package com.callenix.agapimo.mini_erp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 날짜 형식 변환. 재고 월 키와 월 선택은 "yyyy-MM", 입력 날짜는 "yyyy-MM-dd",
 * history.proc_date 는 yyyyMMdd 숫자.
 */
public class DateFormatUtils {

    /** 오늘 "yyyy-MM" */
    public static String getCurrentYYMM() {
        return new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date());
    }

    /** 오늘 "yyyy-MM-dd" */
    public static String getFileName() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** "yyyy-MM-dd" → yyyyMMdd 숫자 */
    public static long parseDateToLong2(String date) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
            return Long.parseLong(new SimpleDateFormat("yyyyMMdd", Locale.US).format(d));
        } catch (ParseException e) {
            return 0;
        }
    }

    /** yyyyMMdd → "yyyy-MM-dd" */
    public static String getGMTDate(String proc_date) {
        try {
            Date d = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(proc_date);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d);
        } catch (ParseException e) {
            return proc_date;
        }
    }

    /** "yyyyMM" 의 n 개월 뒤 "yyyy-MM" */
    public static String getNextYearMonthByYM(String yyyyMM, int n) {
        return addMonth(yyyyMM, n);
    }

    /** "yyyyMM" 의 n 개월 전 "yyyy-MM" */
    public static String getBeforeYearMonthByYM(String yyyyMM, int n) {
        return addMonth(yyyyMM, -n);
    }

    private static String addMonth(String yyyyMM, int n) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(yyyyMM.substring(0, 4)), Integer.parseInt(yyyyMM.substring(4, 6)) - 1, 1);
        c.add(Calendar.MONTH, n);
        return new SimpleDateFormat("yyyy-MM", Locale.US).format(c.getTime());
    }
}
