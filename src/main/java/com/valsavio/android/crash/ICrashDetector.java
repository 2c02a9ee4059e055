/*
 * Contract for crash-reporting backends; CrashDetection passes its static calls to one
 * implementation, which is NullCrashDetector by default.
 */
package com.valsavio.android.crash;

public interface ICrashDetector {
	void leaveBreadcrumb(CrashDetection.BreadcrumbTypes type, String format);
    void leaveBreadcrumb(String format);
    void sendError(Throwable throwable);
    void sendWarning(Throwable throwable);
    void setUserName(String name);
}
