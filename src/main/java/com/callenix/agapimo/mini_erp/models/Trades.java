package com.callenix.agapimo.mini_erp.models;

/**
 * 거래처 (trades 테이블). telephone 은 tel 컬럼에 대응한다.
 */
public class Trades {
    public String trade_code;
    public String trade_name;
    public String ceo_name;
    public String email;
    public String telephone;
    public String address;
    public String gubun;
    public String yesno;
    public String update_date;
}
