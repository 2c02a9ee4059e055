package com.valsavio.android;

import com.valsavio.android.util.ObservableValue;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscription;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subjects.ReplaySubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Helpers that release resources. Each accepts null and returns null, so a field can be assigned
 * the result to drop its reference.
 */
public class Disposer implements IDisposable
{
	private static final Logger LOG = LoggerFactory.getLogger(Disposer.class);
	private final List<WeakReference<IDisposable>> mToDispose = new LinkedList<>();

	protected Disposer() {}

	public static <T extends IDisposable> T dispose(final T disposable)
	{
		if (disposable != null)
		{
			disposable.dispose();
		}
		return null;
	}

	public static <T> ObservableValue<T> dispose(final ObservableValue<T> observableValue)
	{
		if (observableValue != null)
		{
			observableValue.dispose();
		}
		return null;
	}

	@Deprecated
	public static Object dispose(final Object object)
	{
		if (object != null)
		{
			if (object instanceof IDisposable)
			{
				((IDisposable)object).dispose();
			}
		}
		return null;
	}

	/**
	 * Only interrupts the thread; it does not wait for the thread to end.
	 */
	public static <T extends Thread> T dispose(final T thread)
	{
		if (thread != null)
		{
			thread.interrupt();
		}
		return null;
	}

	/**
	 * shutdown() lets queued tasks finish and rejects new ones; it does not interrupt running
	 * tasks.
	 */
	public static ExecutorService dispose(final ExecutorService executor)
	{
		if (executor != null)
		{
			executor.shutdown();
		}
		return null;
	}

	public static <V> Future<V> dispose(final Future<V> future)
	{
		if (future != null)
		{
			// A completed future is left as is; otherwise cancel(true) interrupts the task if it
			// is running.
			if (future.isDone())
			{
				return null;
			}
			future.cancel(true /*interrupt if running*/);
		}
		return null;
	}

	public static Subscription dispose(final Subscription subscription)
	{
		// An already unsubscribed subscription is left untouched.
		if (subscription != null && !subscription.isUnsubscribed())
		{
			subscription.unsubscribe();
		}
		return null;
	}

	public static <T> BehaviorSubject<T> dispose(final BehaviorSubject<T> subject)
	{
		if (subject != null)
		{
			// Completes the stream so current subscribers get onCompleted. Values cannot be
			// emitted after this.
			subject.onCompleted();
		}
		return null;
	}

	public static <T> PublishSubject<T> dispose(final PublishSubject<T> subject)
	{
		if (subject != null)
		{
			subject.onCompleted();
		}
		return null;
	}

	public static <T> ReplaySubject<T> dispose(final ReplaySubject<T> subject)
	{
		if (subject != null)
		{
			subject.onCompleted();
		}
		return null;
	}

	public static CompositeSubscription dispose(final CompositeSubscription subscription)
	{
		if (subscription != null)
		{
			// clear() unsubscribes and removes all members but leaves the composite usable for new
			// additions.
			subscription.clear();
		}
		return null;
	}

	/**
	 * Dispose all IDisposable objects. This will clear the provided list.
	 */
	public static <T> void dispose(final LinkedList<T> list)
	{
		// Only selects the List overload.
		dispose((List<T>)list);
	}

	/**
	 * Dispose all IDisposable objects. This will clear the provided list.
	 */
	public static <T> void dispose(final List<T> list)
	{
		if (list == null || list.size() == 0)
		{
			return;
		}
		// Create a separate copy of the collection in order to allow the content of input collection to be changed.
		final ArrayList<T> copy = new ArrayList<T>(list);
		// The list is emptied before any dispose() runs. If one dispose() throws, the remaining
		// items are not disposed but are already removed. Non-IDisposable items are simply
		// dropped.
		list.clear();
		IDisposable disposable;
		for (final T object : copy)
		{
			if (object instanceof IDisposable)
			{
				disposable = (IDisposable)object;
				disposable.dispose();
			}
		}
	}

	/**
	 * Dispose all IDisposable objects. This will clear the provided map.
	 */
	public static <K, V> void dispose(final Map<K, V> map)
	{
		if (map == null || map.size() == 0)
		{
			return;
		}
		// Create a separate copy of the collection in order to allow the content of input collection to be changed.
		final ArrayList<V> copy = new ArrayList<>(map.values());
		map.clear();
		IDisposable disposable;
		for (final V object : copy)
		{
			if (object instanceof IDisposable)
			{
				disposable = (IDisposable)object;
				disposable.dispose();
			}
		}
	}

	/**
	 * Dispose all IDisposable objects. This will clear the provided queue.
	 */
	public static <T> void dispose(final Queue<T> queue)
	{
		if (queue == null || queue.size() == 0)
		{
			return;
		}
		// Create a separate copy of the collection in order to allow the content of input collection to be changed.
		final ArrayList<T> copy = new ArrayList<T>(queue);
		queue.clear();
		IDisposable disposable;
		for (final T object : copy)
		{
			if (object instanceof IDisposable)
			{
				disposable = (IDisposable)object;
				disposable.dispose();
			}
		}
	}

	/**
	 * Dispose all IDisposable objects. This will clear the provided set.
	 */
	public static <T> void dispose(final Set<T> set)
	{
		if (set == null || set.size() == 0)
		{
			return;
		}
		// Create a separate copy of the collection in order to allow the content of input collection to be changed.
		final ArrayList<T> copy = new ArrayList<T>(set);
		set.clear();
		IDisposable disposable;
		for (final T object : copy)
		{
			if (object instanceof IDisposable)
			{
				disposable = (IDisposable)object;
				disposable.dispose();
			}
		}
	}

	@Override
	@Deprecated
	public void dispose()
	{
		// Entries whose referents have been garbage collected are skipped.
		final ArrayList<WeakReference<IDisposable>> copy = new ArrayList<>(mToDispose);
		mToDispose.clear();

		IDisposable disposable;
		for (final WeakReference<IDisposable> weakRef : copy)
		{
			disposable = weakRef.get();
			if (disposable != null)
			{
				disposable.dispose();
			}
		}
		LOG.debug("disposed.");
	}
}
