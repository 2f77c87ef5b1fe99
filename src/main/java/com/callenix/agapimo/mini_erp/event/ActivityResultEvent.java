/*
 * Bundles the three values of an activity result into one object so they can be posted as a single
 * event. There are no setters, so they stay as constructed; data may be null.
 */
package com.callenix.agapimo.mini_erp.event;

import android.content.Intent;

/**
 * MainActivity.onActivityResult 의 결과를 EventBus 로 전달한다.
 */
public class ActivityResultEvent {
    private int requestCode;
    private int resultCode;
    private Intent data;

    public ActivityResultEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
