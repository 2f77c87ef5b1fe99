package com.callenix.agapimo.mini_erp;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Makes the Robolectric host behave as the device the app was written for, for the tests and the
 * start alike (registered in robolectric.properties): toasts carry the default view with
 * android.R.id.message, external storage is mounted, and the app's data lies under
 * Environment.getDataDirectory()/data/<package> (ANDROID_DATA, set by the pom), where
 * DBExportImport looks for the database.
 */
public class DeviceHost {

    @Implements(Toast.class)
    public static class ToastWithView extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            Toast toast = ShadowToast.makeText(context, text, duration);
            TextView message = new TextView(context);
            message.setId(android.R.id.message);
            message.setText(text);
            toast.setView(message);
            return toast;
        }
    }

    @Implements(Application.class)
    public static class DeviceStorage extends ShadowApplication {
        @RealObject
        private Application application;

        @Implementation
        protected void onCreate() {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            Path link = new File(Environment.getDataDirectory(), "data/" + application.getPackageName()).toPath();
            try {
                Files.createDirectories(link.getParent());
                Files.deleteIfExists(link);
                Files.createSymbolicLink(link, new File(application.getApplicationInfo().dataDir).toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
