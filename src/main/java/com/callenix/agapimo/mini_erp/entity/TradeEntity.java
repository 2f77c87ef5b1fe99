/*
 * Holds one trades row with every column as a String, so phone numbers and IDs keep their exact
 * text, including leading zeros and separators. No field is validated or normalised here: setters
 * assign as given, and any field can be null until set. Callers map cursor columns to these fields
 * and read them back for display or for saving.
 */
package com.callenix.agapimo.mini_erp.entity;

/**
 * trades 테이블 한 행
 */
public class TradeEntity {
    private String trade_code;
    private String trade_name;
    private String address;
    private String tel;
    private String email;
    private String cell_phone;
    private String ceo_name;
    /**
     * business_id is free text; its format is not checked here.
     */
    private String business_id;
    /**
     * gubun is stored as given; no set of allowed values is enforced in this class.
     */
    private String gubun;
    /**
     * yesno keeps whatever flag text the row stored, unchecked.
     */
    private String yesno;
    private String remark;
    /**
     * Both dates are plain strings; nothing here parses them or sets them automatically on insert
     * or update.
     */
    private String insert_date;
    private String update_date;

    public String getTrade_code() {
        return trade_code;
    }

    public void setTrade_code(String trade_code) {
        this.trade_code = trade_code;
    }

    public String getTrade_name() {
        return trade_name;
    }

    public void setTrade_name(String trade_name) {
        this.trade_name = trade_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCell_phone() {
        return cell_phone;
    }

    public void setCell_phone(String cell_phone) {
        this.cell_phone = cell_phone;
    }

    public String getCeo_name() {
        return ceo_name;
    }

    public void setCeo_name(String ceo_name) {
        this.ceo_name = ceo_name;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public String getGubun() {
        return gubun;
    }

    public void setGubun(String gubun) {
        this.gubun = gubun;
    }

    public String getYesno() {
        return yesno;
    }

    public void setYesno(String yesno) {
        this.yesno = yesno;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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
