package com.valsavio.android.beam;

import bolts.CancellationToken;
import bolts.Task;
import bolts.TaskCompletionSource;

import com.valsavio.android.Disposer;
import com.valsavio.android.metrics.GameDownloadMetricBuilder;
import com.valsavio.android.metrics.IMetricsLogger;
import com.valsavio.android.metrics.LatencyTimer;
import com.valsavio.android.metrics.MetricType;
import com.valsavio.android.metrics.MetricsManager;
import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.VFiles;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tracks a batch of DownloadFile objects as one unit and exposes a bolts Task that settles when
 * the batch ends. Files stay in mFilesToDownload until checkForFinished sees them completed and
 * moves them to the succeeded or faulted queue. Once that list empties, the task succeeds, fails
 * with a BeamDownloadException if any file faulted, or is cancelled if the token fired.
 * pollForNextFile hands out unstarted files and starts a latency timer on the first hand-out; the
 * settle step stops or cancels it while logging metrics. mFilesToDownload also serves as the lock
 * for the pending list.
 */
public class DownloadGroup implements IDownloadGroup {
  private static final Logger LOG = LoggerFactory.getLogger(DownloadGroup.class);
  private static final IMetricsLogger METRICS = MetricsManager.getMetricsLogger();

  private final ArrayList<DownloadFile> mFilesToDownload;
  private final AtomicBoolean mPaused = new AtomicBoolean(false);
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  private CancellationToken mCancellationToken;
  private TaskCompletionSource<Void> mCompletionSource = new TaskCompletionSource<>();
  private boolean mInternal;
  private String mName = "";
  private BlockingQueue<DownloadFile> mSucceededFiles;
  private BlockingQueue<DownloadFile> mFaultedFiles;
  private WeakReference<DownloadQueue> mParent;
  private final AtomicReference<LatencyTimer> mGameDownloadLatencyTimer = new AtomicReference<>();

  public DownloadGroup(Collection<DownloadFile> files) {
    int size = files.size();

    // An empty group's task succeeds at once, and its result queues are unbounded because there is
    // no count to size them by.
    if (size <= 0) {
      mFilesToDownload = new ArrayList<>();
      mSucceededFiles = new LinkedBlockingQueue<>();
      mFaultedFiles = new LinkedBlockingQueue<>();
      mCompletionSource.trySetResult(null);
    } else {
      mFilesToDownload = new ArrayList<>(files);
      // A capacity equal to the file count is enough because each file is in only one of the
      // pending list and the two result queues at a time.
      mSucceededFiles = new ArrayBlockingQueue<>(size);
      mFaultedFiles = new ArrayBlockingQueue<>(size);
    }
  }

  public static DownloadGroup buildSingletonGroup(DownloadFile file) {
    return new Builder().addFile(file).build();
  }

  public static Builder builder() {
    return new Builder();
  }

  public static DownloadGroup createEmpty() {
    return new DownloadGroup(Collections.<DownloadFile>emptyList());
  }

  private String getInternalName() {
    return StringUtils.getValueOrDefault(mName, "internal");
  }

  private GameDownloadMetricBuilder getMetricBuilder() {
    // Named groups that are not internal log as game downloads; internal or unnamed groups log as
    // beam downloads under their name or "internal".
    return !mInternal && !StringUtils.isNullOrEmpty(mName)
        ? GameDownloadMetricBuilder.gameDownload(mName)
        : GameDownloadMetricBuilder.beam(StringUtils.getValueOrDefault(mName, "internal"));
  }

  private String getSizeBlock() {
    String block = "size.1";

    // Buckets the total file count: 0 or 1 gives size.1 and 2 to 10 gives size.10; for example, 15
    // gives size.20, 250 gives size.500, and anything above 500 gives size.1000.
    if (size() < 2) {
      block = "size.1";
    } else if (size() <= 10) {
      block = "size.10";
    } else if (size() <= 20) {
      block = "size.20";
    } else if (size() <= 100) {
      block = "size.100";
    } else if (size() <= 500) {
      block = "size.500";
    } else {
      block = "size.1000";
    }

    return block;
  }

  public void cancel() {
    synchronized (mFilesToDownload) {
      // Pending files are dropped without reaching either result queue, so size() shrinks and
      // isCompleted() becomes true.
      mCompletionSource.trySetCancelled();
      mFilesToDownload.clear();
    }
  }

  boolean cancelDownloadDurationTimer() {
    LatencyTimer t = mGameDownloadLatencyTimer.get();
    // The compareAndSet lets only one caller take a given timer, so the cancel metric is logged at
    // most once per timer.
    if (t != null && mGameDownloadLatencyTimer.compareAndSet(t, null)) {
      t.cancel();
      return true;
    }
    return false;
  }

