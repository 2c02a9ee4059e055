/*
 * Runs registered startables phase by phase on a background thread and publishes a StartedEvent as
 * each phase finishes. Registrations go into a phase-sorted multimap. startAll hands run to a
 * single-thread executor, and run walks StartupPhase values, starts each phase's startables,
 * records mLastStarted and emits on a replaying subject. The wait methods and the phase checks
 * read that subject or mLastStarted, so they see a phase only after run has finished it.
 */
package com.valsavio.android.startup;

import com.valsavio.android.IStartable;
import com.valsavio.android.StartableService;
import com.valsavio.android.collect.MultiMap;
import com.valsavio.android.util.Guard;
import com.valsavio.android.util.NamedThreadFactory;
import com.valsavio.android.util.SubjectUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.Nonnull;
import javax.inject.Provider;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.ReplaySubject;

@Singleton
public abstract class StartupManager implements IStartupManager, Runnable {
    private static final Logger LOG = LoggerFactory.getLogger(StartupManager.class);

    /**
     * The TreeMap with StartupPhaseComparator makes getPhaseForType scan phases in ascending
     * getValue order, so it returns the lowest matching phase.
     */
    private final MultiMap<StartupPhase, IStartable> mStartables = new MultiMap<StartupPhase, IStartable>() {
        @Override
        protected Map<StartupPhase, Collection<IStartable>> createMap() {
            return new TreeMap<>(new StartupPhaseComparator());
        }
    };

    /**
     * Single-use iterator in enum declaration order; once run has consumed it, a second run starts
     * no phase.
     */
    private final Iterator<StartupPhase> mPhaseIterator = Arrays.asList(StartupPhase.values()).iterator();

    /**
     * ReplaySubject keeps every emitted event, so a subscriber arriving after a phase finished
     * still receives it.
     */
    private final ReplaySubject<StartedEvent> mStartedSubject = ReplaySubject.create();

    private boolean mStarted = false;
    private StartupPhase mLastStarted = null;

    /**
     * Each get builds a new single-thread executor; setExecutorService can replace this provider
     * before startAll.
     */
    private Provider<ExecutorService> mExecutorServiceProvider = new Provider() {
        public ExecutorService createExecutorService() {
            return Executors.newSingleThreadExecutor(new NamedThreadFactory("startup-pool"));
        }

        @Override
        public Object get() {
            return createExecutorService();
        }
    };

    protected StartupManager() {
    }

    @Override
    public Observable<StartedEvent> afterStarted(@Nonnull final StartupPhase phase) {
        // The filter ignores the event's own phase and checks mLastStarted instead; for a late
        // subscriber the first replayed event already passes once the requested phase is done.
        return started().takeFirst(new Func1<StartedEvent, Boolean>() {
            @Override
            public Boolean call(StartedEvent startupEvent) {
                return hasStarted(phase);
            }
        });
    }

    @Override
    public Observable<StartedEvent> afterStarted(@Nonnull final Class<?> type) {
        // Waits on the type's phase, not on the startable itself; an unregistered type falls back
        // to phase ONE.
        return afterStarted(getPhaseForType(type));
    }

    @Override
    public void blockUntil(@Nonnull StartupPhase phase) {
        // Blocks for the first matching event; an error from run ends the wait, and if startAll is
        // never called this never returns.
        afterStarted(phase).toBlocking().first();
    }

    @Override
    public void blockUntilComplete() {
        blockUntil(StartupPhase.LAST);
    }

    @Override
    public void blockUntilStarted(@Nonnull Class<?> type) {
        // blocks until the specific phase where this startable is supposed to have started.
        // this is not accurate if the startable is configured to start at a later time.
        blockUntil(getPhaseForType(type));
    }

    ExecutorService getExecutorService() {
        return mExecutorServiceProvider.get();
    }

