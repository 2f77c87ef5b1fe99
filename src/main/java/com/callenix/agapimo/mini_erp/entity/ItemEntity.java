/*
 * Pairs a menu label with an int drawable resource id; both stay at their defaults, null and 0,
 * until set.
 */
package com.callenix.agapimo.mini_erp.entity;

/**
 * 홈 메뉴 항목 (이름, 아이콘)
 */
public class ItemEntity {
    private String text;
    private int drawable;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }
}
