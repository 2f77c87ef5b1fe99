/*
 * Hosts the home and calculator tabs in R.id.container and relays activity results. Each menu tap
 * replaces the container's fragment with a new instance, so a tab's state is not kept when
 * switching. onActivityResult forwards every result as an ActivityResultEvent on the EventBus
 * singleton, and back presses go to BackPressCloseHandler.
 */
package com.callenix.agapimo.mini_erp.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.bottommenu.CalculatorFragment;
import com.callenix.agapimo.mini_erp.bottommenu.InventoryFragment;
import com.callenix.agapimo.mini_erp.common.EventBus;
import com.callenix.agapimo.mini_erp.db.DBExportImport;
import com.callenix.agapimo.mini_erp.event.ActivityResultEvent;

/**
 * 시작 화면: 홈(InventoryFragment)과 계산기(CalculatorFragment)를 하단 메뉴로 전환한다.
 */
public class MainActivity extends AppCompatActivity {

    private BackPressCloseHandler backPressCloseHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // 백업 파일 검사 오류를 보여 줄 액티비티
        new DBExportImport(this);
        // Back presses are routed to this handler instead of finishing the activity directly.
        backPressCloseHandler = new BackPressCloseHandler(this);

        findViewById(R.id.menu_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new InventoryFragment());
            }
        });
        findViewById(R.id.menu_calculator).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new CalculatorFragment());
            }
        });

        // On recreation the fragment manager restores the fragment that was showing, so only a
        // fresh start adds the home tab here.
        if (savedInstanceState == null) {
            showFragment(new InventoryFragment());
        }
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    // 결과는 EventBus 로 프래그먼트(계산기 색상 선택 등)에 전달한다.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EventBus.getInstance().post(new ActivityResultEvent(requestCode, resultCode, data));
    }

    @Override
    public void onBackPressed() {
        backPressCloseHandler.onBackPressed();
    }
}
