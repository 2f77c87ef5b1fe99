/*
 * Holds integer request codes in a nested class so callers can refer to them by name.
 */
package com.callenix.agapimo.mini_erp.common;

public class Constants {
    public static class RequestCode {
        public static final int REQUEST_CODE_NAME_INPUT = 0x1001;
    }
}
