/*
 * Passes breadcrumbs, handled errors, warnings and the user name to the Bugsnag client through its
 * static API. Errors and warnings are reported with the matching Severity.
 */
package com.valsavio.android.crash;

import com.bugsnag.android.BreadcrumbType;
import com.bugsnag.android.Bugsnag;
import com.bugsnag.android.Severity;

import java.util.Collections;

public class BugsnagDetector implements ICrashDetector {

    @Override
    public void leaveBreadcrumb(
        CrashDetection.BreadcrumbTypes type, String message)
    {
        // The type is mapped by enum constant name, so every BreadcrumbTypes name must also exist
        // in Bugsnag's BreadcrumbType, or valueOf throws IllegalArgumentException. An empty
        // metadata map is attached.
        Bugsnag.leaveBreadcrumb
        (
            message, BreadcrumbType.valueOf(type.toString()),
            Collections.<String, String>emptyMap()
        );
    }

    @Override
    public void leaveBreadcrumb(String message) {
        Bugsnag.leaveBreadcrumb(message);
    }

    @Override
    public void sendError(Throwable throwable) {
        Bugsnag.notify(throwable, Severity.ERROR);
    }

    @Override
    public void sendWarning(Throwable throwable) {
        Bugsnag.notify(throwable, Severity.WARNING);
    }

    @Override
    public void setUserName(String message) {
        Bugsnag.setUserName(message);
    }
}
