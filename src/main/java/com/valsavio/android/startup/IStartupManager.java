package com.valsavio.android.startup;

import com.valsavio.android.IStartable;

import javax.annotation.Nonnull;
import javax.inject.Provider;

import rx.Observable;

/**
 * The IStartupManager binds {@link IStartable instances} to {@link StartupPhase startup phases}, and is responsible
 * for starting them at the appropriate time.
 */
public interface IStartupManager {

    /**
     * An event generated when a startup phase has been completed.
     * <p>
     * The event will fire once for each {@link StartupPhase}, and contains the value to indicate the phase.
     */
    Observable<StartedEvent> started();

    /**
     * Returns an observable that will produce a single event after the specified {@code phase} has been executed.
     * <p>
     * This method can be used to chain-together startables. {@link IStartable}s can block on the successful start of a
     * previous phase, which is useful if the {@code init()} method requires certain services to be available in order
     * to execute.
     *
     * @param phase the phase to wait for.
     */
    Observable<StartedEvent> afterStarted(@Nonnull StartupPhase phase);

    /**
     * Returns an observable that will produce a single event after the startable of the specified {@code type} has
     * been executed.
     * <p>
     * This method can be used to chain-together startables. {@link IStartable}s can block on the successful start of a
     * previous phase, which is useful if the {@code init()} method requires certain services to be available in order
     * to execute.
     *
     * @param type the type of the startable to wait for.
     */
    Observable<StartedEvent> afterStarted(@Nonnull Class<?> type);

    /**
     * Blocks the current thread (non-Android Main thread) until the StartupManager reaches the specified phase.
     * @param phase the {@link StartupPhase} on which to block.
     */
    void blockUntil(@Nonnull StartupPhase phase);

    /**
     * Blocks the current thread until the managed startables are complete. This corresponds to the {@link StartedEvent}
     * marked by {@link StartupPhase#LAST}.
     */
    void blockUntilComplete();

    /**
     * Blocks the current thread (non-Android Main thread) until the Startable {@code type} has been started.
     * @param type the type of the startable on which to block.
     */
    void blockUntilStarted(@Nonnull Class<?> type);

    /**
     * Returns {@code true} if startup has been initiated; {@code false} otherwise.
     */
    boolean hasStarted();

    /**
     * Returns {@code true} if startup of the specified {@code phase} has completed; {@code false} otherwise.
     */
    boolean hasStarted(@Nonnull StartupPhase phase);

    /**
     * Returns {@code true} if {@code type} has been started; {@code false} otherwise.
     *
     * @param type the type of the {@link IStartable} to check.
     */
    boolean hasStarted(@Nonnull Class<? extends IStartable> type);

    /**
     * Registers an {@code IStartable} with the StartupManager. The {@code IStartable} will be invoked when its
     * {@link StartupPhase} is reached.
     *
     * @param phase the phase for which the startable will be registered.
     * @param startable an instance of an {@code IStartable}.
     */
    void register(@Nonnull StartupPhase phase, @Nonnull IStartable startable);

    /**
     * Registers an instance with the StartupManager. The instance will be invoked when its {@link StartupPhase} is reached.
     * Instances that do not implement {@code IStartable} are not registered.
     *
     * @param phase the phase for which the object will be registered.
     * @param instance an instance of an {@code Object}.
     */
    void register(@Nonnull StartupPhase phase, @Nonnull Object instance);

    /**
     * Registers an {@link IStartupCommand} with the StartupManager.
     * <p>
     * The {@code IStartupCommand} will be invoked when the {@link StartupPhase} is reached.
     *
     * @param phase the {@code StartupPhase} to which the specified {@code IStartupCommand} will be bound.
     * @param factory the {@link javax.inject.Provider Provider} which will generate the
     *                {@code IStartupCommand}.
     */
    void register(@Nonnull StartupPhase phase, @Nonnull Provider<? extends IStartupCommand> factory);

    /**
     * Starts the StartupManager's phases asynchronously.
     */
    void startAll();
}
