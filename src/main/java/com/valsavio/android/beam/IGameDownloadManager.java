/*
 * Factory producing one download proxy for a given game.
 */
package com.valsavio.android.beam;

import com.valsavio.android.games.IGameInfo;

public interface IGameDownloadManager {
    IGameDownloadProxy create(IGameInfo game);
}
