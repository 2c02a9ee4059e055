/*
 * Holds what a game card needs: colors, strings, the asset provider, the practice flag, the
 * category and the language. Because the constructor is private, a model is built only through the
 * nested Builder. The class has no setters, and validateGameCardModel combines the validation
 * checks of the three component objects.
 */
package com.valsavio.android.games.gamecards;

import com.valsavio.android.games.schema.GameCardColors;

public class GameCardModel {

    private GameCardColors mGameCardColors;
    private GameCardStrings mGameCardString;
    private GameCardAssetProvider mGameCardAssetProvider;
    private boolean mPracticeMode = false;
    private int mGameCategory;
    private String mGameLanguage;

    private GameCardModel(GameCardColors colors,
            GameCardStrings string,
            GameCardAssetProvider gameCardAssetProvider,
            boolean practice,
            int gameCategory,
            String gameLanguage) {
        mGameCardColors = colors;
        mGameCardString = string;
        mGameCardAssetProvider = gameCardAssetProvider;
        mPracticeMode = practice;
        mGameCategory = gameCategory;
        mGameLanguage = gameLanguage;
    }

    public GameCardAssetProvider getGameCardAssetProvider() {
        return mGameCardAssetProvider;
    }

    public GameCardColors getGameCardColors() {
        return mGameCardColors;
    }

    public GameCardStrings getGameCardStrings() {
        return mGameCardString;
    }

    public int getGameCategory() {
        return mGameCategory;
    }

    public String getGameLanguage() {
        return mGameLanguage;
    }

    public boolean isPracticeMode() {
        return mPracticeMode;
    }

    /**
     * The checks run in order (colors, strings, assets) and stop at the first false. A model built
     * without any of these three throws NullPointerException here instead of returning false,
     * because the Builder supplies no defaults.
     */
    public boolean validateGameCardModel() {
        return mGameCardColors.validateGameCardColors() && mGameCardString.validateGameCardStrings() &&
                mGameCardAssetProvider.validateGameCardAssets();
    }

    /**
     * Each setter returns the builder for chaining, and unset fields keep Java defaults (null,
     * false, 0). build can be called repeatedly, and each call returns a new model that shares the
     * same component references.
     */
    public static class Builder {

        private GameCardColors mGameCardColors;
        private GameCardStrings mGameCardString;
        private GameCardAssetProvider mGameCardAssetProvider;
        private boolean mPracticeMode = false;
        private int mGameCategory;
        private String mGameLanguage;

        public Builder() {

        }

        public GameCardModel build() {
            return new GameCardModel(mGameCardColors, mGameCardString, mGameCardAssetProvider, mPracticeMode,
                    mGameCategory, mGameLanguage);
        }

        public Builder colors(GameCardColors colors) {
            mGameCardColors = colors;
            return this;
        }

        public Builder gameCardAssetProvider(GameCardAssetProvider gameCardAssetProvider) {
            mGameCardAssetProvider = gameCardAssetProvider;
            return this;
        }

        public Builder gameCategory(int gameCategory) {
            mGameCategory = gameCategory;
            return this;
        }

        public Builder gameLanguage(String gameLanguage) {
            mGameLanguage = gameLanguage;
            return this;
        }

        public Builder practiceMode(boolean practice) {
            mPracticeMode = practice;
            return this;
        }

        public Builder strings(GameCardStrings string) {
            mGameCardString = string;
            return this;
        }

    }

}
