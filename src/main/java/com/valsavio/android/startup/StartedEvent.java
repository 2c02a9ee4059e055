package com.valsavio.android.startup;

/**
 * Contains the {@link StartupPhase phase} that was just started.
 */
public class StartedEvent {

    /**
     * The phase whose registered startables have all been started when this event is emitted.
     */
    private final StartupPhase mPhase;

    public StartedEvent(StartupPhase phase) {
        mPhase = phase;
    }

    public StartupPhase getPhase() {
        return mPhase;
    }
}
