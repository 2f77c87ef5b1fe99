/*
 * Holds one goods row as plain strings, including prices and both dates, so callers convert values
 * themselves. Setters assign without any checks, and every field stays null until set, so an unset
 * or empty column passes through unchanged.
 */
package com.callenix.agapimo.mini_erp.entity;

/**
 * goods 테이블 한 행
 */
public class GoodsEntity2 {
    private String goods_code;
    private String goods_name;
    private String spec;
    private String unit;
    /**
     * Prices are kept as text, not numbers; parse them before doing arithmetic, and expect null or
     * empty when a row has none.
     */
    private String in_price;
    private String out_price;
    private String remark;
    /**
     * yesno keeps whatever flag text the row stored; no allowed value is enforced here.
     */
    private String yesno;
    /**
     * Dates are strings in whatever format the writer used; nothing in this class parses, compares
     * or orders them.
     */
    private String insert_date;
    private String update_date;

    public String getGoods_code() {
        return goods_code;
    }

    public void setGoods_code(String goods_code) {
        this.goods_code = goods_code;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getIn_price() {
        return in_price;
    }

    public void setIn_price(String in_price) {
        this.in_price = in_price;
    }

    public String getOut_price() {
        return out_price;
    }

    public void setOut_price(String out_price) {
        this.out_price = out_price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getYesno() {
        return yesno;
    }

    public void setYesno(String yesno) {
        this.yesno = yesno;
    }

    public String getInsert_date() {
        return insert_date;
    }

    public void setInsert_date(String insert_date) {
        this.insert_date = insert_date;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }
}
