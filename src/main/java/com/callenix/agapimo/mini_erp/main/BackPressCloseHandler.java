package com.callenix.agapimo.mini_erp.main;

import android.app.Activity;
import android.widget.Toast;

import com.callenix.agapimo.mini_erp.R;

public class BackPressCloseHandler {
 
    private long backKeyPressedTime = 0;
    private Toast toast;
 
    private Activity activity;
 
    public BackPressCloseHandler(Activity context) {
        this.activity = context;
    }


    // 메인 화면의 백버튼 이벤트를 대신하여 처리하는 메소드
    // 현재 입력된 키를 기억하고 2초이내 다시 눌렸는지 비교하고
    // 2초 이내 다시 눌리면 전역 변수로 설정된 액티비티를 종료함

    public void onBackPressed() {

        // The first press always lands here because the stored time starts at 0. That sets toast
        // before the else branch can cancel it.
        if(System.currentTimeMillis() > backKeyPressedTime + 2000){

            backKeyPressedTime = System.currentTimeMillis();
            showGuide();

        }else if(System.currentTimeMillis() <= backKeyPressedTime + 2000){

            activity.finish();
            toast.cancel();
        }
    }

    // 종료 방법 안내용 토스트 메시지
    private void showGuide() {

        toast = Toast.makeText(activity, activity.getBaseContext().getResources().getString(R.string.msg22), Toast.LENGTH_SHORT);
        toast.show();
    }
}
