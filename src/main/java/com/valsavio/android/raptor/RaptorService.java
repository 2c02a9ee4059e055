/*
 * Builds a RaptorSession and a ConnectionManager in doInitialize and exposes their connection,
 * login, error, jackpot and availability streams. Most accessors go through getRaptorSession,
 * which calls ensureInitialized first. connect, disconnect, connectionManagerConnection and
 * raptorSessionConnection read the fields directly, so they need doInitialize to have run.
 * Language changes are passed to the client's setLanguage until dispose unsubscribes.
 */
package com.valsavio.android.raptor;

import com.valsavio.android.IDisposable;
import com.valsavio.android.StartableService;
import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.language.LanguageChangedEvent;
import com.valsavio.android.net.INetworkService;
import com.valsavio.android.raptor.error.ErrorResponse;
import com.valsavio.android.raptor.thermometer.JackpotResponse;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.settings.ISettingsWrapper;
import com.valsavio.android.settings.Settings;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Manages the Raptor session and its connection.
 */
@Singleton
public class RaptorService extends StartableService implements IDisposable, IRaptorService {
    private static final Logger LOG = LoggerFactory.getLogger(RaptorService.class);

    private ConnectionManager mConnectionManager;
    private Subscription mLanguageSubscription;
    private RaptorSession mRaptorSession;
    private ISettingsWrapper mSettings;
    private ILanguageService mLanguageService;
    private INetworkService mNetworkService;

    @Inject
    public RaptorService(@Nonnull ISettingsService settingsService,
                         @Nonnull ILanguageService languageService,
                         @Nonnull INetworkService networkService) {
        // The settings are unwrapped once here, and dispose later disposes this wrapper.
        mSettings = Settings.unwrap(settingsService);
        mLanguageService = languageService;
        mNetworkService = networkService;
    }

    @Override
    public void connect() {
        mConnectionManager.connect();
    }

    @Override
    public Observable<ConnectionEvent> connectionManagerConnection() {
        return mConnectionManager.connection();
    }

    /**
     * Protected so a subclass can supply its own manager; the manager receives this service along
     * with the language, settings and network services.
     */
    protected ConnectionManager createConnectionManager() {
        return new ConnectionManager(this, mLanguageService, mSettings, mNetworkService);
    }

    @Override
    public void disconnect() {
        mConnectionManager.disconnect();
    }

    @Override
    public void dispose() {
        // The null check covers a dispose before doInitialize or a second dispose, and the field
        // is cleared after unsubscribing.
        if (mLanguageSubscription != null) {
            mLanguageSubscription.unsubscribe();
            mLanguageSubscription = null;
        }
        mSettings.dispose();
        mLanguageService = null;
        mNetworkService = null;
    }

    @Override
    public void doInitialize() {
        LOG.debug("doInitialize()");

        // The language service is started before its languageChanged stream is subscribed at the
        // end of this method.
        mLanguageService.start();
        // The session is assigned before the connection manager is built, because the manager
        // receives this service and the session accessors return this field.
        mRaptorSession = RaptorSession.of(mSettings.getRaptor(), mNetworkService);
        mConnectionManager = createConnectionManager();
        mConnectionManager.initialize();

        mLanguageSubscription = mLanguageService.languageChanged()
            .subscribe(new Action1<LanguageChangedEvent>() {
                @Override
                public void call(LanguageChangedEvent languageChangedEvent) {
                    // Looks up the client through getRaptorClient on each event instead of keeping
                    // one.
                    getRaptorClient().setLanguage(languageChangedEvent.getCurrent());
                }
            });
    }

    @Override
    public Observable<ErrorResponse> errors() {
        return getRaptorSession().errors();
    }

    @Override
    public IRaptorClient getRaptorClient() {
        return getRaptorSession().getRaptorClient();
    }

    @Override
    public RaptorSession getRaptorSession() {
        // Every session-based accessor goes through here, so each of them calls ensureInitialized
        // first.
        ensureInitialized();
        return mRaptorSession;
    }

    protected ISettingsWrapper getSettings() {
        return mSettings;
    }

    @Override
    public Observable<JackpotResponse> jackpotUpdates() {
        return getRaptorSession().jackpotUpdates();
    }

    @Override
    public Observable<IPlayerSession> login() {
        return getRaptorSession().login();
    }

    @Override
    public Observable<Integer> notAvailable() {
        return getRaptorSession().notAvailable();
    }

    @Override
    public Observable<ConnectionEvent> raptorSessionConnection() {
        // Unlike the other session accessors, this reads the field directly without
        // ensureInitialized, so doInitialize must already have run.
        return mRaptorSession.connection();
    }

}
