/*
 * Game launch metric builder that passes "searchgamelaunch" to its parent constructor;
 * gamelaunch(name) returns a new builder with the game name already set.
 */
package com.valsavio.android.metrics;

import javax.annotation.Nonnull;

public class SearchedGameLaunchMetricBuilder extends GameLaunchMetricBuilder {
    public SearchedGameLaunchMetricBuilder() {
        super("searchgamelaunch");
    }

    public static SearchedGameLaunchMetricBuilder gamelaunch(@Nonnull final String gameName) {
        SearchedGameLaunchMetricBuilder gameLaunchMetricBuilder = new SearchedGameLaunchMetricBuilder();
        gameLaunchMetricBuilder.gameName(gameName);
        return gameLaunchMetricBuilder;
    }
 }
