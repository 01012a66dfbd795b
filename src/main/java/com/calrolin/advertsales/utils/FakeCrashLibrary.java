package com.calrolin.advertsales.utils;

import android.util.Log;

/**
 * Where a crash-report library would be called; it reports nowhere and only writes the log.
 */
public final class FakeCrashLibrary {
    private static final String TAG = "FakeCrashLibrary";

    public static void log(int priority, String tag, String message) {
        // A null tag falls back to FakeCrashLibrary's own. priority is a Log constant such as
        // Log.WARN.
        Log.println(priority, tag == null ? TAG : tag, message);
    }

    public static void logError(Throwable t) {
        Log.e(TAG, "error", t);
    }

    public static void logWarning(Throwable t) {
        Log.w(TAG, "warning", t);
    }
}
