package com.valsavio.android.beam;

import bolts.Task;

import com.valsavio.android.IDisposable;
import com.valsavio.android.beam.progress.DownloadProgress;

import rx.Observable;

public interface IGameDownloadProxy extends IDisposable {
    /**
     * Returns the name of the associated game.
     */
    String getGameName();

    /**
     * Checks whether the system is ready to play a game.
     * <p/>
     * If this method returns true, the game is ready and game details can be loaded.
     *
     * @return Observable that completes with value true if the game is ready or false otherwise.
     */
    @Deprecated
    Observable<Boolean> checkReady();

    /**
     * Checks whether a particular game is ready to play.
     *
     * @return A task that completes with true if the game is ready or false otherwise.
     */
    Task<Boolean> checkReadyAsync();

    /**
     * Starts the download process.
     */
    @Deprecated
    void start();

    /**
     * Drops the current download group and stops progress updates. Does nothing when no group is
     * held.
     */
    void cancel();

    /**
     * Returns the group already held or active under this game's name. A ready game yields an
     * empty group.
     */
    Task<IDownloadGroup> queueDownload();

    /**
     * Returns a notification with the current state of the game download.
     */
    Observable<DownloadProgress> progress();
}
