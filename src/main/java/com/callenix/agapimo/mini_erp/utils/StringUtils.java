package com.callenix.agapimo.mini_erp.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 문자열과 수치 문자열 처리. 수량과 금액은 "1,234.5" 처럼 천 단위 구분자가 있는 문자열로 저장된다.
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** 공백을 모두 지운다 (라벨 비교용) */
    public static String deleteBlank(String str) {
        return str.replaceAll("\\s", "");
    }

    /** "1,234.5" → 1234.5, 빈 값은 0 */
    public static double convertDoubleFormated(String str) {
        if (isEmpty(str)) {
            return 0;
        }
        return Double.parseDouble(str.replaceAll(",", ""));
    }

    /** 1234.5 → "1,234.5", 4500.0 → "4,500", 0 → "0" */
    public static String convertFormat(double value) {
        String result = new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
        // -0.0 이나 반올림해서 0 이 되는 음수도 "0" 으로
        return result.equals("-0") ? "0" : result;
    }
}
