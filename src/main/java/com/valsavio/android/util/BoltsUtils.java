/*
 * Helpers for Bolts tasks: constant tasks that are already complete, cancelling and releasing
 * tasks and token sources, continuations that report faults to CrashDetection, a timeout built by
 * racing a task against a delay, a blocking wait with a time limit, and varargs forms of
 * Task.whenAll and Task.whenAny. timeout relies on whenAny and on buildTimeoutErrorMessage, and
 * waitForCompletion uses the same message in its warning. Both refuse HOURS and DAYS through
 * checkTimeoutUnitInRange before doing any work. The only shared state is the constant tasks and
 * the logger.
 */
package com.valsavio.android.util;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Continuation;
import bolts.Task;

import com.valsavio.android.crash.CrashDetection;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.exceptions.Exceptions;

public final class BoltsUtils {

    /**
     * Already completed with a null result, so one instance can be handed out wherever a finished
     * Task<Void> is needed instead of making a new one each time.
     */
    public static final Task<Void> TASK_NULL = Task.forResult((Void) null);

    public static final Task<Boolean> TASK_TRUE = Task.forResult(true);

    public static final Task<Boolean> TASK_FALSE = Task.forResult(false);

    private static final Logger LOG = LoggerFactory.getLogger(BoltsUtils.class);

    /**
     * Private constructor - no instances allowed
     */
    private BoltsUtils() {
    }

    /**
     * Formats the delay and a short unit suffix, for example 5 and SECONDS give "Timed out after
     * 5s.".
     */
    static String buildTimeoutErrorMessage(int delay, @Nonnull TimeUnit unit) {

        String units;

        switch (unit) {
            case NANOSECONDS:   units = "ns"; break;
            case MICROSECONDS:  units = "us"; break;
            case MILLISECONDS:  units = "ms"; break;
            case SECONDS:       units = "s"; break;
            case MINUTES:       units = "m"; break;
            // Reached for HOURS and DAYS, which get no suffix; timeout and waitForCompletion
            // reject those units before building a message.
            default: units = "";
        }

        return String.format("Timed out after %d%s.", delay, units);
    }

    /**
     * A null source is ignored. An IllegalStateException thrown by cancel() is logged as a warning
     * and not passed to the caller.
     */
    public static void cancel(CancellationTokenSource tokenSource) {

        if (tokenSource != null) {
            try {
                tokenSource.cancel();
            } catch (IllegalStateException e) {
                LOG.warn("Error cancelling token", e);
            }
        }
    }

    /**
     * A null unit throws NullPointerException naming argName. HOURS and DAYS throw
     * IllegalArgumentException, and every finer unit passes.
     */
    private static void checkTimeoutUnitInRange(@Nonnull TimeUnit unit, String argName) {

        Guard.againstNull(unit, argName);
        if (unit == TimeUnit.HOURS || unit == TimeUnit.DAYS)
            throw new IllegalArgumentException("The unit is too large for a timeout. " + unit.toString());
    }

    /** @deprecated Do not use */
    @Deprecated
    public static CancellationTokenSource disposeCancellationTokenSource(CancellationTokenSource cts) {

        // Closes the source without cancelling it. The null return lets callers clear their own
        // field in one statement.
        if (cts != null) {
            cts.close();
        }

        return null;
    }

    /**
     * Always returns null, so callers can write task = disposeTask(task, cts) to drop their
     * reference. cts is cancelled only when task is non-null and task.isCompleted() is false.
     */
    public static <T> Task<T> disposeTask(Task<T> task, CancellationTokenSource cts) {

        // A finished task, or a null one, leaves cts untouched. cancel() accepts a null cts.
        if (task != null && !task.isCompleted()) {
            cancel(cts);
        }

        return null;
    }

    /**
     * The continuation hands back the same task it receives. Only when isFaulted() is true is getError() passed
     * to CrashDetection.sendWarning.
     */
    public static <T> Task<T> sendFaultToCrashDetection(@Nonnull Task<T> task) {

        // continueWithTask runs after success, fault and cancellation alike. Returning the
        // incoming task keeps its result, error or cancelled state for later links in the chain.
        return task.continueWithTask(
                new Continuation<T, Task<T>>() {
                    @Override public Task<T> then(Task<T> task) throws Exception {
                        if (task.isFaulted()) {
                            CrashDetection.sendWarning(task.getError());
                        }
                        return task;
                    }
                }
        );
    }

    /**
     * Same as above, but the report is a RuntimeException carrying message, with getError() as its cause.
     */
    public static <T> Task<T> sendFaultToCrashDetection(@Nonnull Task<T> task, @Nonnull final String message) {

        // The wrapper exception adds the caller's message to the report, and the task handed on
        // still carries the original error.
        return task.continueWithTask(
                new Continuation<T, Task<T>>() {
                    @Override public Task<T> then(Task<T> task) throws Exception {
                        if (task.isFaulted()) {
                            CrashDetection.sendWarning(new RuntimeException(message, task.getError()));
                        }
                        return task;
                    }
                }
        );
    }

