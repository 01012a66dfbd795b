/* Stand-in for the Bugtags SDK (a crash-report service that no registry serves): a plain stand-in that lets the app run. */
package com.bugtags.library;

/** The options the app starts the crash-report service with. */
public class BugtagsOptions {
    final boolean trackingCrashLog;

    private BugtagsOptions(boolean trackingCrashLog) {
        this.trackingCrashLog = trackingCrashLog;
    }

    public static class Builder {
        private boolean trackingCrashLog;

        public Builder trackingCrashLog(boolean tracking) {
            trackingCrashLog = tracking;
            return this;
        }

        public BugtagsOptions build() {
            return new BugtagsOptions(trackingCrashLog);
        }
    }
}
