/*
 * Checks the two BoltsUtils helpers for Bolts tasks. timeout faults a task only when it has not
 * finished in time. waitForCompletion reports a result as true and a cancellation or an expired
 * wait as false, rethrows a fault wrapped in a RuntimeException, and on an expired wait requests
 * cancellation through the given token source.
 */
package com.valsavio.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.Test;

import bolts.CancellationTokenSource;
import bolts.Task;
import bolts.TaskCompletionSource;

public class BoltsUtilsTest {

    @Test
    public void timeoutFaultsOnlyWhenTheTaskIsLate() throws Exception {
        // The source task never completes, so after 50 ms the wrapped task faults with
        // TimeoutException; the 2 s wait only bounds the test.
        Task<String> late = BoltsUtils.timeout(new TaskCompletionSource<String>().getTask(), 50, TimeUnit.MILLISECONDS);
        assertTrue(late.waitForCompletion(2, TimeUnit.SECONDS));
        assertTrue(late.getError() instanceof TimeoutException);

        // A task that has already finished passes its result straight through.
        Task<String> onTime = BoltsUtils.timeout(Task.forResult("done"), 1, TimeUnit.SECONDS);
        assertTrue(onTime.waitForCompletion(2, TimeUnit.SECONDS));
        assertEquals("done", onTime.getResult());
    }

    @Test
    public void waitForCompletionReportsSuccessCancelFaultAndTimeout() {
        // A null token source is accepted here because the task is already complete.
        assertTrue(BoltsUtils.waitForCompletion(Task.forResult(1), 1, TimeUnit.SECONDS, null));
        assertFalse(BoltsUtils.waitForCompletion(Task.<Integer>cancelled(), 1, TimeUnit.SECONDS, null));
        try {
            // The IOException comes back as the cause of a RuntimeException rather than as a
            // checked exception.
            BoltsUtils.waitForCompletion(Task.<Integer>forError(new IOException("x")), 1, TimeUnit.SECONDS, null);
            fail("a fault must be rethrown");
        } catch (RuntimeException expected) {
            assertTrue(expected.getCause() instanceof IOException);
        }

        CancellationTokenSource cts = new CancellationTokenSource();
        // The task never completes, so after 20 ms the call returns false and requests
        // cancellation on the source passed in.
        assertFalse(BoltsUtils.waitForCompletion(new TaskCompletionSource<Integer>().getTask(), 20, TimeUnit.MILLISECONDS, cts));
        assertTrue(cts.isCancellationRequested());
    }
}
