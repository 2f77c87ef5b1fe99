package com.callenix.agapimo.mini_erp.common;

import com.squareup.otto.Bus;

/**
 * 앱 전체에서 하나만 쓰는 otto Bus.
 */
public class EventBus {
    private static final Bus BUS = new Bus();

    public static Bus getInstance() {
        return BUS;
    }
}
