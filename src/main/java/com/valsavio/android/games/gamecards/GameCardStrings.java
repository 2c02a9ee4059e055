/*
 * Captures a game's title and four text entries once, at construction, reading them from IGameInfo
 * under the keys jackpot, feature, description and category. The getters return them unchanged,
 * and validateGameCardStrings decides whether the set is usable.
 */
package com.valsavio.android.games.gamecards;

import com.valsavio.android.games.IGameInfo;

import javax.annotation.Nonnull;

public class GameCardStrings {

	private String mGameTitle;
	private String mJackpot;
	private String mGameFeatures;
	private String mGameDescription;
	private String mCategoryDescription;

	public GameCardStrings(@Nonnull IGameInfo iGameInfo) {
		mGameTitle = iGameInfo.getGameTitle();

		mJackpot = iGameInfo.getText("jackpot");
		mGameFeatures = iGameInfo.getText("feature");
		mGameDescription = iGameInfo.getText("description");
		mCategoryDescription = iGameInfo.getText("category");
	}

	public String getCategoryDescription() {
		return mCategoryDescription;
	}

	public String getGameDescription() {
		return mGameDescription;
	}

	public String getGameFeatures() {
		return mGameFeatures;
	}

	public String getGameTitle() {
		return mGameTitle;
	}

	public String getJackpot() {
		return mJackpot;
	}

	/**
	 * Returns false only when the title is null or empty; for example, a title of "" fails, while
	 * a title "Slots" with a null jackpot and description passes.
	 */
	public boolean validateGameCardStrings() {
		boolean retVal = true;

		// Only the game title is required.
		if(mGameTitle == null || mGameTitle.isEmpty()) {
			retVal = false;
		}

		return retVal;
	}
}
