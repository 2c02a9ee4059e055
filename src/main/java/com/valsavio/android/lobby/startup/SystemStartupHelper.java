/*
 * Startup counts as ready once both sides finish: the XWalk load followed by its initializer
 * callback, and the coordinator's start. performStartup combines the two into a single Boolean
 * task. A cancelled shared token, or a loader set to null by dispose, turns the XWalk side into a
 * cancelled task.
 */
package com.valsavio.android.lobby.startup;

import android.app.Activity;

import bolts.CancellationToken;
import bolts.Task;
import bolts.TaskCompletionSource;
import bolts.Continuation;

import com.valsavio.android.Disposer;
import com.valsavio.android.IDisposable;
import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.util.BoltsUtils;
import com.valsavio.mobileweb.xwalk.XWalkLoader;

import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xwalk.core.XWalkInitializer;

/**
 * Starts the XWalk runtime and the startup coordinator side by side, both on the shared
 * Task.BACKGROUND_EXECUTOR.
 */
public class SystemStartupHelper implements IDisposable {
    private static final Logger LOG = LoggerFactory.getLogger( SystemStartupHelper.class );
    private IStartupCoordinator mStartupCoordinator;
    private XWalkLoader mXWalkLoader;
    private Activity mActivity;
    IGameRegistry mGameRegistry;

    @Inject public SystemStartupHelper( IStartupCoordinator startupCoordinator, XWalkLoader xWalkLoader, Activity activity ) {
        mStartupCoordinator = startupCoordinator;
        mXWalkLoader = xWalkLoader;
        mActivity = activity;
    }

    /**
     * The returned task completes when the initializer reports back, not when loading ends. A
     * cancelled or faulted load is copied into the completion source; otherwise initAsync is
     * started and its listener settles the task. An already cancelled token, or a null loader
     * after dispose, gives a cancelled task without loading.
     */
    private Task< Boolean > initXWalk( ExecutorService executorService, final CancellationToken token ) {
        if ( token.isCancellationRequested() ) {
            return Task.cancelled();
        } else if ( mXWalkLoader == null ) {
            return Task.cancelled();
        } else {
            // Settled from the listener callbacks; the try variants do not throw if the task has
            // already been settled.
            final TaskCompletionSource< Boolean > completion = new TaskCompletionSource();

           return mXWalkLoader.loadAsync( executorService, token ).continueWithTask( new Continuation< Boolean, Task< Boolean > >() {
                @Override public Task< Boolean > then( Task< Boolean > task ) throws Exception {
                    if ( task.isCancelled() ) {
                        completion.setCancelled();
                        return completion.getTask();
                    }

                    if ( task.isFaulted() ) {
                        completion.setError( task.getError() );
                        return completion.getTask();
                    }

                    new XWalkInitializer( new XWalkInitializer.XWalkInitListener() {
                        @Override public void onXWalkInitStarted() {
                        }

                        @Override public void onXWalkInitFailed() {
                            completion.trySetError( new Exception( "XWalk initialization failed." ) );
                        }

                        @Override public void onXWalkInitCancelled() {
                            completion.trySetCancelled();
                        }

                        @Override public void onXWalkInitCompleted() {
                            // A cancel requested while initialization was running still yields a
                            // cancelled task, so the presenter's chain stops after init.
                            if ( token.isCancellationRequested() ) {
                                completion.trySetCancelled();
                            } else {
                                completion.setResult( true );
                            }
                        }
                    }, mActivity ).initAsync();

                    return completion.getTask();
                }
            }, token );
        }
    }

    /**
     * Only the loader is disposed; afterwards initXWalk returns a cancelled task.
     */
    @Override public void dispose() {
        mStartupCoordinator = null;
        mActivity = null;
        mXWalkLoader = Disposer.dispose( mXWalkLoader );
        mGameRegistry = null;
    }

    /**
     * Both tasks start at once on the same executor and token. The value true comes only through
     * onSuccess, so a fault or cancel of the combined task passes to the caller unchanged.
     */
    public Task< Boolean > performStartup( CancellationToken token ) {
        return BoltsUtils.whenAll(
                initXWalk( Task.BACKGROUND_EXECUTOR, token ),
                mStartupCoordinator.start( Task.BACKGROUND_EXECUTOR, token ) )
                .onSuccess( new Continuation< Void, Boolean >() {
                    @Override public Boolean then( Task< Void > task ) throws Exception {
                        return true;
                    }
                } );
    }
}