  void checkForFinished() {
    synchronized (mFilesToDownload) {
      // With nothing pending this does nothing; the task is settled only by the call that empties
      // the list, by cancel(), or at construction of an empty group.
      if (!mFilesToDownload.isEmpty()) {
        Iterator<DownloadFile> it = mFilesToDownload.iterator();
        while (it.hasNext()) {
          DownloadFile file = it.next();
          // Completed files leave the pending list and are sorted by outcome; files that are still
          // pending or executing stay.
          if (file.isCompleted()) {
            it.remove();
            if (file.isFaulted()) {
              mFaultedFiles.add(file);
            } else {
              mSucceededFiles.add(file);
            }
          }
        }

        // Cancellation wins over the outcome: the remaining files are discarded, and the cancel
        // metric is logged only if this call settled the task and took a running timer.
        if (mCancellationToken != null && mCancellationToken.isCancellationRequested()) {
          if (mCompletionSource.trySetCancelled()) {
            LOG.info("Download cancelled. {}", this);
            if (cancelDownloadDurationTimer()) {
              logCancelled();
            }
          }
          mFilesToDownload.clear();
        } else {
          if (mFilesToDownload.isEmpty()) {
            if (mFaultedFiles.isEmpty()) {
              // trySetResult and trySetError return false when the task is already settled, which
              // keeps the log line and the metric to one per task.
              if (mCompletionSource.trySetResult(null)) {
                LOG.info("Download completed successfully. {}", this);
                if (stopDownloadDurationTimer()) {
                  logSuccess();
                }
              }
            } else {
              BeamDownloadException e = new BeamDownloadException("Download error."
                  + getInternalName());

              if (mCompletionSource.trySetError(e)) {
                LOG.warn("Download failed. {}", this);
                if (stopDownloadDurationTimer()) {
                  logFailure(e);
                }
              }
            }
          }
        }
      }
    }
  }

  @Override
  public void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      // Dropping the parent first turns later moveToFront calls into no-ops.
      mParent = null;
      Disposer.dispose(mSucceededFiles);
      Disposer.dispose(mFaultedFiles);

