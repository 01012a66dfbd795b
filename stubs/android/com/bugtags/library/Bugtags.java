/* Stand-in for the Bugtags SDK (a crash-report service that no registry serves): a plain stand-in that lets the app run. */
package com.bugtags.library;

import android.app.Application;
import android.util.Log;

/** Starting the crash-report service only notes it in the log: no report leaves the device. */
public class Bugtags {
    public static void start(String appKey, Application application, int invokeEvent, BugtagsOptions options) {
        Log.i("Bugtags", "crash reports are not sent (stand-in); tracking crash log: " + options.trackingCrashLog);
    }
}
