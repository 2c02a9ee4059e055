/*
 * Base class for a single download whose subclass supplies the work in onExecute, tracking
 * progress through DownloadState with atomic compare-and-set transitions. The expected order is
 * queued() (PENDING to QUEUED), then execute() (QUEUED to EXECUTING), then finished() or failed();
 * a call made from the wrong state throws UnsupportedOperationException. failed() counts attempts
 * and either returns the file to PENDING or ends it as FAULTED, and reset() restarts from PENDING.
 */
package com.valsavio.android.beam;

import com.valsavio.android.IDisposable;
import com.valsavio.android.util.Guard;
import com.valsavio.android.vfs.IVFile;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import okio.ByteString;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DownloadFile implements IDisposable {
  private static final Logger LOG = LoggerFactory.getLogger(DownloadFile.class);

  private final AtomicReference<DownloadState> mState = new AtomicReference<>(DownloadState.PENDING);
  private final AtomicInteger mRetryCount = new AtomicInteger(0);
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  private final ByteString mFileHash;
  private IVFile mFile = null;

  protected DownloadFile() {
    this(ByteString.EMPTY);
  }

  protected DownloadFile(ByteString fileHash) {
    // The no-argument constructor passes ByteString.EMPTY, so the hash is never null.
    mFileHash = Guard.againstNull(fileHash, "expectedHash");
  }

  @Override
  public void dispose() {
    if (mDisposed.compareAndSet(false, true)) {

    }
  }

  public void execute() throws InterruptedException, IOException {
    // The state change comes before onExecute, so a file that is not QUEUED throws without running
    // any work.
    executed();
    onExecute();
  }

  void executed() {
    if (!mState.compareAndSet(DownloadState.QUEUED, DownloadState.EXECUTING))
      throw new UnsupportedOperationException();
  }

  public void failed(int maxAttempts) {
    // Example with maxAttempts 3: the first two failures bring the count to 1 and 2 and return the
    // file to PENDING; the third brings it to 3 and marks it FAULTED.
    int attempt = mRetryCount.incrementAndGet();

    if (attempt < maxAttempts) {
      if (!mState.compareAndSet(DownloadState.EXECUTING, DownloadState.PENDING))
        throw new UnsupportedOperationException();
    } else {
      if (!mState.compareAndSet(DownloadState.EXECUTING, DownloadState.FAULTED))
        throw new UnsupportedOperationException();
    }
  }

  public void finished() {
    if (!mState.compareAndSet(DownloadState.EXECUTING, DownloadState.SUCCEEDED))
      throw new UnsupportedOperationException();
  }

  protected int getAttempt() {
    // One-based: before any failure this returns 1.
    return mRetryCount.get() + 1;
  }

  public IVFile getFile() { return mFile; }

  public ByteString getFileHash() { return mFileHash; }

  DownloadState getState() {
    return mState.get();
  }

  public boolean isCompleted() {
    DownloadState st = mState.get();
    return st == DownloadState.SUCCEEDED
        || st == DownloadState.FAULTED;
  }

  public boolean isFaulted() {
    return mState.get() == DownloadState.FAULTED;
  }

  public boolean isStarted() {
    // QUEUED already counts as started, so a queued file is no longer offered by
    // DownloadGroup.pollForNextFile.
    return mState.get() != DownloadState.PENDING;
  }

  protected abstract void onExecute() throws InterruptedException, IOException;

  void queued() {
    if (!mState.compareAndSet(DownloadState.PENDING, DownloadState.QUEUED))
      throw new UnsupportedOperationException();
  }

  public void reset() {
    // Unlike the other transitions, this sets the state whatever the current state is.
    mRetryCount.set(0);
    mState.set(DownloadState.PENDING);
  }

  void setFile(IVFile file) {
    mFile = file;
  }

  protected void setRetryCount(int count) {
    mRetryCount.set(count);
  }

  protected void setState(DownloadState state) {
    mState.set(state);
  }

  @Override
  public String toString() {
    return String.format("DownloadFile{state=%s, attempt=%d}", mState.get(), getAttempt());
  }
}
