package com.valsavio.android.tracking.analytics.trackers;

/**
 * Facade used by app code. In ForwardingAnalyticsTracker, overloads without a level use level 0,
 * those without a value pass -1, and those without a label or variable pass null. Providers treat
 * -1 and null as "not given" and compare the level against their own threshold.
 */
public interface IAnalyticsTracker {
    /**
     * Represents the simplest possible analytics event tracking method, which supplies only
     * category and action. (Non-hierarchical event)
     * @param category Specifies the event category.
     * @param action Specifies the event action.
     */
    void event(String category, String action);

    /**
     * Represents the simplest possible analytics event tracking method, which supplies only
     * category and action. (Non-hierarchical event)
     * @param category Specifies the event category.
     * @param action Specifies the event action.
     * @param level The level to log the event at.
     */
    void event(String category, String action, int level);

    /**
     * Extended analytics event tracking method which allows us specify a pre-segmented dimension
     * for a given session. For example, we would use this method to segment event by language value
     * or user A/B conditions.
     * @param category Specifies the event category.
     * @param action Specifies the event action.
     * @param label Specifies an attribute for the event being tracked.
     */
    void event(String category, String action, String label);

    /**
     * Extended analytics event tracking method which allows us specify a pre-segmented dimension
     * for a given session. For example, we would use this method to segment event by language value
     * or user A/B conditions.
     * @param category Specifies the event category.
     * @param action Specifies the event action.
     * @param label Specifies an attribute for the event being tracked.
     * @param level The level to log the event at.
     */
    void event(String category, String action, String label, int level);

    /**
     * Extended analytics event tracking method which allows us to associate an arbitrary numeric
     * value with a specific segment being tracked.
     * For example, we might use this method to report average purchase price by store ID.
     * @param category Specifies the event category.
     * @param action Specifies the event action.
     * @param label Specifies an attribute for the event being tracked.
     * @param value A value associated with the event.
     */
    void event(String category, String action, String label, long value);

    /**
     * Extended analytics event tracking method which allows us to associate an arbitrary numeric
     * value with a specific segment being tracked.
     * For example, we might use this method to report average purchase price by store ID.
     * @param category Specifies the event category.
     * @param action Specifies the event action.
     * @param label Specifies an attribute for the event being tracked.
     * @param value A value associated with the event.
     * @param level The level to log the event at.
     */
    void event(String category, String action, String label, long value, int level);

    /**
     * Logs the current handler-path to the tracker using the provided name.
     * The handler path should be formatted as a UNIX-style path, as it
     * will be displayed as if it were a pathname. In most applications,
     * this will be the filename of the application binary, optionally qualified
     * by any artificial nodes used while navigating within the app.
     * Eg 'home/play/song1'
     *
     * @param screenName The name of the screen to log the view event for.
     */
    void screen(String screenName);

    /**
     * Logs the current handler-path to the tracker using the provided name.
     * The handler path should be formatted as a UNIX-style path, as it
     * will be displayed as if it were a pathname. In most applications,
     * this will be the filename of the application binary, optionally qualified
     * by any artificial nodes used while navigating within the app.
     * Eg 'home/play/song1'
     *
     * @param screenName The name of the screen to log the view event for.
     * @param level The level to log the event at.
     */
    void screen(String screenName, int level);

    /**
     * Represents a timing event for the current session.
     * @param category Specifies the category name for the timing events.
     * @param value Specifies the duration for event being timed.
     */
    void timing(String category, long value);

    /**
     * Represents a timing event for the current session.
     * @param category Specifies the category name for the timing events.
     * @param value Specifies the duration for event being timed.
     * @param level The level to log the event at.
     */
    void timing(String category, long value, int level);

    /**
     * Tracks timing events for performance analysis.
     * @param category Specifies the category name for the timing events.
     * @param variable (Optional) Specifies the name for the timing variable.
     * @param value Specifies the duration for event being timed.
     */
    void timing(String category, String variable, long value);

    /**
     * Tracks timing events for performance analysis.
     * @param category Specifies the category name for the timing events.
     * @param variable (Optional) Specifies the name for the timing variable.
     * @param value Specifies the duration for event being timed.
     * @param level The level to log the event at.
     */
    void timing(String category, String variable, long value, int level);
}
