/*
 * Callback contract that receives a changed input value with its tag.
 */
package com.callenix.agapimo.mini_erp.impl;

public interface DataChangeListener {
    void dataModify(String viewTag, String inputValue, String extra);
}
