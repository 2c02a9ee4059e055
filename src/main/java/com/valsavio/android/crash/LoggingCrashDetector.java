/*
 * Writes crash-reporting calls to the SLF4J log instead of a remote service. Breadcrumbs go out at
 * info level, errors at error level and warnings at warn level, with the throwable's stack trace.
 */
package com.valsavio.android.crash;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoggingCrashDetector implements ICrashDetector {

    private static final Logger LOG = LoggerFactory.getLogger(LoggingCrashDetector.class);

    @Override
    public void leaveBreadcrumb(CrashDetection.BreadcrumbTypes type, String format) {
        // The type prints by its enum name inside the brackets, for example "Breadcrumb:
        // [NAVIGATION] opened settings".
        LOG.info("Breadcrumb: [{}] {}", type, format);
    }

    @Override
    public void leaveBreadcrumb(String format) {
        LOG.info("Breadcrumb: {}", format);
    }

    @Override
    public void sendError(Throwable throwable) {
        LOG.error("Crash", throwable);
    }

    @Override
    public void sendWarning(Throwable throwable) {
        LOG.warn("Crash", throwable);
    }

    @Override
    public void setUserName(String name) {
        // Not used
    }
}