    public static <T> Task<T> timeout(@Nonnull final Task<T> task, final int delay, @Nonnull final TimeUnit unit) {

        return timeout(task, delay, unit, null);
    }

    /**
     * Delay 0 fails at once without looking at task. Any larger delay races task against a timer
     * of unit.toMillis(delay) milliseconds, for example 3 SECONDS gives 3000. Whichever finishes
     * first decides the result, so task's own value or error passes through if it wins.
     * Sub-millisecond delays truncate: 500 MICROSECONDS becomes a 0 ms timer. The token goes to
     * the timer, its continuation and the race.
     */
    public static <T> Task<T> timeout(@Nonnull final Task<T> task, final int delay, @Nonnull final TimeUnit unit,
                                      CancellationToken cancellationToken) {

        // A negative delay throws IllegalArgumentException before any task is created.
        Guard.againstNegative(delay, "delay");
        checkTimeoutUnitInRange(unit, "unit");

        Task<T> result;

        if (delay == 0) {

            // Timeout of 0 has special meaning - fail at once, do not schedule a timer
            result = Task.forError(
                    new TimeoutException(
                            buildTimeoutErrorMessage(delay, unit)
                    )
            );
        } else {

            // Timeout delay > 0, do regular handling
            result = BoltsUtils.whenAny(
                                cancellationToken,
                                task,
                                Task.delay(unit.toMillis(delay), cancellationToken)
                                    .onSuccess(
                                            new Continuation<Void, T>() {
                                                @Override
                                                public T then(Task<Void> task) throws Exception {

                                                    // onSuccess runs only if the timer finishes
                                                    // normally, and throwing here faults the timer
                                                    // branch with TimeoutException so the race ends
                                                    // faulted. A cancelled timer ends the race cancelled
                                                    // instead.
                                                    throw new TimeoutException(buildTimeoutErrorMessage(delay, unit));
                                                }
                                            },
                                            cancellationToken
                                    )
                    );
        }

        return result;
    }

    /**
     * Returns true only when waitForCompletion(timeout, unit) is true and neither isCancelled() nor isFaulted() holds. On isFaulted(), getError()
     * is rethrown unchecked. When waitForCompletion(timeout, unit) is false, a warning is logged, cancel() is called on
     * a non-null cts, and false is returned.
     */
    public static <T> boolean waitForCompletion(@Nonnull Task<T> task, int timeout, @Nonnull TimeUnit unit,
                                                CancellationTokenSource cts) {

        checkTimeoutUnitInRange(unit, "unit");
        boolean completed = false;

        try {
            // Blocks the calling thread. A false return means the task was still running when the
            // limit ran out.
            if (task.waitForCompletion(timeout, unit)) {

                if (task.isCancelled()) {

                    // cancelled, not counted as completed
                } else if (task.isFaulted()) {

                    // Exceptions.propagate throws RuntimeExceptions and Errors unchanged and wraps
                    // checked errors in a RuntimeException. The throw keyword only satisfies the
                    // compiler.
                    throw Exceptions.propagate(task.getError());

                } else {

                    completed = true;
                }

            } else {

                // For example, 10 SECONDS logs "Timed out after 10s. Cancelling tasks." Only cts
                // is cancelled here, so the task stops only if it observes that token.
                LOG.warn(buildTimeoutErrorMessage(timeout, unit) + " Cancelling tasks.");

                // Try to abort the operation
                if (cts != null)  cts.cancel();
            }

        } catch (InterruptedException e) {
            // Interruption is turned into an unchecked exception, so callers need no throws
            // clause.
            throw Exceptions.propagate(e);
        }

        return completed;
    }

    public static Task<Void> whenAll(Task<?>... tasks) {
        // The explicit type argument makes the varargs array a List<Task<?>>, which Task.whenAll
        // accepts.
        return Task.whenAll(Arrays.<Task<?>>asList(tasks));
    }

    /**
     * Task.whenAny yields the first task to finish, wrapped in another task. onSuccessTask unwraps
     * it, so the caller gets the winner's own result, error or cancellation. A null cToken is
     * accepted, as the overload below passes.
     */
    public static <T> Task<T> whenAny(CancellationToken cToken, Task<T>... tasks) {

        return Task.whenAny(Arrays.asList(tasks))
                .onSuccessTask(
                        new Continuation<Task<?>, Task<T>>() {
                            @Override
                            public Task<T> then(Task<Task<?>> task) throws Exception {
                                // Every input is declared Task<T>, so the winner always matches
                                // the cast.
                                return task.getResult().cast();
                            }
                        },
                        cToken
                );
    }

    public static <T> Task<T> whenAny(Task<T>... tasks) {
        return whenAny(null, tasks);
    }
}
