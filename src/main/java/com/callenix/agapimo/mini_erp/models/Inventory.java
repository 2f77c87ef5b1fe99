/*
 * Holds one row of the inventory table as a flat string array for display.
 */
package com.callenix.agapimo.mini_erp.models;

/**
 * 재고표(FamilyTable)의 한 줄. data 는 표의 16개 열 값을 순서대로 담는다.
 */
public class Inventory {
    /**
     * The constructor fixes the index order: 0 is goods code, 1 is name, then quantity and amount
     * pairs for base, in, inbad, out, outbad, change and end. That puts end_amount at index 15.
     */
    public String[] data;

    public Inventory(String goods_code, String goods_name, String base_qty, String base_amount,
                     String in_qty, String in_amount, String inbad_qty, String inbad_amount,
                     String out_qty, String out_amount, String outbad_qty, String outbad_amount,
                     String change_qty, String change_amount, String end_qty, String end_amount) {
        data = new String[] {goods_code, goods_name, base_qty, base_amount, in_qty, in_amount,
                inbad_qty, inbad_amount, out_qty, out_amount, outbad_qty, outbad_amount,
                change_qty, change_amount, end_qty, end_amount};
    }
}
