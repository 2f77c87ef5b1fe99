package com.callenix.agapimo.mini_erp.models;

/**
 * history 테이블 한 행 (입출고 이력). proc_date 는 yyyyMMdd.
 */
public class History {
    public String gubun;
    public String proc_date;
    public String goods_code;
    public String goods_name;
    public String trade_code;
    public String trade_name;
    public String unit_price;
    public String qty;
    public String amount;
    public String remark;
    public String insert_date;
}