    // Returns the first phase holding an instance of the type, or ONE if none does.
    StartupPhase getPhaseForType(@Nonnull Class<?> type) {
        Iterator entryIterator = mStartables.asMap().entrySet().iterator();

        while(entryIterator.hasNext()) {
            Map.Entry<StartupPhase, Collection<IStartable>> kv = (Map.Entry)entryIterator.next();

            // The labeled block lets the inner loop give up on one phase and move to the next; the
            // do-while advances until an instance of type turns up.
            checkState: {
                if (!kv.getValue().isEmpty()) {
                    Iterator startableIterator = kv.getValue().iterator();

                    IStartable startable;
                    do {
                        if (!startableIterator.hasNext()) {
                            break checkState;
                        }

                        startable = (IStartable)startableIterator.next();
                    } while(!type.isInstance(startable));

                    return (StartupPhase)kv.getKey();
                }
            }
        }

        return StartupPhase.ONE;
    }

    @Override
    public boolean hasStarted() {
        return mStarted;
    }

    @Override
    public boolean hasStarted(@Nonnull StartupPhase phase) {
        // Compares numeric values, so a phase counts as started once any phase with an equal or
        // higher value has finished; false before the first phase completes.
        return mStarted && mLastStarted != null &&
                this.mLastStarted.getValue() >= phase.getValue();
    }

    @Override
    public boolean hasStarted(@Nonnull Class<? extends IStartable> type) {
        // An unregistered type maps to phase ONE, so this reports true as soon as phase ONE is
        // done.
        return this.hasStarted(getPhaseForType(type));
    }

    @Override
    public void register(@Nonnull StartupPhase phase, @Nonnull IStartable startable) {
        this.mStartables.put(phase, Guard.againstNull(startable, "startable"));
    }

    @Override
    public void register(@Nonnull StartupPhase phase, @Nonnull Object startable) {
        Guard.againstNull(startable, "startable");
        // Only IStartable instances are kept; anything else is logged by simple class name and
        // dropped.
        if(startable instanceof IStartable) {
            this.mStartables.put(phase, (IStartable)startable);
        } else {
            LOG.warn("Cannot register instance as it does not implement IStartable. {}", startable.getClass().getSimpleName());
        }
    }

    @Override
    public void register(@Nonnull StartupPhase phase, @Nonnull Provider<? extends IStartupCommand> provider) {
        // The provider is not called here; the command is created only when its phase runs.
        this.mStartables.put(phase, new StartupManager.CommandStartable(provider));
    }

    @Override
    public void run() {
        try {
            while (mPhaseIterator.hasNext()) {
                StartupPhase phase = mPhaseIterator.next();
                LOG.debug("Starting Phase {}", phase);
                // A phase finishes only after every one of its start calls has returned on this
                // thread.
                for(IStartable startable : mStartables.get(phase)) {
                    startable.start();
                }
                // Must be set before onNext so the afterStarted filter, evaluated while the event
                // is delivered, sees the new phase.
                this.mLastStarted = phase;
                this.mStartedSubject.onNext(new StartedEvent(phase));
            }
            mStartedSubject.onCompleted();
        } catch (Exception e) {
            mStartedSubject.onError(e);
        }
    }

    void setExecutorService(Provider<ExecutorService> provider) {
        this.mExecutorServiceProvider = provider;
    }

    @Override
    public synchronized void startAll() {
        // Skipped once a run has been handed over or SubjectUtils reports the started subject as done.
        if(!mStarted && !SubjectUtils.isDone(this.mStartedSubject)) {
            mStarted = true;
            ExecutorService executor = this.getExecutorService();

            try {
                executor.execute(this);
            } finally {
                // shutdown lets the submitted run finish but makes the executor refuse further
                // work.
                executor.shutdown();
            }
        }

    }

    @Override
    public Observable<StartedEvent> started() {
        return this.mStartedSubject.serialize();
    }

    /**
     * Adapts a command provider to IStartable: doInitialize pulls a fresh command, runs it and
     * disposes it even if run throws.
     */
    private static class CommandStartable extends StartableService {
        private Provider<? extends IStartupCommand> provider;

        public CommandStartable(Provider<? extends IStartupCommand> provider) {
            this.provider = provider;
        }

        @Override
        protected void doInitialize() {
            IStartupCommand command = provider.get();

            try {
                command.run();
            } finally {
                command.dispose();
            }

        }
    }
}
