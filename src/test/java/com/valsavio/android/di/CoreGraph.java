/*
 * Wires the app's core services by hand into javax.inject providers and serves as the
 * SystemInjector for tests. The constructor builds the providers in dependency order, and each
 * generated factory receives providers made before it. Most are wrapped in DoubleCheck, so one
 * instance is created on the first get and reused after that; a few are left unwrapped. After
 * construction a test may write a test config into the settings' folder and start the phase-one
 * services. Android components are filled through the inject methods, two of which throw instead.
 */
package com.valsavio.android.di;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.squareup.okhttp.OkHttpClient;
import com.valsavio.android.LibraryCopier;
import com.valsavio.android.LibraryCopier_Factory;
import com.valsavio.android.beam.ApkDownloader_Factory;
import com.valsavio.android.beam.BeamDownloader_Factory;
import com.valsavio.android.beam.BeamFileManager;
import com.valsavio.android.beam.BeamFileManager_Factory;
import com.valsavio.android.beam.BeamFileResolver_Factory;
import com.valsavio.android.beam.BeamFileStore_Factory;
import com.valsavio.android.beam.BeamModule;
import com.valsavio.android.beam.BeamModule_ProvideBeamFileDownloadStrategyFactory;
import com.valsavio.android.beam.BeamModule_ProvideBeamPackageGroupBuilderFactory;
import com.valsavio.android.beam.BeamModule_ProvidePriorityDownloadQueueFactory;
import com.valsavio.android.beam.BeamModule_ProvideWebClientFactory;
import com.valsavio.android.beam.BeamPollReceiver;
import com.valsavio.android.beam.BeamService;
import com.valsavio.android.beam.BeamService_Factory;
import com.valsavio.android.beam.BeamUpdateService;
import com.valsavio.android.beam.BeamUrlManager_Factory;
import com.valsavio.android.beam.FileDownloader_Factory;
import com.valsavio.android.beam.GameDownloadManager;
import com.valsavio.android.beam.GameDownloadManager_Factory;
import com.valsavio.android.beam.IGameStateManager;
import com.valsavio.android.beam.UE4FileResolver_Factory;
import com.valsavio.android.beam.BeamModule_ProvideBeamGameStateManagerFactory;
import com.valsavio.android.banners.BannerService;
import com.valsavio.android.banners.BannerService_Factory;
import com.valsavio.android.banners.IBannerService;
import com.valsavio.android.broadcast.BroadcastService_Factory;
import com.valsavio.android.broadcast.IBroadcastService;
import com.valsavio.android.games.GameInfoFactory_Factory;
import com.valsavio.android.games.progressives.ProgressiveService;
import com.valsavio.android.games.progressives.ProgressiveService_Factory;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.login.LoginManager;
import com.valsavio.android.login.LoginManager_Factory;
import com.valsavio.android.metrics.IMetricsService;
import com.valsavio.android.metrics.MetricsService;
import com.valsavio.android.metrics.MetricsService_Factory;
import com.valsavio.android.vpb.IVirtualPitBossBroadcaster;
import com.valsavio.android.vpb.IVirtualPitBossService;
import com.valsavio.android.vpb.VirtualPitBossActionQueue_Factory;
import com.valsavio.android.vpb.VirtualPitBossBroadcaster_Factory;
import com.valsavio.android.vpb.VirtualPitBossService;
import com.valsavio.android.vpb.VirtualPitBossService_Factory;
import com.valsavio.android.web.IWebViewService;
import com.valsavio.android.web.WebViewService;
import com.valsavio.android.web.WebViewService_Factory;
import com.valsavio.android.games.GameRegistry_Factory;
import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.games.categories.GameCategoryManager_Factory;
import com.valsavio.android.games.categories.IGameCategoryManager;
import com.valsavio.android.games.gamecards.GameCardAssetProvider_Factory;
import com.valsavio.android.games.gamecards.GameCardService_Factory;
import com.valsavio.android.games.gamecards.IGameCardService;
import com.valsavio.android.games.progressives.IProgressiveService;
import com.valsavio.android.games.progressives.ProgressiveService_Factory;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.login.LoginManager_Factory;
import com.valsavio.android.info.AndroidDeviceInfo_Factory;
import com.valsavio.android.info.IDeviceInfo;
import com.valsavio.android.raptor.AndroidRaptorService;
import com.valsavio.android.raptor.AndroidRaptorService_Factory;
import com.valsavio.android.raptor.IRaptorService;
import com.valsavio.android.beam.IBeamDownloader;
import com.valsavio.android.beam.IBeamFileResolver;
import com.valsavio.android.beam.IBeamFileStore;
import com.valsavio.android.beam.IBeamService;
import com.valsavio.android.beam.IBeamUrlManager;
import com.valsavio.android.beam.IClientDownloader;
import com.valsavio.android.beam.IFileDownloader;
import com.valsavio.android.beam.IPriorityDownloadQueue;
import com.valsavio.android.beam.IVersionDownloader;
import com.valsavio.android.beam.TempFileFactory_Factory;
import com.valsavio.android.beam.UpdateService;
import com.valsavio.android.beam.UpdateService_Factory;
import com.valsavio.android.beam.VersionDownloader_Factory;
import com.valsavio.android.beam.VersionProxyManager;
import com.valsavio.android.beam.VersionProxyManager_Factory;
import com.valsavio.android.beam.db.IBeamDB;
import com.valsavio.android.beam.db.SqliteBeamDb_Factory;
import com.valsavio.android.broadcast.BroadcastService_Factory;
import com.valsavio.android.broadcast.IBroadcastService;
import com.valsavio.android.info.CasinoInformation_Factory;
import com.valsavio.android.info.ICasinoInformation;
import com.valsavio.android.install.ICasinoInstaller;
import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.language.LanguageService_Factory;
import com.valsavio.android.net.AndroidNetworkService;
import com.valsavio.android.net.AndroidNetworkService_Factory;
import com.valsavio.android.net.INetworkService;
import com.valsavio.android.net.NetworkStateBroadcastReceiver;
import com.valsavio.android.net.NetworkStateBroadcastReceiver_MembersInjector;
import com.valsavio.android.net.WifiBroadcastReceiver;
import com.valsavio.android.net.WifiBroadcastReceiver_MembersInjector;
import com.valsavio.android.settings.ClientVersionHelper;
import com.valsavio.android.settings.CoreSettingsImpl;
import com.valsavio.android.settings.ICoreSettings;
import com.valsavio.android.settings.IPreferenceStore;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.settings.SettingsService_Factory;
import com.valsavio.android.startup.LazyStartable;
import com.valsavio.android.startup.LazyStartable_Factory;
import com.valsavio.android.vfs.IAndroidVFileStoreFactory;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.IWritableVFileStore;
import com.valsavio.android.vfs.VfsContentProvider;
import com.valsavio.android.vfs.VfsContentProvider_MembersInjector;
import com.valsavio.mobileweb.content.ContentCacheServiceFactory;
import com.valsavio.mobileweb.content.ContentProxyServerFactory;
import com.valsavio.mobileweb.content.ContentProxyService;
import com.valsavio.mobileweb.content.ContentProxyServerFactoryFactory;
import com.valsavio.mobileweb.content.ContentProxyServiceFactory;
import com.valsavio.mobileweb.content.IContentCacheService;
import com.valsavio.mobileweb.content.IContentProxyService;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;

