package com.callenix.agapimo.mini_erp.models;

/**
 * 제품 목록 한 줄 (GoodsViewHolder 가 표시).
 */
public class Goods {
    public String goods_code;
    public String goods_name;
    public String spec;
    public String unit;
    public String in_price;
    public String out_price;
}
