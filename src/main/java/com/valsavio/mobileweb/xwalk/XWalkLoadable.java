package com.valsavio.mobileweb.xwalk;

import bolts.CancellationToken;
import bolts.Task;

import com.valsavio.android.IDisposable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Loading contract for the crosswalk native library; dispose comes from IDisposable.
 */
public interface XWalkLoadable extends IDisposable {

	/**
	 * Depending on xwalk mode either loads the embedded library or copies and loads the crosswalk library for the user to system
	 * @param executorService service used to submit the task
	 * @param cancellationToken for capturing running state of a task
	 * @return A task that has the result of whether or not the library was loaded
	 */
	Task<Boolean> loadAsync(ExecutorService executorService, final CancellationToken cancellationToken);
	
	/**
	 *  Depending on xwalk mode either loads the embedded library or copies and loads the crosswalk library for the user to system in the given ExecutorService
	 * @param executorService service used to submit the task
	 * @return A task that has the result of whether or not the library was loaded
	 */
	Future<Boolean> submitLoad(ExecutorService executorService);
	
	/**
	 * Loads the native library.
	 */
	boolean loadNativeLibrary();
	
}
