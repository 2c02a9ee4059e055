/*
 * No-op detector that CrashDetection holds until init is called, so its static methods can run
 * before any backend is set up.
 */
package com.valsavio.android.crash;

public final class NullCrashDetector implements ICrashDetector {

    /**
     * One shared instance is enough because the class has no state; the private constructor stops
     * others from being created.
     */
    public static final ICrashDetector INSTANCE = new NullCrashDetector();

    private NullCrashDetector() {
        // Private constructor.
    }

    @Override
    public void leaveBreadcrumb(CrashDetection.BreadcrumbTypes type, String format) {
        // Do nothing.
    }

    @Override
    public void leaveBreadcrumb(String format) {
        // Do nothing.
    }

    @Override
    public void sendError(Throwable throwable) {
        // Do nothing.
    }

    @Override
    public void sendWarning(Throwable throwable) {
        // Do nothing.
    }

    @Override
    public void setUserName(String name) {
        // Do nothing
    }
}
