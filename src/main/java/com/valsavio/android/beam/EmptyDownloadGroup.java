/*
 * A download group with no files: it reports zero counts, counts as completed, is neither faulted
 * nor paused, and ignores every control call.
 */
package com.valsavio.android.beam;

import bolts.Task;

class EmptyDownloadGroup implements IDownloadGroup {
    /**
     * The one shared instance; the private constructor stops any other from being made.
     */
    public static final IDownloadGroup EMPTY = new EmptyDownloadGroup();

    private EmptyDownloadGroup() {
    }

    @Override
    public void dispose() {
    }

    @Override
    public int filesDownloaded() {
        return 0;
    }

    @Override
    public int filesFailed() {
        return 0;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public Task<Void> getTask() {
        // An already-finished task, so callers that wait on the group go on at once.
        return Task.forResult((Void)null);
    }

    @Override
    public boolean isCompleted() {
        return true;
    }

    @Override
    public boolean isFaulted() {
        return false;
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public void moveToFront() {
    }

    @Override
    public void pause() {
    }

    @Override
    public DownloadFile pollForNextFile() {
        // Null means no file is queued, so a caller polling this group gets nothing to run.
        return null;
    }

    @Override
    public void resume() {
    }

    @Override
    public void retry() {
    }

    @Override
    public int size() {
        return 0;
    }
}
