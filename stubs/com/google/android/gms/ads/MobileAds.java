// Stand-in for the ads SDK (not served by any registry here): initialising does nothing and calls nothing outside.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
