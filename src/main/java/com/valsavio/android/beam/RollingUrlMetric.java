/*
 * Counts requests, successes and failures in a rolling time window split into equal-length
 * buckets. Each increment goes through getCurrentBucket. When time has passed the last bucket's
 * end, it appends buckets that each start where the previous one ended. When the gap exceeds the
 * whole window, it clears the ring and starts fresh at the current time. Buckets live in a ring
 * buffer whose state is swapped with compareAndSet. Only bucket creation is serialized, by
 * tryLock, so other threads keep counting into the last bucket instead of waiting.
 * getRollingAverage sums the newest buckets and divides by the bucket count it is given.
 */
package com.valsavio.android.beam;

import com.valsavio.android.util.Guard;
import com.valsavio.android.util.ITime;
import com.valsavio.android.util.SystemTime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RollingUrlMetric {

	private static final Logger LOG = LoggerFactory.getLogger(RollingUrlMetric.class);
	/**
	 * Returned by getRollingAverage while no bucket exists yet; it reports zero for every count.
	 */
	private static final IUrlMetric EMPTY_METRIC = new EmptyMetric();
	private static final int BUCKETS_FOR_ROLLING_AVERAGE = 5;

	/**
	 * Lets only one thread create buckets at a time. It is reentrant, which allows the recursive
	 * call after a reset to take it again.
	 */
	private ReentrantLock mNewBucketLock = new ReentrantLock();

	private final ITime mTime;
	private final int mTimeInMilliseconds;
	private final int mNumberOfBuckets;

	private final BucketCircularArray mBuckets;

	public RollingUrlMetric(final int timeInMilliseconds) {
		this(timeInMilliseconds, BUCKETS_FOR_ROLLING_AVERAGE);
	}

	public RollingUrlMetric(final int timeInMilliseconds, final int numberOfBuckets) {
		this(SystemTime.INSTANCE, timeInMilliseconds, numberOfBuckets);
	}

	/* package */ RollingUrlMetric(final ITime time, final int timeInMilliseconds, final int numberOfBuckets) {
		mTime = time;
		// The guards return the checked value, so validation and assignment happen in one step.
		mTimeInMilliseconds = Guard.againstNegativeOrZero(timeInMilliseconds, "windowTimeInMilliseconds");
		mNumberOfBuckets = Guard.againstNegativeOrZero(numberOfBuckets, "numBucketsForRollingAverage");
		// For example, 1000 ms with 5 buckets gives 200 ms buckets, while 1000 ms with 3 buckets
		// is rejected.
		if ((mTimeInMilliseconds % mNumberOfBuckets) != 0) {
			throw new IllegalArgumentException("The timeInMilliseconds must divide equally into numberOfBuckets. For example 1000/10 is ok, 1000/11 is not.");
		}

		mBuckets = new BucketCircularArray(mNumberOfBuckets);
	}

	/* package */ int getBucketSizeInMilliseconds() {
		return mTimeInMilliseconds / mNumberOfBuckets;
	}

	/* package */ Bucket[] getBuckets() {
		// The snapshot is ordered from oldest to newest bucket.
		return mBuckets.snapshot();
	}

	/* package */ Bucket getCurrentBucket() {
		final long now = mTime.getCurrentTimeInMillis();
		Bucket bucket = mBuckets.getLastBucket();

		boolean needNewBucket = bucket == null;
		if (!needNewBucket) {
			// A bucket covers the time from its start up to, but not including, start plus the
			// bucket size. With 200 ms buckets and a bucket starting at 1000, time 1199 stays in
			// it and time 1200 needs a new bucket.
			if (now >= (bucket.getStartTime() + getBucketSizeInMilliseconds())) {
				needNewBucket = true;
			}
		}

		if (needNewBucket) {
			// Try to acquire lock
			if (mNewBucketLock.tryLock()) {
				try {
					// Checked again under the lock, because reset may have emptied the ring since
					// the first read.
					if (mBuckets.getLastBucket() == null) {
						// We have the lock, but no buckets.
						bucket = new Bucket(now);
						mBuckets.add(bucket);
						return bucket;
					} else {
						// Adds at most one bucket per slot, leaving empty buckets for periods with
						// no activity. With 200 ms buckets, the last starting at 1000 and now at
						// 1450, the first pass adds a bucket at 1200, the second adds one at 1400,
						// and the third returns that bucket.
						for (int i = 0; i < mNumberOfBuckets; i++) {
							bucket = mBuckets.getLastBucket();

							// If we aren't out of the last bucket simply return
							//  the last bucket.
							final long lastBucketLocalEndTime = bucket.getStartTime() + getBucketSizeInMilliseconds();
							final boolean isDuringRollingWindow = now < lastBucketLocalEndTime;
							if (isDuringRollingWindow) {
								return bucket;
							}

							// If now minus the local end time of this bucket is more
							//  than the total length of the bucket array, then drop
							//  all the buckets we're working on so far.
							final long nowMinusLastBucketLocalEndTime = now - lastBucketLocalEndTime;
							// A gap longer than the whole window means none of the old buckets
							// would still fall inside it. The ring is cleared, and the recursive
							// call then creates one bucket starting exactly at now.
							if (nowMinusLastBucketLocalEndTime > mTimeInMilliseconds) {
								reset();
								return getCurrentBucket();
							}

							// Add a new bucket and make sure the start time of that
							//  new bucket is equal to the local end time of the last
							//  bucket.
							final Bucket newBucket = new Bucket(lastBucketLocalEndTime);
							mBuckets.add(newBucket);
						}

						// When the loop ends after one pass per slot, the newest bucket is
						// returned as it is.
						return mBuckets.getLastBucket();
					}
				} finally {
					mNewBucketLock.unlock();
				}
			} else {
				// Another thread has the lock. Get the last bucket. It may be
				//  too old, but it's probably close.
				bucket = mBuckets.getLastBucket();

				// There might be no buckets. If so, wait a bit
				if (bucket == null) {
					// With no bucket at all, this thread waits 5 ms and retries until the lock
					// holder has added one.
					try {
						Thread.sleep(5);
					} catch (final Exception e) {
						// Ignore.
					}

					// try again
					bucket = getCurrentBucket();
				}
			}
		}

		// Either the current bucket or, when another thread holds the lock, the last bucket as it
		// was.
		return bucket;
	}

	/**
	 * Divides by numberOfBuckets even when fewer buckets exist, so a young window gives lower
	 * averages. For example, two buckets with 10 and 20 requests averaged over 5 give 6. A count
	 * of zero makes the getters throw ArithmeticException.
	 */
	public IUrlMetric getRollingAverage(final int numberOfBuckets) {
		IUrlMetric result = null;
		final Bucket lastBucket = mBuckets.getLastBucket();
		if (lastBucket == null) {
			result = EMPTY_METRIC;
		} else {
			final Bucket[] buckets = mBuckets.snapshot();

			final RollingAverageMetric rollingAverageMetric = new RollingAverageMetric(numberOfBuckets);
			// Takes the newest numberOfBuckets entries from the end of the oldest-first snapshot.
			final int fromIndex = (buckets.length > numberOfBuckets) ? buckets.length - numberOfBuckets : 0;
			final int toIndex = buckets.length;

			for (int i = fromIndex; i < toIndex; i++) {
				rollingAverageMetric.accumulate(buckets[i]);
			}

			result = rollingAverageMetric;
		}

		return result;
	}

	public void incrementFailure() {
		getCurrentBucket().incrementFailure();
	}

	public void incrementRequest() {
		getCurrentBucket().incrementRequest();
	}

	public void incrementSuccess() {
		getCurrentBucket().incrementSuccess();
	}

	public void reset() {
		mBuckets.clear();
	}

	/**
	 * A bucket in the rolling time window. Each bucket tracks the
	 *  requests, successes and failures.
	 */
	/* package */ static class Bucket implements IUrlMetric {

		private final long startTime;
		/**
		 * The counters are atomic, so several threads can count into the same bucket without
		 * holding the lock.
		 */
		private final AtomicInteger
			requestCount    = new AtomicInteger(0),
			successCount = new AtomicInteger(0),
			failureCount = new AtomicInteger(0);

		public Bucket(final long startTime) {
			this.startTime = startTime;
		}

		public long getStartTime() {
			return startTime;
		}

		public void incrementRequest() {
			requestCount.incrementAndGet();
		}

		public void incrementSuccess() {
			successCount.incrementAndGet();
		}

		public void incrementFailure() {
			failureCount.incrementAndGet();
		}

		@Override
		public int getFailure() {
			return failureCount.get();
		}

		@Override
		public int getRequest() {
			return requestCount.get();
		}

		@Override
		public int getSuccess() {
			return successCount.get();
		}
	}

	private static class RollingAverageMetric implements IUrlMetric {
		/**
		 * This count is the divisor for every getter. The sums use integer division, so fractions
		 * are truncated.
		 */
		private int bucketCount;
		private int requestSum = 0;
		private int successSum = 0;
		private int failureSum = 0;

		public RollingAverageMetric(final int bucketCount) {
			this.bucketCount = bucketCount;
		}

		public void accumulate(final IUrlMetric metric) {
			requestSum += metric.getRequest();
			successSum += metric.getSuccess();
			failureSum += metric.getFailure();
		}

		@Override
		public int getFailure() {
			return failureSum / bucketCount;
		}

		@Override
		public int getRequest() {
			return requestSum / bucketCount;
		}

		@Override
		public int getSuccess() {
			return successSum / bucketCount;
		}
	}

	private static class EmptyMetric implements IUrlMetric {
		@Override
		public int getFailure() {
			return 0;
		}

		@Override
		public int getRequest() {
			return 0;
		}

		@Override
		public int getSuccess() {
			return 0;
		}
	}

	/**
	 * To expose a window with <code>m</code> buckets, <code>m + 1</code> buckets
	 *  are allocated in the circular ring buffer.
	 */
	/* package */ static class BucketCircularArray implements Iterable<Bucket> {

		/**
		 * Always numBuckets + 1, as the constructor allocates.
		 */
		private final int arrayLength;
		private final int numBuckets;
		private final AtomicReference<ArrayState> state;

		/* package */ BucketCircularArray(final int numBuckets) {
			// The spare slot means the tail points at a free slot even when the window is full.
			final AtomicReferenceArray<Bucket> _buckets = new AtomicReferenceArray<Bucket>(numBuckets + 1); // +1 as extra room for the add/remove;
			this.state = new AtomicReference<ArrayState>(new ArrayState(_buckets, 0, 0));
			this.arrayLength = _buckets.length();
			this.numBuckets = numBuckets;
		}

		private Bucket[] snapshot() {
			return state.get().toArray();
		}

		public void clear() {
			// Retries until the swap succeeds. The emptied state gets a new backing array, so
			// earlier states keep their own buckets.
			while (true) {
				final ArrayState current = state.get();
				final ArrayState newState = current.emptied();
				if (state.compareAndSet(current, newState)) {
					return;
				}
			}
		}

		public void add(final Bucket bucket) {
            // Create a temporary reference for thread safety
			final ArrayState current = state.get();
			// The bucket is written into the tail slot before the swap, and readers see it only
			// once the new state with the advanced tail is set. Only one compareAndSet is
			// attempted. Within this class, add runs only while mNewBucketLock is held.
			final ArrayState newState = current.append(bucket);
            if (state.compareAndSet(current, newState)) {
                return;
            }
        }

        public Bucket getTailBucket() {
            return getLastBucket();
        }

        public int size() {
            return state.get().size;
        }

        public Bucket getLastBucket() {
            return state.get().getLast();
        }

        @Override
        public Iterator<Bucket> iterator() {
            return Collections.unmodifiableList(Arrays.asList(snapshot())).iterator();
        }

        /**
         * Holds an immutable head, tail and size over the shared backing array. Every change
         * produces a new ArrayState, which is then swapped in.
         */
        private class ArrayState {

            private final int size;
            private final int head;
            private final int tail;
            private final AtomicReferenceArray<Bucket> buckets;

            private ArrayState(final AtomicReferenceArray<Bucket> buckets, final int head, final int tail) {
                this.head = head;
                this.tail = tail;
                // Head and tail both at 0 mean empty. Otherwise size is the distance from head to
                // tail around the ring. For example, with arrayLength 6, head 4 and tail 2, size
                // is (2 + 6 - 4) % 6 = 4.
                if (head == 0 && tail == 0) {
                    size = 0;
                } else {
                    this.size = (tail + arrayLength - head) % arrayLength;
                }
                this.buckets = buckets;
            }

            private int physicalIndex(final int logicalIndex) {
                // Logical index 0 is the oldest bucket.
                return (head + logicalIndex) % arrayLength;
            }

            private Bucket[] toArray() {
                final ArrayList<Bucket> array = new ArrayList<Bucket>();
                for (int i = 0; i < size; i++) {
                    array.add(buckets.get(physicalIndex(i)));
                }
                return array.toArray(new Bucket[array.size()]);
            }

            private ArrayState advance() {
                // When the window is full, the head also moves, dropping the oldest bucket.
                // Otherwise only the tail grows. With 5 buckets in 6 slots, every add after the
                // fifth shifts both.
                if (size == numBuckets) {
                    return new ArrayState(buckets, (head + 1) % arrayLength, (tail + 1) % arrayLength);
                } else {
                    return new ArrayState(buckets, head, (tail + 1) % arrayLength);
                }
            }

            public Bucket getLast() {
                if (size == 0) {
                    return null;
                } else {
                    // The newest bucket sits at logical index size - 1.
                    return buckets.get(physicalIndex(size - 1));
                }
            }

            public ArrayState append(final Bucket bucket) {
                // With one spare slot, the tail slot never holds a bucket that the current state
                // can see, so overwriting it is invisible until the swap.
                buckets.set(tail, bucket);
                return advance();
            }

            public ArrayState emptied() {
                return new ArrayState(new AtomicReferenceArray<Bucket>(arrayLength), 0, 0);
            }
        }

    }
}
