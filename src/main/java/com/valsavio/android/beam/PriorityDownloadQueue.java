/*
 * Keeps download groups in three DownloadQueues, one per priority, and hands out files in strict
 * priority order. pollForNextFile tries high first, then medium, then low. Each added group wakes
 * the attached file downloader through signal, and attach registers this queue with that
 * downloader. Lookup, iteration and size all combine the three queues in the same high, medium,
 * low order. All queue access goes through methods or blocks synchronized on this instance.
 */
package com.valsavio.android.beam;

import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.NoSuchElementException;

/**
 * A <code>PriorityDownloadQueue</code> manages <code>IDownloadGroup</code>s
 * at different <code>DownloadPriority</code> levels. When this queue is polled
 * <code>DownloadFile</code>s will be returned depending on their priority.
 */
public class PriorityDownloadQueue implements IDownloadQueue, IPriorityDownloadQueue, Iterable<IDownloadGroup> {
	private final DownloadQueue
		mHighPriorityQueue = new DownloadQueue(),
		mMediumPriorityQueue = new DownloadQueue(),
		mLowPriorityQueue = new DownloadQueue();
	/**
	 * Stays null until attach is called. While it is null, adding a group sends no signal.
	 */
	private IFileDownloader mFileDownloader = null;

	@Override
	public void addGroup(final IDownloadGroup downloadGroup) {
		// A group added without a priority goes to the medium queue.
		addGroup(downloadGroup, DownloadPriority.MEDIUM);
	}

	@Override
	public void addGroup(final IDownloadGroup downloadGroup, final DownloadPriority downloadPriority) {
		Guard.againstNull(downloadGroup, "downloadGroup");

		synchronized (this) {
			// A null priority makes this enum switch throw NullPointerException before the default
			// case is reached.
			switch (downloadPriority) {
				case HIGH:
					mHighPriorityQueue.addGroup(downloadGroup);
					break;
				case MEDIUM:
					mMediumPriorityQueue.addGroup(downloadGroup);
					break;
				case LOW:
					mLowPriorityQueue.addGroup(downloadGroup);
					break;
				default:
					throw new IllegalArgumentException("Unknown priority. " + downloadPriority);
			}
		}

		// The signal is sent after the synchronized block ends, so this lock is released before
		// the downloader is woken.
		if (mFileDownloader != null) {
			mFileDownloader.signal();
		}
	}

	public void attach(final IFileDownloader fileDownloader) {
		mFileDownloader = fileDownloader;
		// Registration happens after the field is set, so a signal from a later addGroup reaches
		// this downloader.
		mFileDownloader.registerQueue(this);
	}

	@Override
	public IDownloadGroup findActiveDownloadByName(final String name) {
		IDownloadGroup foundDownload = null;

		// A null or empty name, or an empty queue, returns null without any scan.
		if (!StringUtils.isNullOrEmpty(name) && !isEmpty()) {
			for (final IDownloadGroup download : getActiveGroups()) {
				// The match ignores case and skips completed groups. The first match in high,
				// medium, low order wins.
				if (!download.isCompleted() && download.getName().equalsIgnoreCase(name)) {
					foundDownload = download;
					break;
				}
			}
		}

		return foundDownload;
	}

	/**
	 * Builds a new list ordered high, then medium, then low. When every queue is empty it returns
	 * Collections.emptyList, which cannot be modified.
	 */
	public synchronized Collection<IDownloadGroup> getActiveGroups() {
		final Collection<IDownloadGroup> activeGroups;

		if (isEmpty()) {
			activeGroups = Collections.emptyList();
		} else {
			final LinkedList<IDownloadGroup> temp = new LinkedList<IDownloadGroup>();
			activeGroups = temp;
			temp.addAll(mHighPriorityQueue.getActiveGroups());
			temp.addAll(mMediumPriorityQueue.getActiveGroups());
			temp.addAll(mLowPriorityQueue.getActiveGroups());
		}

		return activeGroups;
	}

	public synchronized boolean isEmpty() {
		return mHighPriorityQueue.isEmpty() && mMediumPriorityQueue.isEmpty() && mLowPriorityQueue.isEmpty();
	}

	@Override
	public synchronized Iterator<IDownloadGroup> iterator() {
		final LinkedList<Iterator<IDownloadGroup>> iterators = new LinkedList<Iterator<IDownloadGroup>>();

		// The three queue iterators are created while the lock is held. The returned iterator
		// walks them later, outside this method.
		iterators.add(mHighPriorityQueue.iterator());
		iterators.add(mMediumPriorityQueue.iterator());
		iterators.add(mLowPriorityQueue.iterator());

		return new Iterator<IDownloadGroup>() {
			private Deque<Iterator<IDownloadGroup>> pendingIterators = new ArrayDeque<Iterator<IDownloadGroup>>(iterators);

			@Override
			public boolean hasNext() {
				boolean hasMore = false;

				// Exhausted iterators are dropped from the front until one has more, so groups
				// come out high first, then medium, then low.
				while(!pendingIterators.isEmpty()) {
					if (pendingIterators.peek().hasNext()) {
						hasMore = true;
						break;
					}
					pendingIterators.poll();
				}

				return hasMore;
			}

			@Override
			public IDownloadGroup next() {
				if (!hasNext()) {
					throw new NoSuchElementException();
				}

				// The current iterator is taken off, advanced once and pushed back at the front,
				// so the next call continues in the same priority level.
				final Iterator<IDownloadGroup> iter = pendingIterators.poll();
				final IDownloadGroup result = iter.next();
				pendingIterators.offerFirst(iter);

				return result;
			}

			@Override
			public void remove() {
				throw new UnsupportedOperationException();
			}
		};
	}

	@Override
	public synchronized DownloadFile pollForNextFile() {
		// A lower-priority queue is polled only when every higher one returned null.
		DownloadFile downloadFile = mHighPriorityQueue.pollForNextFile();

		if (downloadFile == null) {
			downloadFile = mMediumPriorityQueue.pollForNextFile();
		}

		if (downloadFile == null) {
			downloadFile = mLowPriorityQueue.pollForNextFile();
		}

		return downloadFile;
	}

	public synchronized int size() {
		return mHighPriorityQueue.size() + mMediumPriorityQueue.size() + mLowPriorityQueue.size();
	}

}
