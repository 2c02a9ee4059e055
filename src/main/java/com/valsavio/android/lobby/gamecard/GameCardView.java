/*
 * Screen operations GameCardPresenter drives: cancel-button state, progress bar value and text,
 * splash or icon image, and revealing the content.
 */
package com.valsavio.android.lobby.gamecard;

import com.valsavio.android.lobby.jackpots.JackpotTickerView;
import com.valsavio.android.mvp.ActivityView;
import com.valsavio.android.vfs.IVFile;

public interface GameCardView extends JackpotTickerView, ActivityView {

	void enableCancelButton();
	void disableCancelButton();
	void setDownloadProgress(int progressValue, String progressText);
	void loadSplashScreen(IVFile file);
	void loadIconBitmap(IVFile file);
	void showContent();
}
