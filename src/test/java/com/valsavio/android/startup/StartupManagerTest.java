/*
 * Drives SystemStartupManager with services registered against StartupPhase values. It checks that
 * phases run in phase order whatever the registration order, all on one pool thread. It also
 * checks that a failing phase stops the later ones and that its exception reaches whoever blocks
 * on completion. Through StartupCoordinator, it checks that startup still counts as complete for
 * everyone after the caller who began it cancelled its token.
 */
package com.valsavio.android.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

import bolts.CancellationTokenSource;
import bolts.Task;

import com.valsavio.android.StartableService;
import com.valsavio.android.lobby.enums.StartupState;
import com.valsavio.android.lobby.startup.StartupCoordinator;

public class StartupManagerTest {

    /**
     * Builds a service that logs "name@thread" and then throws the given failure, if any; null
     * means the service succeeds.
     */
    private static StartableService step(final List<String> log, final String name, final RuntimeException failure) {
        return new StartableService() {
            @Override
            protected void doInitialize() {
                log.add(name + "@" + Thread.currentThread().getName());
                if (failure != null) {
                    throw failure;
                }
            }
        };
    }

    @Test
    public void runsPhasesInOrderOnItsOwnThreadAndStopsAtTheFirstFailure() {
        // Steps append from the pool thread while the test thread reads the list afterwards.
        List<String> log = Collections.synchronizedList(new ArrayList<String>());
        IllegalStateException failure = new IllegalStateException("phase five failed");
        SystemStartupManager manager = new SystemStartupManager();
        // The registration order is three, one, five, nine, but the log below shows the run
        // follows phase order.
        manager.register(StartupPhase.THREE, step(log, "three", null));
        manager.register(StartupPhase.ONE, step(log, "one", null));
        manager.register(StartupPhase.FIVE, step(log, "five", failure));
        manager.register(StartupPhase.NINE, step(log, "nine", null));

        manager.startAll();
        // This returns without throwing because phase three finished before phase five failed;
        // only waits that reach past the failure see it.
        manager.blockUntil(StartupPhase.THREE);
        try {
            manager.blockUntilComplete();
            // Reached only if the failure was swallowed.
            fail("the failure must reach those who wait");
        } catch (RuntimeException e) {
            assertSame(failure, e);
        }
        // "nine" is missing because the run stops at phase five. All three ran on the same thread,
        // "startup-pool-1".
        assertEquals(Arrays.asList("one@startup-pool-1", "three@startup-pool-1", "five@startup-pool-1"), log);
        // FOUR has no service but counts as started because the run got past it; FIVE threw, so it
        // never counts as started.
        assertTrue(manager.hasStarted(StartupPhase.FOUR));
        assertFalse(manager.hasStarted(StartupPhase.FIVE));
    }

    /** Startup that completes after the caller who began it gave up is still complete for everyone. */
    @Test
    public void startupCompletesForAllAfterTheCallerWhoBeganItWasCancelled() throws Exception {
        // Holds phase one inside doInitialize until the test counts down, so startup is still
        // pending while the caller cancels.
        final CountDownLatch release = new CountDownLatch(1);
        SystemStartupManager manager = new SystemStartupManager();
        manager.register(StartupPhase.ONE, new StartableService() {
            @Override
            protected void doInitialize() {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        StartupCoordinator coordinator = new StartupCoordinator(manager);
        CancellationTokenSource leaving = new CancellationTokenSource();

        // Runnable::run runs the coordinator's continuations on whichever thread completes the
        // work, so no executor has to be pumped.
        Task<Boolean> first = coordinator.start(Runnable::run, leaving.getToken());
        assertTrue(coordinator.checkStartupState(StartupState.PENDING));
        // The token is cancelled before the latch is released: the caller's task ends as
        // cancelled, but the startup itself carries on to completion.
        leaving.cancel();
        release.countDown();
        manager.blockUntilComplete();

        assertTrue(first.isCancelled());
        assertTrue(coordinator.checkComplete());
    }
}
