package com.callenix.agapimo.mini_erp.main;

import android.app.Activity;

/**
 * 입고/출고/반품/실사 입력 화면의 공통 부모 클래스
 */
public class BaseActivity extends Activity {
}
