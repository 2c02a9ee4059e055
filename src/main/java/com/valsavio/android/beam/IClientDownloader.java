package com.valsavio.android.beam;

import bolts.Task;

import com.valsavio.android.IDisposable;

import rx.Observable;
import rx.Unit;

/**
 * Downloads client versions identified by ClientVersion. It is IDisposable, so dispose it when no
 * longer needed.
 */
public interface IClientDownloader extends IDisposable {

    /**
     * Downloads the specified version of the client.
     *
     * @param clientVersion ClientVersion of interest.
     */
    Task<Void> downloadAsync(ClientVersion clientVersion);

    /**
     * Observes the download status of a client. This Observable publishes a notification when
     * the client download has completed.
     *
     * @param clientVersion ClientVersion of interest.
     * @return Observable that publishes a notification when the client download completes.
     */
    Observable<Unit> observeDownload(ClientVersion clientVersion);

    void reset();

    /**
     * Checks whether the specified client version has been downloaded already.
     *
     * @param clientVersion ClientVersion of interest.
     * @return If true, the client has already been downloaded to the specified version.
     */
    boolean checkDownloaded(ClientVersion clientVersion);

    /**
     * Releases the most recently downloaded client.
     */
    void release();
}
