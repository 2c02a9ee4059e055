/*
 * Operations the game info presenter calls to show, hide or fill parts of the screen, using the
 * card colours, strings and asset files taken from the game card model.
 */
package com.valsavio.android.lobby.gameinfo;

import com.valsavio.android.games.gamecards.GameCardAssetProvider;
import com.valsavio.android.games.gamecards.GameCardStrings;
import com.valsavio.android.games.schema.GameCardColors;
import com.valsavio.android.mvp.ActivityView;
import com.valsavio.android.vfs.IVFilePath;

public interface GameInfoView extends ActivityView {
	void hideCategory();
	void hideEmptyStrings();
	void hideFeatures();
	void hideJackpot();
	void hidePlayForRealButton();
	void hideThumbnails();
	void setAsset(IVFilePath path, GameCardAssetProvider.FileInfo fileInfo);
	void setColors(GameCardColors colors);
	void setDefaultValues();
	void setStrings(GameCardStrings strings);
	void showPlayForRealButton();
}
