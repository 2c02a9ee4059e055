package com.valsavio.android.crash;

public final class CrashDetection {

    private CrashDetection() {
		// Not instantiable.
	}

    /**
     * Starts as the no-op detector, so calls made before init are dropped without error.
     */
    private static ICrashDetector sDetector = NullCrashDetector.INSTANCE;

    /**
     * Initializes crash detection with the given detector.
     *
     * @param detector The detector.
     */
    public static void init(ICrashDetector detector) {
        // Replaces the detector for every later call. Passing null makes every later call throw
        // NullPointerException.
        sDetector = detector;
    }

    /**
     * Leaves a breadcrumb in the navigation area.
     *
     * @param type Type of the breadcrumb.
     * @param format Format information of the breadcrumb.
     */
    public static void leaveBreadcrumb(
        CrashDetection.BreadcrumbTypes type, String format)
    {
        sDetector.leaveBreadcrumb(type, format);
    }

    /**
     * Leaves a breadcrumb in the navigation area.
     *
     * @param format Format information of the breadcrumb.
     */
    public static void leaveBreadcrumb(String format) {
        sDetector.leaveBreadcrumb(format);
    }

    /**
     * Leaves a breadcrumb in the navigation area.
     *
     * @param format Format information of the breadcrumb.
     * @param args Arguments.
     */
    public static void leaveBreadcrumb(String format, Object ... args) {
        // Formats before forwarding, e.g. ("Opened %s", "Home") gives "Opened Home". A call with
        // only a string picks the one-argument overload, so a literal % is not treated as a format
        // code.
        sDetector.leaveBreadcrumb(String.format(format, args));
    }

    public static void sendError(Throwable throwable) {
        sDetector.sendError(throwable);
    }

    public static void sendWarning(Throwable throwable) {
	    sDetector.sendWarning(throwable);
    }

    public static void setUserName(String format) {
        sDetector.setUserName(format);
    }

    /**
     * Determines the different types of breadcrumbs.
     */
	public enum BreadcrumbTypes {
        /**
         * Leaves a new breadcrumb when you send log messages.
         */
        LOG,

        /**
         * A breadcrumb left manually.
         */
        MANUAL,

        /**
         * Leaves a new breadcrumb when you change activity in your Android app.
         */
        NAVIGATION,

        /**
         * Leaves a new breadcrumb when you launch a new process (for example to parse XML and
         * catch any OutOfMemoryErrors).
         */
        PROCESS,

        /**
         * Leaves a new breadcrumb when you send an HTTP request or an HTTP request completes
         * successfully.
         */
        REQUEST,

        /**
         * Leaves a new breadcrumb for any app lifecycle events, such as onStart, onStop, etc.
         */
        STATE,

        /**
         * Leaves a new breadcrumb when user information changes.
         */
        USER
    }
}
