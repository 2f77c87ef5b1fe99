/*
 * Holds a schedule row's date and content as strings; nothing here parses the date, so matching or
 * ordering by day is left to callers.
 */
package com.callenix.agapimo.mini_erp.entity;

/**
 * schedule 테이블 한 행
 */
public class ScheduleEntity {
    private String sch_date;
    private String sch_content;

    public String getSch_date() {
        return sch_date;
    }

    public void setSch_date(String sch_date) {
        this.sch_date = sch_date;
    }

    public String getSch_content() {
        return sch_content;
    }

    public void setSch_content(String sch_content) {
        this.sch_content = sch_content;
    }
}