      synchronized (mFilesToDownload) {
        Disposer.dispose(mFilesToDownload);
      }
    }
  }

  @Override
  public int filesDownloaded() {
    return mSucceededFiles.size();
  }

  @Override
  public int filesFailed() {
    return mFaultedFiles.size();
  }

  public Collection<IVFile> getDownloadedFiles() {
    // Returns an immutable empty list when nothing succeeded; otherwise only files that
    // VFiles.hasFile accepts are included, so the result can be shorter than filesDownloaded().
    List<IVFile> files = Collections.emptyList();
    if (!mSucceededFiles.isEmpty()) {
      files = new ArrayList<>(mSucceededFiles.size());
      for (DownloadFile df : mSucceededFiles) {
        IVFile file = df.getFile();
        if (VFiles.hasFile(file)) {
          files.add(file);
        }
      }
    }

    return files;
  }

  @Override
  @Nonnull
  public String getName() {
    return mName;
  }

  @Override
  public Task<Void> getTask() {
    return mCompletionSource.getTask();
  }

  @Override
  public boolean isCompleted() {
    synchronized (mFilesToDownload) {
      // True whenever nothing is pending, including after cancel() or for an empty group, so it
      // does not imply success; isFaulted() tells the outcomes apart.
      return mFilesToDownload.size() == 0;
    }
  }

  @Override
  public boolean isFaulted() {
    // Stays true until retry() drains the faulted queue.
    return mFaultedFiles.size() > 0;
  }

  @Override
  public boolean isPaused() {
    return mPaused.get();
  }

  void logAttempt() {
    METRICS.log(getMetricBuilder().attempt());
  }

  void logCancelled() {
    METRICS.log(getMetricBuilder().cancelled());
  }

  void logFailure(Throwable e) {
    METRICS.log(getMetricBuilder().failure(e));
  }

  void logSize() {
    if (size() != 0) {
      METRICS.log(getMetricBuilder().subkey(getSizeBlock()).build(MetricType.COUNT));
    }
  }

  void logSuccess() {
    METRICS.log(getMetricBuilder().success());
  }

  @Override
  public void moveToFront() {
    // Does nothing when no queue registered this group or the queue has been garbage collected;
    // DownloadQueue.moveToFront throws NoSuchElementException if the group is no longer in it.
    if (mParent != null) {
      DownloadQueue queue = mParent.get();
      if (queue != null) {
        queue.moveToFront(this);
      }
    }
  }

  @Override
  public void pause() {
    // Only stops pollForNextFile from handing out new files; files already handed out keep
    // running.
    mPaused.set(true);
  }

  /**
   * Returns an available DownloadFile object to execute. If all files in this group have been
   * started then null will be returned.
   * @return The available DownloadFile.
   */
  @Override
  public DownloadFile pollForNextFile() {
    // Settling first lets a group whose files have all completed report its outcome before the
    // empty check below returns null.
    checkForFinished();
    synchronized (mFilesToDownload) {
      if (mFilesToDownload.isEmpty()) {
        return null;
      } else {
        if (mCancellationToken != null && mCancellationToken.isCancellationRequested()) {
          return null;
        }

        if (!mPaused.get()) {
          // Files are offered in list order, and a returned file is returned again by later polls
          // until its state leaves PENDING.
          for (DownloadFile file : mFilesToDownload) {
            if (!file.isStarted()) {
              // A timer is installed only when none is running, so the attempt and size metrics
              // are logged on the first hand-out and again only after the timer was stopped or
              // cancelled, as after a retry.
              if (startDownloadDurationTimer()) {
                logAttempt();
                logSize();
              }

              return file;
            }
          }
        }

        return null;
      }
    }
  }

  void registerParent(DownloadQueue queue) {
    mParent = new WeakReference<>(queue);
  }

  @Override
  public void resume() {
    mPaused.set(false);
  }

  @Override
  public void retry() {
    if (isCompleted() && !mFaultedFiles.isEmpty()) {
      synchronized (mFilesToDownload) {
        // Each faulted file is reset to PENDING with zero attempts and put back on the pending
        // list.
        ArrayList<DownloadFile> failed = new ArrayList<>(mFaultedFiles.size());
        mFaultedFiles.drainTo(failed);
        for (DownloadFile file : failed) {
          file.reset();
        }
        mFilesToDownload.addAll(failed);
      }
      // A new completion source is needed because the old task is already settled; callers holding
      // the old task keep seeing its failure. Clearing the token keeps an earlier cancellation
      // from ending the retried run.
      mCompletionSource = new TaskCompletionSource<>();
      mCancellationToken = null;
    }
  }

  public void setCancellationToken(CancellationToken token) {
    mCancellationToken = token;
  }

  public void setInternal() {
    mInternal = true;
  }

  public void setName(String displayName) {
    mName = StringUtils.nullToEmpty(displayName);
  }

  @Override
  public int size() {
    synchronized (mFilesToDownload) {
      // Files dropped by cancellation are in none of these three, so they are no longer counted.
      return mFilesToDownload.size() + mFaultedFiles.size() + mSucceededFiles.size();
    }
  }

  boolean startDownloadDurationTimer() {
    return mGameDownloadLatencyTimer.compareAndSet(null,
        METRICS.latency(getMetricBuilder().duration()));
  }

  boolean stopDownloadDurationTimer() {
    // Works like cancelDownloadDurationTimer but calls stop() on the timer it takes instead of
    // cancel().
    LatencyTimer t = mGameDownloadLatencyTimer.get();
    if (t != null && mGameDownloadLatencyTimer.compareAndSet(t, null)) {
      t.stop();
      return true;
    }
    return false;
  }

  @Override
  public String toString() {
    return String.format("DownloadGroup{name=%s, size=%d, completed=%s, paused=%s, faulted=%d}",
        getInternalName(), size(), isCompleted(), isPaused(), filesFailed());
  }

  public static class Builder {
    private final LinkedList<DownloadFile> mFiles = new LinkedList<>();
    private CancellationToken mCancellationToken;
    private String mName;
    private boolean mInternal = false;

    Builder() { }

    public Builder addFile(DownloadFile file) {
      Guard.againstNull(file, "file");
      mFiles.add(file);
      return this;
    }

    public DownloadGroup build() {
      DownloadGroup group = new DownloadGroup(mFiles);

      if (mInternal) {
        group.setInternal();
      }
      group.setName(mName);
      group.setCancellationToken(mCancellationToken);
      // Settles the task at build time when every added file is already completed.
      group.checkForFinished();

      return group;
    }

    public Builder cancellationToken(CancellationToken token) {
      mCancellationToken = token;
      return this;
    }

    /**
     * Marks the group as internal, so its metrics are logged as a beam download
     * rather than a game download.
     * @return the Builder instance for the DownloadGroup.
     */
    public Builder internal() {
      mInternal = true;
      return this;
    }

    public Builder name(String displayName) {
      // Rejects a null or empty name; if name() is never called, setName turns the null into "".
      Guard.againstNullOrEmpty(displayName, "name");
      mName = displayName;
      return this;
    }
  }
}