/**
 * The core part of the app's object graph, wired the way DaggerTemplateComponent wires it
 * (same modules, factories and scopes), for tests of the core services.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class CoreGraph implements SystemInjector {
    // The application passed to the constructor; providers that need it get it through
    // applicationProvider, which returns this same object.
    public final Application application;
    public final Provider<ICoreSettings> coreSettings;
    public final Provider<INetworkService> networkService;
    public final Provider<IAndroidVFileStoreFactory> fileStoreFactory;
    public final Provider<IWritableVFileStore> externalFileStore;
    public final Provider<IPreferenceStore> preferenceStore;
    public final Provider<IBeamUrlManager> urlManager;
    public final Provider<IBeamDownloader> downloader;
    public final Provider<IPriorityDownloadQueue> downloadQueue;
    public final Provider<BeamFileManager> beamFileManager;
    public final Provider<ISettingsService> settingsService;
    public final Provider<IBeamDB> beamDb;
    public final Provider<IBeamFileResolver> fileResolver;
    public final Provider<IVersionDownloader> versionDownloader;
    public final Provider<BeamService> beamService;
    public final Provider<LazyStartable<IBeamService>> lazyBeamService;
    public final Provider<IClientDownloader> clientDownloader;
    public final Provider<UpdateService> updateService;
    public final Provider<ILanguageService> languageService;
    public final Provider<ICasinoInstaller> casinoInstaller;
    public final Provider<ICasinoInformation> casinoInformation;
    public final Provider<IRaptorService> raptorService;
    public final Provider<IDeviceInfo> deviceInfo;
    public final Provider<IGameRegistry> gameRegistry;
    public final Provider<IGameStateManager> gameStateManager;
    public final Provider<GameDownloadManager> gameDownloadManager;
    public final Provider<IProgressiveService> progressiveService;
    public final Provider<ILoginManager> loginManager;
    public final Provider<IGameCategoryManager> categoryManager;
    public final Provider<IGameCardService> gameCardService;
    // Games area, second half: login, pit boss, web requests, banners, metrics.
    public final Provider<IVirtualPitBossBroadcaster> vpbBroadcaster;
    public final Provider<IVirtualPitBossService> vpbService;
    public final Provider<IWebViewService> webViewService;
    public final Provider<IBannerService> bannerService;
    public final Provider<IMetricsService> metricsService;
    public final Provider<OkHttpClient> okHttpClient;
    public final Provider<LibraryCopier> libraryCopier;
    public final Provider<IContentProxyService> contentProxyService;
    public final Provider<IBroadcastService> broadcastService;

    // Core settings are created here, eagerly, from the brand name, the external storage directory
    // and the client version read from the application. A blank final field cannot be read before
    // it is assigned, so each provider below must be built after every provider it takes.
    public CoreGraph(final Application app, final String brandName) {
        application = app;
        final SystemModule systemModule = new SystemModule(
                CoreSettingsImpl.create(brandName, Environment.getExternalStorageDirectory(),
                        ClientVersionHelper.extractClientVersion(app)), app);
        final BeamModule beamModule = new BeamModule();
        // Hands out the same application on each get, so every consumer sees one Context.
        final Provider<Application> applicationProvider = new Provider<Application>() {
            @Override
            public Application get() {
                return app;
            }
        };
        // Not wrapped in DoubleCheck, so each get asks AndroidSystemServicesModule again for the
        // ConnectivityManager; only the network service built on it is cached.
        final Provider<ConnectivityManager> connectivityManager =
                AndroidSystemServicesModule_ProvideConnectivityManagerFactory.create(
                        new AndroidSystemServicesModule(), applicationProvider);
        // Built first because the file downloader, the Beam downloader, the Raptor service, the
        // metrics service and the pit boss action queue all take it.
        networkService = DoubleCheck.provider(SystemModule_ProvideNetworkServiceFactory.create(systemModule,
                AndroidNetworkService_Factory.create(MembersInjectors.<AndroidNetworkService>noOp(), connectivityManager)));
        // Cached, so that every service reading core settings shares one instance;
        // fileStoreFactory, urlManager, settingsService, casinoInformation, beamService and
        // webViewService take it.
        coreSettings = DoubleCheck.provider(SystemModule_ProvideCoreSettingsFactory.create(systemModule));
        fileStoreFactory = DoubleCheck.provider(SystemModule_ProvideAndroidVFileStoreFactoryFactory.create(
                systemModule, coreSettings, applicationProvider));
        // Left unwrapped: each get asks VfsModule for the external store again, over the one
        // cached fileStoreFactory.
        externalFileStore = VfsModule_ProvideExternalFileStoreFactory.create(new VfsModule(), fileStoreFactory);
        final Provider<IVFileManager> internalFileManager = DoubleCheck.provider(
                DefaultFileManagerModule_ProvideFileManagerBuilderFactory.create(new DefaultFileManagerModule(), fileStoreFactory));
        // The raw cast lets a provider of the concrete store stand where Provider<IBeamFileStore>
        // is declared; the same pattern recurs below for other interface-typed providers, covered
        // by the class-level SuppressWarnings.
        final Provider<IBeamFileStore> beamFileStore = DoubleCheck.provider((Provider) BeamFileStore_Factory.create(
                externalFileStore, internalFileManager));
        // One cached downloader, shared by the priority download queue and by beamService.
        final Provider<IFileDownloader> fileDownloader = DoubleCheck.provider((Provider) DoubleCheck.provider(
                FileDownloader_Factory.create(networkService)));
        downloadQueue = DoubleCheck.provider(BeamModule_ProvidePriorityDownloadQueueFactory.create(beamModule, fileDownloader));
        // Each get constructs a new OkHttpModule with a null argument and returns its
        // provideOkHttpClient result; nothing is cached at this level for the web client or the
        // content proxy configuration that take it.
        okHttpClient = new Provider<OkHttpClient>() {
            @Override
            public OkHttpClient get() {
                return new OkHttpModule(null).provideOkHttpClient();
            }
        };
        urlManager = DoubleCheck.provider((Provider) BeamUrlManager_Factory.create(coreSettings));
        // The web client behind the downloader gets temp files from a factory over
        // externalFileStore; the downloader also takes the Beam file store, the network service
        // and the URL manager.
        downloader = DoubleCheck.provider((Provider) BeamDownloader_Factory.create(
                BeamModule_ProvideWebClientFactory.create(beamModule, okHttpClient, TempFileFactory_Factory.create(externalFileStore)),
                beamFileStore, networkService, urlManager));
        // The package group builder and its download strategy are cached too, and the strategy is
        // built over the shared downloader, so downloads started through beamFileManager use the
        // same downloader as the rest of the graph.
        beamFileManager = DoubleCheck.provider(BeamFileManager_Factory.create(MembersInjectors.<BeamFileManager>noOp(),
                beamFileStore, internalFileManager, downloadQueue,
                DoubleCheck.provider(BeamModule_ProvideBeamPackageGroupBuilderFactory.create(beamModule,
                        DoubleCheck.provider(BeamModule_ProvideBeamFileDownloadStrategyFactory.create(beamModule, downloader))))));
        // The same provider object as beamFileManager, seen as an IVFileManager, so settings,
        // language, games, banners and the content proxy all read files through that one
        // BeamFileManager instance.
        final Provider<IVFileManager> fileManager = (Provider) beamFileManager;
        preferenceStore = DoubleCheck.provider(SystemModule_ProvidePreferenceStoreFactory.create(systemModule, applicationProvider));
        // Settings take the file manager, so Beam storage must be wired first; the SettingsModule
        // call receives the cached SettingsService and is cached again itself.
        settingsService = DoubleCheck.provider(SettingsModule_ProvideSettingsServiceFactory.create(new SettingsModule(),
                DoubleCheck.provider(SettingsService_Factory.create(MembersInjectors.noOp(),
                        coreSettings, fileManager, preferenceStore, externalFileStore))));
        // The database object comes from BeamAndroidModule with the application and is cached;
        // SqliteBeamDb wraps it and is cached in turn, and startPhaseOne starts it.
        beamDb = DoubleCheck.provider((Provider) SqliteBeamDb_Factory.create(MembersInjectors.noOp(),
                DoubleCheck.provider(BeamAndroidModule_ProvideBeamDatabaseFactory.create(new BeamAndroidModule(), applicationProvider))));
        fileResolver = DoubleCheck.provider((Provider) BeamFileResolver_Factory.create(beamFileStore));
        // Combines the Beam DB, the file resolver, the downloader and the queue; beamService,
        // updateService and versionProxyManager all take this one instance.
        versionDownloader = DoubleCheck.provider((Provider) VersionDownloader_Factory.create(
                beamDb, fileResolver, downloader, downloadQueue));
        // Kept local because only beamService takes it.
        final Provider<VersionProxyManager> versionProxyManager =
                DoubleCheck.provider(VersionProxyManager_Factory.create(beamDb, versionDownloader));
        // Built from the core settings and the preference store, and created before beamService,
        // which takes it.
        casinoInformation = DoubleCheck.provider(
                SystemServicesModule_ProvideCasinoInformationServiceFactory.create(new SystemServicesModule(),
                        CasinoInformation_Factory.create(MembersInjectors.noOp(), coreSettings, preferenceStore)));
        // Takes beamFileManager through a raw cast and the shared fileDownloader, so it works on
        // the same storage, URL manager and version downloader as the rest of the graph.
        beamService = DoubleCheck.provider(BeamService_Factory.create(MembersInjectors.<BeamService>noOp(),
                coreSettings, settingsService, preferenceStore, urlManager, (Provider) beamFileManager,
                versionProxyManager, casinoInformation, versionDownloader, fileDownloader));
        // Not cached itself; the double cast lets Provider<BeamService> pass as
        // Provider<IBeamService>, and updateService and gameDownloadManager receive this wrapper
        // instead of beamService.
        lazyBeamService = LazyStartable_Factory.create((Provider<IBeamService>) (Provider) beamService);
        // Reads the preference store, the URL manager and the file store factory; UpdateService
        // takes it as the client downloader.
        clientDownloader = DoubleCheck.provider((Provider) ApkDownloader_Factory.create(MembersInjectors.noOp(),
                applicationProvider, preferenceStore, urlManager, fileStoreFactory));
        // Not wrapped in DoubleCheck, so each get of updateService goes back to
        // UpdateService_Factory.
        updateService = UpdateService_Factory.create(lazyBeamService, clientDownloader, versionDownloader);
        languageService = DoubleCheck.provider(LanguageModule_ProvideLanguageServiceFactory.create(new LanguageModule(),
                LanguageService_Factory.create(MembersInjectors.noOp(), fileManager, settingsService)));
        // Uses a separate BeamAndroidModule instance from the one behind the Beam database; module
        // objects are created afresh wherever they are passed here.
        casinoInstaller = DoubleCheck.provider(BeamAndroidModule_ProvideCasinoInstallerFactory.create(
                new BeamAndroidModule(), applicationProvider));
        // Needs settings, language and network; loginManager, gameRegistry, progressiveService and
        // vpbService are built on it, so it must come before them.
        raptorService = DoubleCheck.provider(RaptorAndroidModule_ProvideRaptorServiceFactory.create(new RaptorAndroidModule(),
                DoubleCheck.provider(AndroidRaptorService_Factory.create(MembersInjectors.<AndroidRaptorService>noOp(),
                        settingsService, languageService, networkService))));
        deviceInfo = DoubleCheck.provider(SystemModule_ProvideDeviceInformationFactory.create(systemModule,
                AndroidDeviceInfo_Factory.create(MembersInjectors.noOp(), applicationProvider)));
        // GameInfoFactory gets its own factory over the cached deviceInfo; the registry itself is
        // cached and shared by game state, progressives, categories, game cards, banners and
        // metrics.
        gameRegistry = DoubleCheck.provider((Provider) GameRegistry_Factory.create(MembersInjectors.noOp(), fileManager,
                raptorService, languageService, deviceInfo, GameInfoFactory_Factory.create(deviceInfo), settingsService));
        // Combines the Beam file resolver, the game registry and a UE4 file resolver over the file
        // store factory.
        gameStateManager = DoubleCheck.provider((Provider) DoubleCheck.provider(BeamModule_ProvideBeamGameStateManagerFactory.create(
                beamModule, fileResolver, gameRegistry, UE4FileResolver_Factory.create(fileStoreFactory))));
        // Not cached: each get goes back to GameDownloadManager_Factory, and each result receives
        // the LazyStartable wrapper rather than beamService.
        gameDownloadManager = GameDownloadManager_Factory.create(fileStoreFactory, lazyBeamService, fileResolver,
                (Provider) beamFileManager, downloader, downloadQueue, gameStateManager);
        progressiveService = DoubleCheck.provider((Provider) ProgressiveService_Factory.create(MembersInjectors.noOp(),
                raptorService, gameRegistry));
        // Takes progressiveService through a raw cast, so progressiveService must be assigned
        // above it.
        loginManager = DoubleCheck.provider(RaptorModule_ProvideLoginManagerFactory.create(new RaptorModule(),
                LoginManager_Factory.create(MembersInjectors.noOp(), settingsService, languageService, raptorService,
                        deviceInfo, (Provider) progressiveService)));
        categoryManager = DoubleCheck.provider((Provider) GameCategoryManager_Factory.create(MembersInjectors.noOp(),
                languageService, gameRegistry, fileManager, settingsService));
        // Left unwrapped, so each get goes back to GameCardService_Factory; its asset provider
        // reads through the shared file manager.
        gameCardService = (Provider) GameCardService_Factory.create(MembersInjectors.noOp(), gameRegistry, loginManager,
                GameCardAssetProvider_Factory.create(fileManager), fileManager);

        // Games area, second half: login, pit boss, web requests, banners, metrics.
        broadcastService = DoubleCheck.provider(
                AndroidSystemServicesModule_ProvideBroadcastServiceFactory.create(new AndroidSystemServicesModule(),
                        DoubleCheck.provider(BroadcastService_Factory.create(applicationProvider))));
        // Takes broadcastService, so broadcastService is assigned just before it.
        vpbBroadcaster = DoubleCheck.provider(AndroidSystemServicesModule_ProvideVirtualPitBossBroadcasterFactory.create(
                new AndroidSystemServicesModule(), VirtualPitBossBroadcaster_Factory.create(broadcastService, applicationProvider)));
        // The pit boss action queue is built from the network service and the login manager and
        // cached; vpbService takes that queue together with Raptor, the broadcaster, login and
        // settings.
        vpbService = DoubleCheck.provider(RaptorModule_ProvideVirtualPitBossServiceFactory.create(new RaptorModule(),
                DoubleCheck.provider(VirtualPitBossService_Factory.create(MembersInjectors.<VirtualPitBossService>noOp(),
                        raptorService, vpbBroadcaster, DoubleCheck.provider(RaptorModule_ProvideVirtualPitBossQueueFactory.create(
                                new RaptorModule(), DoubleCheck.provider(VirtualPitBossActionQueue_Factory.create(networkService, loginManager)))),
                        loginManager, settingsService))));
        // One CryptoModule instance serves both the crypto factory and the cached symmetric key
        // store, so crypto objects for the web view service are built over a single key store.
        final CryptoModule cryptoModule = new CryptoModule();
        webViewService = DoubleCheck.provider(WebViewModule_ProvideWebViewServiceFactory.create(new WebViewModule(),
                WebViewService_Factory.create(MembersInjectors.<WebViewService>noOp(), settingsService, loginManager, coreSettings,
                        languageService, CryptoModule_ProvideCryptoExFactory.create(cryptoModule,
                                DoubleCheck.provider(CryptoModule_ProvideSimpleSymmetricKeyStoreFactory.create(cryptoModule))))));
        // The banner service receives the file manager twice, once as IVFileManager and once as
        // beamFileManager through a raw cast; both resolve to the same instance.
        bannerService = DoubleCheck.provider((Provider) DoubleCheck.provider(BannerService_Factory.create(
                MembersInjectors.<BannerService>noOp(), fileManager, settingsService, gameRegistry, (Provider) beamFileManager,
                languageService, externalFileStore, deviceInfo)));
        // The game registry reaches metrics only through a LazyStartable wrapper.
        metricsService = DoubleCheck.provider((Provider) MetricsService_Factory.create(MembersInjectors.<MetricsService>noOp(),
                settingsService, networkService, LazyStartable_Factory.create(gameRegistry)));
        // Takes the shared file manager and the file store factory, and is cached like most
        // services here.
        libraryCopier = DoubleCheck.provider(LibraryCopier_Factory.create(fileManager, fileStoreFactory));
        // As DaggerNWJCGameApplicationComponent wires NwjcGameContentProxyModule.
        final NwjcGameContentProxyModule proxyModule = new NwjcGameContentProxyModule();
        // Built over the file store factory and cached; only the proxy server configuration below
        // takes it.
        final Provider<IContentCacheService> contentCache = DoubleCheck.provider(
                NwjcGameContentProxyModule_ProvideGameContentCacheServiceFactory.create(proxyModule,
                        ContentCacheServiceFactory.create(fileStoreFactory)));
        // The proxy server configuration takes settings, the shared file manager, the content
        // cache and the uncached okHttpClient provider, and is cached; the proxy service wraps it
        // with settings and is cached in turn.
        contentProxyService = DoubleCheck.provider(NwjcGameContentProxyModule_ProvideContentProxyServiceFactory.create(
                proxyModule, ContentProxyServiceFactory.create(MembersInjectors.<ContentProxyService>noOp(),
                        DoubleCheck.provider(NwjcGameContentProxyModule_ProvideContentProxyServerConfigurationFactory.create(
                                proxyModule, ContentProxyServerFactoryFactory.create(
                                        MembersInjectors.<ContentProxyServerFactory>noOp(), settingsService,
                                        fileManager, contentCache, okHttpClient))),
                        settingsService)));
    }

    /**
     * Writes testconfig.json into the external casino folder, where the settings lay it on top of
     * everything else, as a tester would on a device.
     */
    public void writeTestConfig(String json) throws java.io.IOException {
        // The get creates the core settings if nothing has asked for them yet; the directory they
        // return decides where the file lands.
        java.io.File dir = coreSettings.get().getExternalCasinoDir();
        // Creates the folder and any missing parents; the boolean result is not checked, so a
        // folder that cannot be made surfaces as an IOException from Files.write.
        dir.mkdirs();
        // Files.write with no options creates the file or truncates an existing one, so each call
        // replaces the previous config; the JSON is written as given, in UTF-8. CdnFixture, for
        // example, passes a Beam block with resetUrls true and a single URL.
        java.nio.file.Files.write(new java.io.File(dir, "testconfig.json").toPath(),
                json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Starts what the app's start-up starts in phase ONE: settings, Beam DB, network, casino info. */
    public CoreGraph startPhaseOne() {
        // Each get creates its service on first use, and that cached instance is then started; the
        // order is settings, Beam DB, network service, then casino information.
        settingsService.get().start();
        beamDb.get().start();
        networkService.get().start();
        casinoInformation.get().start();
        // Returns the graph so a test can chain, as in graph().startPhaseOne().
        return this;
    }

    @Override
    public void inject(VfsContentProvider provider) {
        // Fills the provider's injected members from the beamFileManager singleton, seen through a
        // raw cast.
        VfsContentProvider_MembersInjector.create((Provider) beamFileManager).injectMembers(provider);
    }

    @Override
    public void inject(BeamPollReceiver beamPollReceiver) {
        // This graph cannot inject a BeamPollReceiver; any call throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public void inject(NetworkStateBroadcastReceiver receiver) {
        // Gets the cached networkService, the same instance the downloaders and the Raptor service
        // take.
        NetworkStateBroadcastReceiver_MembersInjector.create(networkService).injectMembers(receiver);
    }

    @Override
    public void inject(WifiBroadcastReceiver receiver) {
        WifiBroadcastReceiver_MembersInjector.create(networkService).injectMembers(receiver);
    }

    @Override
    public void inject(BeamUpdateService beamUpdateService) {
        // This graph cannot inject a BeamUpdateService; any call throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }
}
