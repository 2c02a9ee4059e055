/*
 * Sends each crash-reporting call to a list of detectors, so several backends, for example logging
 * and Bugsnag, receive the same breadcrumbs, errors and user name. Detectors are called one after
 * another in constructor order. An exception thrown by one stops the call from reaching those
 * after it.
 */
package com.valsavio.android.crash;

import java.util.LinkedList;

public class CompositeCrashDetector implements ICrashDetector {

    /**
     * The LinkedList keeps constructor order. The no-argument constructor leaves it empty, so
     * every call does nothing.
     */
    private LinkedList<ICrashDetector> mCrashDetectors =
        new LinkedList<>();

    public CompositeCrashDetector() {
    }

    /**
     * Detectors are stored in argument order and duplicates are kept, so a detector passed twice
     * receives every call twice.
     */
    public CompositeCrashDetector(ICrashDetector ... crashDetectors) {
        if (crashDetectors.length > 0) {
            for (ICrashDetector crashDetector : crashDetectors) {
                mCrashDetectors.add(crashDetector);
            }
        }
    }

    @Override
    public void leaveBreadcrumb(
        CrashDetection.BreadcrumbTypes type, String message)
    {
        if (mCrashDetectors.size() > 0) {
            for (ICrashDetector crashDetector : mCrashDetectors) {
                crashDetector.leaveBreadcrumb(type, message);
            }
        }
    }

    @Override
    public void leaveBreadcrumb(String message) {
        if (mCrashDetectors.size() > 0) {
            for (ICrashDetector crashDetector : mCrashDetectors) {
                crashDetector.leaveBreadcrumb(message);
            }
        }
    }

    @Override
    public void sendError(Throwable throwable) {
        if (mCrashDetectors.size() > 0) {
            for (ICrashDetector crashDetector : mCrashDetectors) {
                crashDetector.sendError(throwable);
            }
        }
    }

    @Override
    public void sendWarning(Throwable throwable) {
        if (mCrashDetectors.size() > 0) {
            for (ICrashDetector crashDetector : mCrashDetectors) {
                crashDetector.sendWarning(throwable);
            }
        }
    }

    @Override
    public void setUserName(String message) {
        if (mCrashDetectors.size() > 0) {
            for (ICrashDetector crashDetector : mCrashDetectors) {
                crashDetector.setUserName(message);
            }
        }
    }
}
