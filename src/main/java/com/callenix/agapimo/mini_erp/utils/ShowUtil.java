package com.callenix.agapimo.mini_erp.utils;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

public class ShowUtil {

    public static void toast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // A text toast has no view of its own when the system draws it; then it shows uncoloured.
        if (toast.getView() != null) {
            TextView v = toast.getView().findViewById(android.R.id.message);
            v.setTextColor(Color.YELLOW);
        }
        toast.show();
    }

    public static void toastErr(Context context, String msg)
    {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        if (toast.getView() != null)
            toast.getView().setBackgroundColor(Color.RED);
        toast.show();
    }
}
