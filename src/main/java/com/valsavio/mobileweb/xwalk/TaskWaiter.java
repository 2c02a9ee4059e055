/*
 * Blocks the caller until a Bolts task ends and turns any outcome other than a true result into a
 * TaskWaitException. That covers timeout, fault, cancellation, interruption and a false result. On
 * timeout it also cancels the given source, if there is one. The short overload waits 10 seconds.
 */
package com.valsavio.mobileweb.xwalk;

import bolts.CancellationTokenSource;
import bolts.Task;

import com.valsavio.mobileweb.TaskWaitException;

import java.util.concurrent.TimeUnit;

public final class TaskWaiter {
	private TaskWaiter() {}
	
	public static final int DEFAULT_TIMEOUT_SECONDS = 10;
	
	public static void waitForResult(Task<Boolean> task, CancellationTokenSource cancellationSource) {
		waitForResult(task, cancellationSource, DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
	}
	
	public static void waitForResult(Task<Boolean> task, CancellationTokenSource cancellationSource, int timeout, TimeUnit timeUnit) {
		try {
			if (!task.waitForCompletion(timeout, timeUnit)) {
			  if (cancellationSource != null) {
			    cancellationSource.cancel();
			  }
				
			  throw new TaskWaitException();
			}			
			
			// Checked before getResult because a faulted task carries an error, not a result.
			if (task.isFaulted()) {
			  throw new TaskWaitException(task.getError());
			}
			
			if (task.isCancelled()) {
			  throw new TaskWaitException();
			}
			
			Boolean executionResult = task.getResult();
			
			if (!executionResult) {
			  throw new TaskWaitException();
			}
		} catch (InterruptedException ie) {
		  throw new TaskWaitException(ie);
	    } catch (TaskWaitException te) {
		  te.printStackTrace();
		  throw te;
		}
	}
}
