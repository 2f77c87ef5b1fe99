/*
 * Carries one month's stock figures for one product as plain strings. There is a quantity and an
 * amount for each of the base, in, inbad, out, outbad, change and end columns. An object can be
 * filled field by field after the empty constructor, or all at once through the full one.
 */
package com.callenix.agapimo.mini_erp.models;

/**
 * inventory 테이블 한 행 (월, 제품별 재고). *_amount 필드는 *_amt 컬럼에 대응한다.
 */
public class Stock {
    public String month;
    public String goods_code;
    public String goods_name;
    public String base_qty;
    public String base_amount;
    public String in_qty;
    public String in_amount;
    public String inbad_qty;
    public String inbad_amount;
    public String out_qty;
    public String out_amount;
    public String outbad_qty;
    public String outbad_amount;
    public String change_qty;
    public String change_amount;
    public String end_qty;
    public String end_amount;

    /**
     * Leaves every field null, and callers set the ones they need.
     */
    public Stock() {
    }

    /**
     * Parameters follow the field order, month first and end_amount last. Values are stored
     * exactly as given, with no parsing or number formatting.
     */
    public Stock(String month, String goods_code, String goods_name, String base_qty, String base_amount,
                 String in_qty, String in_amount, String inbad_qty, String inbad_amount,
                 String out_qty, String out_amount, String outbad_qty, String outbad_amount,
                 String change_qty, String change_amount, String end_qty, String end_amount) {
        this.month = month;
        this.goods_code = goods_code;
        this.goods_name = goods_name;
        this.base_qty = base_qty;
        this.base_amount = base_amount;
        this.in_qty = in_qty;
        this.in_amount = in_amount;
        this.inbad_qty = inbad_qty;
        this.inbad_amount = inbad_amount;
        this.out_qty = out_qty;
        this.out_amount = out_amount;
        this.outbad_qty = outbad_qty;
        this.outbad_amount = outbad_amount;
        this.change_qty = change_qty;
        this.change_amount = change_amount;
        this.end_qty = end_qty;
        this.end_amount = end_amount;
    }
}
