package com.callenix.agapimo.mini_erp.main;

import android.graphics.Typeface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 차트 화면의 기반 클래스: 축과 값 글자에 쓰는 가는 글꼴 mTfLight 를 둔다.
 */
public abstract class DemoBase extends AppCompatActivity {

    protected Typeface mTfLight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTfLight = Typeface.create("sans-serif-light", Typeface.NORMAL);
    }
}
