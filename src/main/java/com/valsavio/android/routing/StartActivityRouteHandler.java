/*
 * Route handler that starts one activity, named by class, in the calling activity's own package
 * and passes every route value along as a string extra.
 */
package com.valsavio.android.routing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.valsavio.android.util.Guard;

import java.util.Map;

import javax.annotation.Nonnull;

public class StartActivityRouteHandler implements IRouteHandler {
    private String mActivityClassName;
    /**
     * Intent flags, where 0 means none; setActivityFlags replaces the whole value rather than
     * adding bits.
     */
    private int mActivityFlags = 0;

    public StartActivityRouteHandler(Class<? extends Activity> activityClass) {
        this(activityClass.getName());
    }

    public StartActivityRouteHandler(@Nonnull String className) {
        this.mActivityClassName = Guard.againstNullOrEmpty(className, "activityClassName");
    }

    private void startActivity(Intent intent, Activity activity) {
        activity.startActivity(intent);
    }

    @Override
    public boolean handleRoute(Activity activity, RouteValueDictionary routeValues) {
        Intent intent = new Intent();
        // The component takes the calling activity's package name, so the target activity must
        // belong to that package.
        intent.setComponent(new ComponentName(activity.getPackageName(), this.mActivityClassName));
        intent.setFlags(this.mActivityFlags);
        Bundle extras = new Bundle();
        if (routeValues != null && routeValues.size() > 0) {
            for (Map.Entry<String, String> entry : routeValues.entrySet()) {
                extras.putString(entry.getKey(), entry.getValue());
            }
        }
        intent.putExtras(extras);
        startActivity(intent, activity);
        // Always true; a failure to start, such as ActivityNotFoundException, surfaces as an
        // exception instead of false.
        return true;
    }

    boolean hasFlag(int flag) {
        // True only when all bits of flag are set, so hasFlag(0) is always true.
        return (this.mActivityFlags & flag) == flag;
    }

    public StartActivityRouteHandler setActivityFlags(int flags) {
        this.mActivityFlags = flags;
        return this;
    }

    @Override
    public String toString() {
        return String.format("StartActivityRouteHandler{%s}", this.mActivityClassName);
    }
}
