/*
 * Reports form views and form results to the analytics tracker as screen names prefixed with
 * "FORMVIEW:".
 */
package com.valsavio.android.lobby.forms;

import com.valsavio.android.tracking.analytics.AnalyticsManager;
import com.valsavio.android.tracking.analytics.trackers.IAnalyticsTracker;

class AnalyticsResponseHandler {
  private static IAnalyticsTracker tracker = AnalyticsManager.getTracker();

  public void trackScreen(String formName) {
    String format = "FORMVIEW:%s";
    tracker.screen(String.format(format, formName));
  }

  public void trackFormResult(String formName, int status) {
    String format = "FORMVIEW:%s%s";
    // Only status 0 (FORM_STATUS_SUCCESS) counts as success. For example, form "Olr" with status 3
    // is sent as "FORMVIEW:Olr_Failure".
    String suffix = status == FormConstants.FORM_STATUS_SUCCESS ? "_Success" : "_Failure";
    tracker.screen(String.format(format, formName, suffix));
  }
}
