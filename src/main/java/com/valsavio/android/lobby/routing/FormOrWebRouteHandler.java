/*
 * Routes a request that names a form either to the native form screen or to the embedded browser
 * screen, depending on lobby settings. handleRoute asks buildComponent for a target.
 * buildComponent reads "formName", looks up the configured mode for it and, unless that mode is
 * HIDDEN, picks FormActivity when the mode is FORM and XWalkBrowserActivity otherwise. Both
 * lookups go through getLobbySettings, which fills the cached settings wrapper on first use. Every
 * route value is then copied into the launched intent as a string extra.
 */
package com.valsavio.android.lobby.routing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.valsavio.android.lobby.forms.FormActivity;
import com.valsavio.android.lobby.web.XWalkBrowserActivity;
import com.valsavio.android.routing.IRouteHandler;
import com.valsavio.android.routing.RouteValueDictionary;
import com.valsavio.android.settings.ILobbySettings;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.settings.ISettingsWrapper;
import com.valsavio.android.settings.ProfileItemMode;
import com.valsavio.android.settings.Settings;
import com.valsavio.android.startup.LazyStartable;

import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class FormOrWebRouteHandler implements IRouteHandler {

    /**
     * Cached settings wrapper. It stays null until the first getLobbySettings call; after that the
     * same wrapper is reused for every later lookup on this instance.
     */
    private ISettingsWrapper mSettings = null;
    private LazyStartable<ISettingsService> mLazySettingsService;

    @Inject
    public FormOrWebRouteHandler(LazyStartable<ISettingsService> lazySettingsService) {
        mLazySettingsService = lazySettingsService;
    }

    private ComponentName buildComponent(Activity activity, RouteValueDictionary iRouteValueDictionary) {
        String packageName = activity.getPackageName();
        String formName = getFormName(iRouteValueDictionary);
        // All three tests must pass. A null or empty name gives no component, and so does a name
        // whose mode resolves to HIDDEN, which includes any name other than the two known ones.
        // For example, "sessionhistory" with gameHistoryMode FORM gives FormActivity.
        if (formName != null && !formName.isEmpty() && getProfileItemModeFromFormName(formName) != ProfileItemMode.HIDDEN) {
            String className = useForm(formName)
                    ? FormActivity.class.getName()
                    : XWalkBrowserActivity.class.getName();
            return new ComponentName(packageName, className);
        }
        return null;
    }

    private ILobbySettings getLobbySettings() {

        if(mSettings == null) {
            mSettings = Settings.unwrap(mLazySettingsService.get());
        }

        return mSettings.getLobby();
    }

    /**
     * Names match case-insensitively, as in getProfileItemModeFromFormName. Unknown names return
     * false here, but buildComponent has already rejected them as HIDDEN before calling this.
     */
    private boolean useForm(String formName) {
        if (formName.equalsIgnoreCase("SessionHistory")) {
            return getLobbySettings().gameHistoryMode() == ProfileItemMode.FORM;
        } else if (formName.equalsIgnoreCase("ResponsibleGaming")) {
            return getLobbySettings().responsibleGamingMode() == ProfileItemMode.FORM;
        }

        return false;
    }

    /*package*/ String getFormName(RouteValueDictionary iRouteValueDictionary) {
        return iRouteValueDictionary.getAsString("formName");
    }

    /*package*/ ProfileItemMode getProfileItemModeFromFormName(String formName) {
        if (formName.equalsIgnoreCase("SessionHistory")) {
            return getLobbySettings().gameHistoryMode();
        } else if (formName.equalsIgnoreCase("ResponsibleGaming")) {
            return getLobbySettings().responsibleGamingMode();
        } else {
            // default to hidden to cover case for missing case for formName
            return ProfileItemMode.HIDDEN;
        }
    }

    @Override
    public boolean handleRoute(Activity activity, RouteValueDictionary iRouteValueDictionary) {
        ComponentName componentName = buildComponent(activity, iRouteValueDictionary);
        // A null component means the route is not handled, so false is returned and nothing is
        // started.
        if (componentName == null) {
            return false;
        }

        Intent intent = new Intent();
        intent.setComponent(componentName);
        // setFlags replaces any flags already on the intent. With CLEAR_TOP, Android closes the
        // activities above an existing instance of the target in the task instead of stacking a
        // new one on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Bundle extras = new Bundle();
        // Every route value, formName included, becomes a string extra, so the target activity
        // reads its inputs under the same keys the route used.
        if (iRouteValueDictionary.size() > 0) {
            Set<Map.Entry<String, String>> values = iRouteValueDictionary.entrySet();
            for (Map.Entry<String, String> value : values) {
                extras.putString(value.getKey(), value.getValue());
            }
        }
        intent.putExtras(extras);

        activity.startActivity(intent);
        return true;
    }

}
