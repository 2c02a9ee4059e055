/*
 * Turns an ISettingsService into an ISettingsWrapper that forwards each call to the settings the
 * service published most recently. The wrapper is seeded with currentValues and then follows each
 * value the service emits until dispose ends the subscription.
 */
package com.valsavio.android.settings;

import com.valsavio.android.Disposer;
import com.valsavio.android.rx.SubscriptionManager;
import com.valsavio.android.util.Guard;

import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nonnull;

import org.slf4j.LoggerFactory;

import rx.functions.Action1;

public final class Settings {
    private static class LiveSettingsWrapper extends ForwardingSettings implements ISettingsWrapper {

        /**
         * Written from the subscription callback and read by every forwarded call; the
         * AtomicReference lets readers see the latest published object without locking.
         */
        private final AtomicReference<ISettings> currentSettings = new AtomicReference<>();

        private SubscriptionManager subscriptions;

        public LiveSettingsWrapper(ISettingsService settingsService) {
            this.subscriptions = new SubscriptionManager(LoggerFactory.getLogger(settingsService.getClass()));

            // Seeding before subscribing means delegate has a value even if the service has not
            // emitted yet.
            this.currentSettings.set(settingsService.currentValues());

            this.subscriptions.subscribeToValueOnly(
                    settingsService.values(),
                    new Action1<ISettings>() {
                        @Override
                        public void call(ISettings newSettings) {
                            currentSettings.set(newSettings);
                        }
                    });
        }

        @Nonnull @Override
        protected ISettings delegate() {
            return this.currentSettings.get();
        }

        @Override
        public void dispose() {
            // currentSettings is not cleared, so after dispose the wrapper keeps forwarding to the
            // last value it received.
            this.subscriptions = Disposer.dispose(this.subscriptions);
        }

        @Override
        public ISettings snapshot() {
            return this.currentSettings.get();
        }
    }

    private Settings() {
    }

    public static ISettingsWrapper unwrap(@Nonnull ISettingsService service) {
        return new LiveSettingsWrapper(Guard.againstNull(service, "settingsService"));
    }

}
