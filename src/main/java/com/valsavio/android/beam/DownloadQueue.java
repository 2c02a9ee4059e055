package com.valsavio.android.beam;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps download groups in a list and serves files from them front to back, with mQueue locking
 * every access. Succeeded groups are removed from the list as it is scanned, while completed
 * faulted groups stay, so a group revived by DownloadGroup.retry() is served again from its old
 * position. DownloadGroup instances get a weak back-reference when added, so they can ask to move
 * to the front.
 */
public class DownloadQueue implements IDownloadQueue, Iterable<IDownloadGroup> {
  private static final Logger LOG = LoggerFactory.getLogger(DownloadQueue.class);

  private final LinkedList<IDownloadGroup> mQueue = new LinkedList<>();

  public void addGroup(IDownloadGroup group) {
    synchronized (mQueue) {
      mQueue.addLast(group);
    }

    // Registration happens outside the lock; other IDownloadGroup implementations are queued
    // without a back-reference and cannot ask to move forward.
    if (group instanceof DownloadGroup) {
      ((DownloadGroup)group).registerParent(this);
    }
  }

  /**
   * Gets a list of download groups.
   * @return
   *  A list of download groups that are neither completed nor paused.
   */
  public Collection<IDownloadGroup> getActiveGroups() {
    synchronized (mQueue) {
      if (mQueue.isEmpty()) {
        return Collections.emptyList();
      } else {
        LinkedList<IDownloadGroup> groups = new LinkedList<>();

        Iterator<IDownloadGroup> it = mQueue.iterator();
        while (it.hasNext()) {
          IDownloadGroup next = it.next();

          if (next.isCompleted()) {
            if (!next.isFaulted()) {
              it.remove();
              LOG.debug("Removed {}", next);
            }
          } else if (!next.isPaused()) {
            groups.add(next);
          }
        }

        return groups;
      }
    }
  }

  public boolean isEmpty() {
    synchronized (mQueue) {
      return mQueue.isEmpty();
    }
  }

  @Override
  public Iterator<IDownloadGroup> iterator() {
    synchronized (mQueue) {
      // Returns an iterator over a copy, so callers iterate without holding the lock and later
      // changes do not show through.
      return new ArrayList<>(mQueue).iterator();
    }
  }

  public void moveToFront(DownloadGroup group) {
    synchronized (mQueue) {
      if (mQueue.remove(group)) {
        mQueue.addFirst(group);
      } else {
        // Thrown when the group is not in this queue, for example after it succeeded and was
        // removed by a scan.
        throw new NoSuchElementException();
      }
    }
  }

  @Override
  public DownloadFile pollForNextFile() {
    synchronized (mQueue) {
      if (mQueue.isEmpty()) {
        return null;
      } else {
        Iterator<IDownloadGroup> iterator = mQueue.iterator();
        while (iterator.hasNext()) {
          IDownloadGroup next = iterator.next();

          if (next.isCompleted()) {
            if (!next.isFaulted()) {
              LOG.debug("Removed {}", next);
              iterator.remove();
            }
            continue;
          }

          if (!next.isPaused()) {
            // The group's own lock is taken while mQueue is held, so code holding a group's lock
            // must not wait for mQueue.
            DownloadFile f = next.pollForNextFile();
            if (f != null)
              return f;
          }
        }
        return null;
      }
    }
  }

  public int size() {
    synchronized (mQueue) {
      // Counts every group still in the list, including completed faulted ones.
      return mQueue.size();
    }
  }
}
