/*
 * Contract for startup coordination: start on an executor with cancellation, plus state and
 * completion checks.
 */
package com.valsavio.android.lobby.startup;

import bolts.CancellationToken;
import bolts.Task;

import com.valsavio.android.lobby.enums.StartupState;

import java.util.concurrent.Executor;

public interface IStartupCoordinator {

    Task<Boolean> start(Executor executor, CancellationToken cancellationToken);

    boolean checkStartupState(StartupState state);

    boolean checkComplete();

}
