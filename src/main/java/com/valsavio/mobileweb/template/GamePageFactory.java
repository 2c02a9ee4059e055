/*
 * Picks the GamePage subclass for a context by comparing its entry point with the type constants,
 * ignoring case.
 */
package com.valsavio.mobileweb.template;

import com.valsavio.android.util.StringUtils;

import javax.annotation.Nonnull;

/**
 * Chooses the page type to create.
 */
public class GamePageFactory {

    public static final String TYPE_LEGACY = "legacy";
    public static final String TYPE_V2 = "v2";
    public static final String TYPE_PLAY = "play";
    public static final String TYPE_EXTERNAL = "external";

    private boolean isSameType(String pageType, String target)
    {
        // A null or empty page type never matches.
        return StringUtils.hasValue(pageType) && pageType.equalsIgnoreCase(target);
    }

    public GamePage createPage(@Nonnull IPageContext context)
    {
        String pageType = context.getEntryPoint();
        // "external" gives ExternalGamePage, "play" and "v2" both give V2GamePage, and anything
        // else, including null and "legacy", gives LegacyGamePage.
        return isSameType(pageType, TYPE_EXTERNAL)
            ? new ExternalGamePage(context) :
                isSameType(pageType, TYPE_PLAY)
                ? new V2GamePage(context) : 
                    isSameType(pageType, TYPE_V2) 
                        ? new V2GamePage(context)
                        : new LegacyGamePage(context);                    
    }
}
