// Stand-in for the crash-reporting library's Crashlytics, which no registry serves: the exception
// is written to the device log instead of being sent to a reporting service.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "CrashReport";

    private Crashlytics() {
    }

    /**
     * Logs a caught exception with its stack trace.
     */
    public static void logException(Throwable throwable) {
        Log.e(TAG, "Caught exception", throwable);
    }
}
