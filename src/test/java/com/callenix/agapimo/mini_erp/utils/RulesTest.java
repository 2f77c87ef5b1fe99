/*
 * Plain JUnit checks of the DateFormatUtils and StringUtils results that the screens depend on:
 * month stepping across a year boundary, conversions between dashed dates and digit-only dates or
 * numbers, and formatting and parsing of comma-grouped figures.
 */
package com.callenix.agapimo.mini_erp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 화면들이 기대는 날짜·수치 규칙 */
public class RulesTest {

    @Test
    public void monthsAcrossTheYearEnd() {
        // MyReceiver 의 이월: 2026-12 → 2027-01
        assertEquals("2027-01", DateFormatUtils.getNextYearMonthByYM("202612", 1));
        // 월 선택: 2027-01 부터 12개월
        List<String> picker = new ArrayList<String>();
        for (int i = 0; i < 12; i++) {
            // Offset 0 returns the same month in dashed form, and each later offset steps back one
            // month.
            picker.add(DateFormatUtils.getBeforeYearMonthByYM("202701", i));
        }
        assertEquals(Arrays.asList("2027-01", "2026-12", "2026-11", "2026-10", "2026-09", "2026-08",
                "2026-07", "2026-06", "2026-05", "2026-04", "2026-03", "2026-02"), picker);
        // An offset of 12 steps back exactly one year.
        assertEquals("2026-01", DateFormatUtils.getBeforeYearMonthByYM("202701", 12));
    }

    @Test
    public void tradeDatesAndProcDate() {
        // 입력 폼의 기본 날짜는 이번 달이어야 저장된다
        assertEquals(DateFormatUtils.getCurrentYYMM(), DateFormatUtils.getFileName().substring(0, 7));
        // The dashes are removed to give a yyyymmdd number, so numeric order matches date order
        // even across a year end.
        assertEquals(20261205L, DateFormatUtils.parseDateToLong2("2026-12-05"));
        assertTrue(DateFormatUtils.parseDateToLong2("2026-12-31") < DateFormatUtils.parseDateToLong2("2027-01-01"));
        // getGMTDate turns the digit-only form back into the dashed form.
        assertEquals("2026-12-05", DateFormatUtils.getGMTDate("20261205"));
    }

    @Test
    public void figuresAsStoredAndTyped() {
        assertEquals("4,500", StringUtils.convertFormat(1500 * 3.0));
        // A fractional part is kept, with comma grouping on the whole part.
        assertEquals("1,234.5", StringUtils.convertFormat(1234.5));
        assertEquals("-5,000", StringUtils.convertFormat(-5000));
        // 재고가 다 나가면 "0" (IssueActivity 가 "0" 과 비교한다)
        assertEquals("0", StringUtils.convertFormat(5 - 5.0));
        // 0 × −1.0 is negative zero, and it still formats as "0" with no sign.
        assertEquals("0", StringUtils.convertFormat(0 * -1.0));
        // (1000 + 500) / 3.0 × 3 comes back to exactly 1,500.
        assertEquals("1,500", StringUtils.convertFormat((1000 + 500) / 3.0 * 3));

        assertEquals(1234.5, StringUtils.convertDoubleFormated("1,234.5"), 0);
        // Empty and null both parse to 0.
        assertEquals(0, StringUtils.convertDoubleFormated(""), 0);
        assertEquals(0, StringUtils.convertDoubleFormated(null), 0);

        // Every space is removed, inner and trailing.
        assertEquals("품목코드", StringUtils.deleteBlank("품목 코드 "));
        assertTrue(StringUtils.isEmpty(""));
        assertTrue(StringUtils.isEmpty(null));
        assertFalse(StringUtils.isEmpty("0"));
    }
}
