/*
 * Opened by the second button on the inventory home screen, this activity only shows the other1
 * layout.
 */
package com.callenix.agapimo.mini_erp.bottommenu;

import android.app.Activity;
import android.os.Bundle;

import com.callenix.agapimo.mini_erp.R;

public class OtherActivity1 extends Activity {

    public OtherActivity1() { super(); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other1);

    }
}
