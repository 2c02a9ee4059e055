/*
 * Builds the application's object graph as a set of javax.inject providers, all wired once in
 * initialize; the accessor methods and inject overloads then only read them. A service object is
 * made when its provider's get() is first called, and that call reaches the providers of its
 * dependencies, so the first request for a service can build its whole dependency chain. Providers
 * wrapped in Dagger's DoubleCheck keep the first instance and return it on every later call.
 * Unwrapped providers build a new object, or ask their module again, on each call. The nested
 * Builder collects module instances, insists on four of them, supplies defaults for the rest, and
 * is the only way to create the component.
 */
package com.valsavio.android.di;

import android.app.Application;
import android.net.ConnectivityManager;

import com.valsavio.android.LibraryCopier;
import com.valsavio.android.LibraryCopier_Factory;
import com.valsavio.android.banners.BannerService;
import com.valsavio.android.banners.BannerService_Factory;
import com.valsavio.android.banners.IBannerService;
import com.valsavio.android.beam.ApkDownloader;
import com.valsavio.android.beam.ApkDownloader_Factory;
import com.valsavio.android.beam.BeamDownloader;
import com.valsavio.android.beam.BeamDownloader_Factory;
import com.valsavio.android.beam.BeamFileDownloadStrategy;
import com.valsavio.android.beam.BeamFileManager;
import com.valsavio.android.beam.BeamFileManager_Factory;
import com.valsavio.android.beam.BeamFileResolver;
import com.valsavio.android.beam.BeamFileResolver_Factory;
import com.valsavio.android.beam.BeamFileStore;
import com.valsavio.android.beam.BeamFileStore_Factory;
import com.valsavio.android.beam.BeamModule;
import com.valsavio.android.beam.BeamModule_ProvideBeamFileDownloadStrategyFactory;
import com.valsavio.android.beam.BeamModule_ProvideBeamPackageGroupBuilderFactory;
import com.valsavio.android.beam.BeamModule_ProvidePriorityDownloadQueueFactory;
import com.valsavio.android.beam.BeamModule_ProvideWebClientFactory;
import com.valsavio.android.beam.BeamPackageGroupBuilder;
import com.valsavio.android.beam.BeamPollReceiver;
import com.valsavio.android.beam.BeamPollReceiver_MembersInjector;
import com.valsavio.android.beam.BeamService;
import com.valsavio.android.beam.BeamService_Factory;
import com.valsavio.android.beam.BeamUpdateService;
import com.valsavio.android.beam.BeamUpdateService_MembersInjector;
import com.valsavio.android.beam.BeamUrlManager;
import com.valsavio.android.beam.BeamUrlManager_Factory;
import com.valsavio.android.beam.FileDownloader;
import com.valsavio.android.beam.FileDownloader_Factory;
import com.valsavio.android.beam.IBeamDownloader;
import com.valsavio.android.beam.IBeamFileManager;
import com.valsavio.android.beam.IBeamFileResolver;
import com.valsavio.android.beam.IBeamFileStore;
import com.valsavio.android.beam.IBeamService;
import com.valsavio.android.beam.IBeamUrlManager;
import com.valsavio.android.beam.IClientDownloader;
import com.valsavio.android.beam.IFileDownloader;
import com.valsavio.android.beam.IPriorityDownloadQueue;
import com.valsavio.android.beam.IUpdateService;
import com.valsavio.android.beam.IVersionDownloader;
import com.valsavio.android.beam.IWebClient;
import com.valsavio.android.beam.TempFileFactory;
import com.valsavio.android.beam.TempFileFactory_Factory;
import com.valsavio.android.beam.UpdateService;
import com.valsavio.android.beam.UpdateService_Factory;
import com.valsavio.android.beam.VersionDownloader;
import com.valsavio.android.beam.VersionDownloader_Factory;
import com.valsavio.android.beam.VersionProxyManager;
import com.valsavio.android.beam.VersionProxyManager_Factory;
import com.valsavio.android.beam.db.BeamDatabase;
import com.valsavio.android.beam.db.IBeamDB;
import com.valsavio.android.beam.db.SqliteBeamDb;
import com.valsavio.android.beam.db.SqliteBeamDb_Factory;
import com.valsavio.android.broadcast.BroadcastService;
import com.valsavio.android.broadcast.BroadcastService_Factory;
import com.valsavio.android.broadcast.IBroadcastService;
import com.valsavio.android.crypto.CryptoEx;
import com.valsavio.android.crypto.SimpleSymmetricKeyStore;
import com.valsavio.android.games.GameInfoFactory;
import com.valsavio.android.games.GameInfoFactory_Factory;
import com.valsavio.android.games.GameRegistry;
import com.valsavio.android.games.GameRegistry_Factory;
import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.games.ILobbyBridgeFactory;
import com.valsavio.android.games.categories.GameCategoryManager;
import com.valsavio.android.games.categories.GameCategoryManager_Factory;
import com.valsavio.android.games.categories.IGameCategoryManager;
import com.valsavio.android.games.progressives.IProgressiveService;
import com.valsavio.android.games.progressives.ProgressiveService;
import com.valsavio.android.games.progressives.ProgressiveService_Factory;
import com.valsavio.android.info.AndroidDeviceInfo;
import com.valsavio.android.info.AndroidDeviceInfo_Factory;
import com.valsavio.android.info.CasinoInformation;
import com.valsavio.android.info.CasinoInformation_Factory;
import com.valsavio.android.info.ICasinoInformation;
import com.valsavio.android.info.IDeviceInfo;
import com.valsavio.android.install.ICasinoInstaller;
import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.language.LanguageService;
import com.valsavio.android.language.LanguageService_Factory;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.login.ISessionReminderBroadcaster;
import com.valsavio.android.login.ISessionReminderService;
import com.valsavio.android.login.LoginManager;
import com.valsavio.android.login.LoginManager_Factory;
import com.valsavio.android.login.SessionReminderBroadcaster;
import com.valsavio.android.login.SessionReminderBroadcaster_Factory;
import com.valsavio.android.login.SessionReminderService;
import com.valsavio.android.login.SessionReminderService_Factory;
import com.valsavio.android.migration.AirMigrator;
import com.valsavio.android.migration.AirMigrator_Factory;
import com.valsavio.android.net.AndroidNetworkService;
import com.valsavio.android.net.AndroidNetworkService_Factory;
import com.valsavio.android.net.INetworkService;
import com.valsavio.android.net.NetworkStateBroadcastReceiver;
import com.valsavio.android.net.NetworkStateBroadcastReceiver_MembersInjector;
import com.valsavio.android.net.WifiBroadcastReceiver;
import com.valsavio.android.net.WifiBroadcastReceiver_MembersInjector;
import com.valsavio.android.raptor.AndroidRaptorService;
import com.valsavio.android.raptor.AndroidRaptorService_Factory;
import com.valsavio.android.raptor.IRaptorService;
import com.valsavio.android.settings.ICoreSettings;
import com.valsavio.android.settings.IPreferenceStore;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.settings.SettingsService;
import com.valsavio.android.settings.SettingsService_Factory;
import com.valsavio.android.startup.IStartupManager;
import com.valsavio.android.startup.LazyStartable;
import com.valsavio.android.startup.LazyStartable_Factory;
import com.valsavio.android.startup.SystemStartupManager;
import com.valsavio.android.startup.SystemStartupManager_Factory;
import com.valsavio.android.startup.SystemStartupManager_MembersInjector;
import com.valsavio.android.vfs.IAndroidVFileStoreFactory;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.IWritableVFileStore;
import com.valsavio.android.vfs.VfsContentProvider;
import com.valsavio.android.vfs.VfsContentProvider_MembersInjector;
import com.valsavio.android.vpb.IVirtualPitBossActionQueue;
import com.valsavio.android.vpb.IVirtualPitBossBroadcaster;
import com.valsavio.android.vpb.IVirtualPitBossService;
import com.valsavio.android.vpb.VirtualPitBossActionQueue;
import com.valsavio.android.vpb.VirtualPitBossActionQueue_Factory;
import com.valsavio.android.vpb.VirtualPitBossBroadcaster;
import com.valsavio.android.vpb.VirtualPitBossBroadcaster_Factory;
import com.valsavio.android.vpb.VirtualPitBossService;
import com.valsavio.android.vpb.VirtualPitBossService_Factory;
import com.valsavio.android.web.IWebViewService;
import com.valsavio.android.web.WebViewService;
import com.valsavio.android.web.WebViewService_Factory;
import com.valsavio.mobileweb.content.ContentCacheService;
import com.valsavio.mobileweb.content.ContentCacheServiceFactory;
import com.valsavio.mobileweb.content.ContentProxyServerFactory;
import com.valsavio.mobileweb.content.ContentProxyServerFactoryFactory;
import com.valsavio.mobileweb.content.ContentProxyService;
import com.valsavio.mobileweb.content.ContentProxyServiceFactory;
import com.valsavio.mobileweb.content.IContentCacheService;
import com.valsavio.mobileweb.content.IContentProxyServerFactory;
import com.valsavio.mobileweb.content.IContentProxyService;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each accessor delegates to one stored provider and each inject overload to one stored members
 * injector. Every field below is private and assigned only inside initialize, so the wiring is
 * fixed once construction finishes.
 */
public final class DaggerNWJCGameApplicationComponent implements NWJCGameApplicationComponent {
  /**
   * Declared first but assigned late in initialize, after the APK downloader provider exists.
   * Declaration order here has no effect; only the assignment order inside initialize matters.
   */
  private Provider<IClientDownloader> bindClientDownloaderProvider;
  private Provider<Application> provideApplicationProvider;
  private Provider<ConnectivityManager> provideConnectivityManagerProvider;
  private Provider<INetworkService> provideNetworkServiceProvider;
  private Provider<ICoreSettings> provideCoreSettingsProvider;
  private Provider<IAndroidVFileStoreFactory> provideAndroidVFileStoreFactoryProvider;
  /**
   * Unscoped, unlike the store factory it comes from: every consumer that asks for it triggers a
   * new module call.
   */
  private Provider<IWritableVFileStore> provideExternalFileStoreProvider;
  private Provider<IVFileManager> provideFileManagerProvider;
  private Provider<BeamFileStore> beamFileStoreProvider;
  private Provider<IBeamFileStore> bindBeamFileStoreProvider;
  private Provider<FileDownloader> fileDownloaderProvider;
  private Provider<IFileDownloader> bindFileDownloaderProvider;
  private Provider<IPriorityDownloadQueue> providePriorityDownloadQueueProvider;
  private Provider<OkHttpClient> provideOkHttpClientProvider;
  private Provider<TempFileFactory> tempFileFactoryProvider;
  private Provider<IWebClient> provideWebClientProvider;
  private Provider<BeamUrlManager> beamUrlManagerProvider;
  private Provider<IBeamUrlManager> bindBeamUrlManagerProvider;
  private Provider<BeamDownloader> beamDownloaderProvider;
  private Provider<IBeamDownloader> bindCoreDownloaderProvider;
  private Provider<BeamFileDownloadStrategy> provideBeamFileDownloadStrategyProvider;
  private Provider<BeamPackageGroupBuilder> provideBeamPackageGroupBuilderProvider;
  private Provider<BeamFileManager> beamFileManagerProvider;
  /**
   * This field and provideBeamFileManagerDirectProvider both wrap the same scoped BeamFileManager
   * provider. The IVFileManager view and the IBeamFileManager view therefore resolve to one shared
   * object.
   */
  private Provider<IVFileManager> provideBeamFileManagerProvider;
  private Provider<IBeamFileManager> provideBeamFileManagerDirectProvider;
  private Provider<IPreferenceStore> providePreferenceStoreProvider;
  private Provider<SettingsService> settingsServiceProvider;
  private Provider<ISettingsService> provideSettingsServiceProvider;
  private Provider<BeamDatabase> provideBeamDatabaseProvider;
  private Provider<SqliteBeamDb> sqliteBeamDbProvider;
  private Provider<IBeamDB> bindBeamDBProvider;
  private Provider<BeamFileResolver> beamFileResolverProvider;
  private Provider<IBeamFileResolver> bindBeamFileResolverProvider;
  private Provider<VersionDownloader> versionDownloaderProvider;
  private Provider<IVersionDownloader> bindVersionDownloaderProvider;
  private Provider<VersionProxyManager> versionProxyManagerProvider;
  private Provider<CasinoInformation> casinoInformationProvider;
  private Provider<ICasinoInformation> provideCasinoInformationServiceProvider;
  private Provider<BeamService> beamServiceProvider;
  private Provider<IBeamService> bindBeamServiceProvider;
  /**
   * Members injectors fill the fields of objects that this component does not construct; they are
   * used only by the inject overloads.
   */
  private MembersInjector<BeamPollReceiver> beamPollReceiverMembersInjector;
  private Provider<SystemStartupManager> systemStartupManagerProvider;
  private Provider<ISessionReminderService> provideSessionReminderProvider;
  private Provider<IProgressiveService> bindProgressiveTickersProvider;
  private MembersInjector<BeamUpdateService> beamUpdateServiceMembersInjector;
  private Provider<AndroidRaptorService> androidRaptorServiceProvider;
  private Provider<IRaptorService> provideRaptorServiceProvider;
  private Provider<ISessionReminderBroadcaster> provideSessionReminderBroadcasterProvider;
  private Provider<SessionReminderService> sessionReminderServiceProvider;
  private Provider<IGameCategoryManager> bindGameCategoryManagerProvider;
  private Provider<AirMigrator> airMigratorProvider;
  private Provider<AndroidDeviceInfo> androidDeviceInfoProvider;
  private Provider<AndroidNetworkService> androidNetworkServiceProvider;
  private Provider<ApkDownloader> apkDownloaderProvider;
  private Provider<BannerService> bannerServiceProvider;
  private Provider<IGameRegistry> bindGameRegistryProvider;
  private Provider<IUpdateService> bindUpdateServiceProvider;
  private Provider<BroadcastService> broadcastServiceProvider;
  private Provider<ContentCacheService> contentCacheServiceProvider;
  private Provider<ContentProxyServerFactory> contentProxyServerFactoryProvider;
  private Provider<ContentProxyService> contentProxyServiceProvider;
  private Provider<GameCategoryManager> gameCategoryManagerProvider;
  private Provider<GameInfoFactory> gameInfoFactoryProvider;
  private Provider<GameRegistry> gameRegistryProvider;
  private Provider<LanguageService> languageServiceProvider;
  /**
   * Unscoped, so every UpdateService built receives its own LazyStartable over the shared beam
   * service binding.
   */
  private Provider<LazyStartable<IBeamService>> lazyStartableProvider;
  private Provider<LibraryCopier> libraryCopierProvider;
  private Provider<LoginManager> loginManagerProvider;
  private MembersInjector<NetworkStateBroadcastReceiver> networkStateBroadcastReceiverMembersInjector;
  private Provider<ProgressiveService> progressiveServiceProvider;
  private Provider<IBannerService> provideBannerServiceProvider;
  private Provider<IBroadcastService> provideBroadcastServiceProvider;
  private Provider<ICasinoInstaller> provideCasinoInstallerProvider;
  private Provider<IContentProxyServerFactory> provideContentProxyServerConfigurationProvider;
  private Provider<IContentProxyService> provideContentProxyServiceProvider;
  private Provider<CryptoEx> provideCryptoExProvider;
  private Provider<IDeviceInfo> provideDeviceInformationProvider;
  private Provider<IContentCacheService> provideGameContentCacheServiceProvider;
  private Provider<ILanguageService> provideLanguageServiceProvider;
  private Provider<ILobbyBridgeFactory> provideLobbyBridgeFactoryProvider;
  private Provider<ILoginManager> provideLoginManagerProvider;
  private Provider<SimpleSymmetricKeyStore> provideSimpleSymmetricKeyStoreProvider;
  private Provider<IStartupManager> provideStartupManagerProvider;
  private Provider<IVirtualPitBossBroadcaster> provideVirtualPitBossBroadcasterProvider;
  private Provider<IVirtualPitBossActionQueue> provideVirtualPitBossQueueProvider;
  private Provider<IVirtualPitBossService> provideVirtualPitBossServiceProvider;
  private Provider<IWebViewService> provideWebViewServiceProvider;
  private Provider<SessionReminderBroadcaster> sessionReminderBroadcasterProvider;
  private MembersInjector<SystemStartupManager> systemStartupManagerMembersInjector;
  private Provider<UpdateService> updateServiceProvider;
  private MembersInjector<VfsContentProvider> vfsContentProviderMembersInjector;
  private Provider<VirtualPitBossActionQueue> virtualPitBossActionQueueProvider;
  private Provider<VirtualPitBossBroadcaster> virtualPitBossBroadcasterProvider;
  private Provider<VirtualPitBossService> virtualPitBossServiceProvider;
  private Provider<WebViewService> webViewServiceProvider;
  private MembersInjector<WifiBroadcastReceiver> wifiBroadcastReceiverMembersInjector;

  /**
   * Private, so the only way in is Builder.build, which has already checked or defaulted every
   * module. The assert runs only when the JVM has assertions enabled; otherwise a null builder
   * would fail on the first module read in initialize.
   */
  private DaggerNWJCGameApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * The returned builder is empty. The system, file-manager-builder, OkHttp and
   * lobby-bridge-factory modules must be set on it before build() succeeds.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Covers the raw Provider casts that expose a provider of a concrete class under the provider
   * type of its interface.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each create call stores the provider objects it is handed. A dependency field must therefore
    // be assigned on an earlier line than any line that passes it; otherwise null would be
    // captured. The application provider is scoped, so every consumer below shares the one
    // Application returned by the system module.
    this.provideApplicationProvider =
        DoubleCheck.provider(SystemModule_ProvideApplicationFactory.create(builder.systemModule));

    // Unscoped, so each get() asks the module again. Its only consumer is the network service
    // chain, which ends in a scoped binding, so in practice it is read when that single network
    // service is first built.
    this.provideConnectivityManagerProvider =
        AndroidSystemServicesModule_ProvideConnectivityManagerFactory.create(
            builder.androidSystemServicesModule, provideApplicationProvider);

    // The noOp members injector means the object gets its dependencies through its constructor
    // only, with no field injection afterwards. Every later factory given noOp works the same way.
    this.androidNetworkServiceProvider =
        AndroidNetworkService_Factory.create(
            MembersInjectors.<AndroidNetworkService>noOp(),
            provideConnectivityManagerProvider);

    // Scoped interface binding for the network service. This one INetworkService is shared by both
    // broadcast receivers, the file downloader, the beam downloader, raptor, the pit boss queue,
    // the update service injection and startup.
    this.provideNetworkServiceProvider =
        DoubleCheck.provider(
            SystemModule_ProvideNetworkServiceFactory.create(
                builder.systemModule, androidNetworkServiceProvider));

    // Receivers take the scoped network service through field injection because they are created
    // outside this component; see the inject overloads.
    this.networkStateBroadcastReceiverMembersInjector =
        NetworkStateBroadcastReceiver_MembersInjector.create(provideNetworkServiceProvider);

    this.wifiBroadcastReceiverMembersInjector =
        WifiBroadcastReceiver_MembersInjector.create(provideNetworkServiceProvider);

    this.provideCoreSettingsProvider =
        DoubleCheck.provider(SystemModule_ProvideCoreSettingsFactory.create(builder.systemModule));

    // Needs core settings and the application, so both are assigned above. It is scoped, so the
    // same store factory backs the external store, the APK downloader, the library copier, the AIR
    // migrator and the content cache service.
    this.provideAndroidVFileStoreFactoryProvider =
        DoubleCheck.provider(
            SystemModule_ProvideAndroidVFileStoreFactoryFactory.create(
                builder.systemModule, provideCoreSettingsProvider, provideApplicationProvider));

    // Left unscoped: BeamFileStore, TempFileFactory, SettingsService and BannerService each
    // trigger their own call into the VFS module. Whether those calls return one store is decided
    // by that module.
    this.provideExternalFileStoreProvider =
        VfsModule_ProvideExternalFileStoreFactory.create(
            builder.vfsModule, provideAndroidVFileStoreFactoryProvider);

    // Only the builder-supplied module is passed, which is why build() refuses to run without
    // fileManagerBuilderModule. This file manager feeds BeamFileStore and BeamFileManager; it is
    // not what the fileManager() accessor returns.
    this.provideFileManagerProvider =
        DoubleCheck.provider(
            FileManagerBuilderModule_ProvideFileManagerFactory.create(
                builder.fileManagerBuilderModule));

    // The concrete store provider is unscoped. Scoping comes from the interface binding on the
    // next line, and only that binding is handed to consumers, so in practice one BeamFileStore
    // exists.
    this.beamFileStoreProvider =
        BeamFileStore_Factory.create(
            provideExternalFileStoreProvider, provideFileManagerProvider);

    // The raw cast lets the BeamFileStore provider act as a Provider<IBeamFileStore>. DoubleCheck
    // keeps the first store it creates.
    this.bindBeamFileStoreProvider = DoubleCheck.provider((Provider) beamFileStoreProvider);

    this.fileDownloaderProvider =
        DoubleCheck.provider(FileDownloader_Factory.create(provideNetworkServiceProvider));

    // fileDownloaderProvider is already scoped, so this second wrapper returns the same
    // FileDownloader. The priority queue and BeamService therefore share one downloader.
    this.bindFileDownloaderProvider = DoubleCheck.provider((Provider) fileDownloaderProvider);

    // Scoped queue shared by BeamFileManager and VersionDownloader, so downloads requested through
    // either one go into the same queue.
    this.providePriorityDownloadQueueProvider =
        DoubleCheck.provider(
            BeamModule_ProvidePriorityDownloadQueueFactory.create(
                builder.beamModule, bindFileDownloaderProvider));

    // Unscoped: okHttpClient(), each new web client and the content proxy server factory each call
    // the OkHttp module again. Any sharing of a single client is left to that module.
    this.provideOkHttpClientProvider =
        OkHttpModule_ProvideOkHttpClientFactory.create(builder.okHttpModule);

    // Unscoped: every get() builds a new TempFileFactory over a fresh external store request.
    this.tempFileFactoryProvider = TempFileFactory_Factory.create(provideExternalFileStoreProvider);

    // Unscoped, so webClient() yields a new client per call, built from the OkHttp and temp-file
    // providers above. BeamDownloader keeps whichever client it received when it was first built.
    this.provideWebClientProvider =
        BeamModule_ProvideWebClientFactory.create(
            builder.beamModule, provideOkHttpClientProvider, tempFileFactoryProvider);

    this.beamUrlManagerProvider = BeamUrlManager_Factory.create(provideCoreSettingsProvider);

    // Scoped binding over an unscoped factory. The downloader, BeamService and APK downloader all
    // receive this one URL manager built from core settings.
    this.bindBeamUrlManagerProvider = DoubleCheck.provider((Provider) beamUrlManagerProvider);

    // Combines a web client with the scoped store, network service and URL manager. All four
    // providers must already be assigned, which fixes its position after them.
    this.beamDownloaderProvider =
        BeamDownloader_Factory.create(
            provideWebClientProvider,
            bindBeamFileStoreProvider,
            provideNetworkServiceProvider,
            bindBeamUrlManagerProvider);

    // Single IBeamDownloader shared by the download strategy and VersionDownloader.
    this.bindCoreDownloaderProvider = DoubleCheck.provider((Provider) beamDownloaderProvider);

    // The download strategy wraps the core downloader, and the package group builder on the next
    // step wraps the strategy. The order is forced: downloader, then strategy, then group builder,
    // then BeamFileManager.
    this.provideBeamFileDownloadStrategyProvider =
        DoubleCheck.provider(
            BeamModule_ProvideBeamFileDownloadStrategyFactory.create(
                builder.beamModule, bindCoreDownloaderProvider));

    this.provideBeamPackageGroupBuilderProvider =
        DoubleCheck.provider(
            BeamModule_ProvideBeamPackageGroupBuilderFactory.create(
                builder.beamModule, provideBeamFileDownloadStrategyProvider));

    // Built from the scoped store, the module's file manager, the shared priority queue and the
    // package group builder. Being scoped, this is the single instance behind both interface
    // bindings that follow.
    this.beamFileManagerProvider =
        DoubleCheck.provider(
            BeamFileManager_Factory.create(
                MembersInjectors.<BeamFileManager>noOp(),
                bindBeamFileStoreProvider,
                provideFileManagerProvider,
                providePriorityDownloadQueueProvider,
                provideBeamPackageGroupBuilderProvider));

    // IVFileManager view of BeamFileManager. It is consumed by settings, language, the game
    // registry, game categories, the VFS content provider, the library copier, banners and the
    // content proxy server factory.
    this.provideBeamFileManagerProvider = DoubleCheck.provider((Provider) beamFileManagerProvider);

    this.providePreferenceStoreProvider =
        DoubleCheck.provider(
            SystemModule_ProvidePreferenceStoreFactory.create(
                builder.systemModule, provideApplicationProvider));

    // SettingsService depends on BeamFileManager, so the whole beam download chain above must be
    // wired before it. The settings module then exposes it as ISettingsService behind a second
    // scope.
    this.settingsServiceProvider =
        DoubleCheck.provider(
            SettingsService_Factory.create(
                MembersInjectors.<SettingsService>noOp(),
                provideCoreSettingsProvider,
                provideBeamFileManagerProvider,
                providePreferenceStoreProvider,
                provideExternalFileStoreProvider));

    this.provideSettingsServiceProvider =
        DoubleCheck.provider(
            SettingsModule_ProvideSettingsServiceFactory.create(
                builder.settingsModule, settingsServiceProvider));

    // Second view of the same BeamFileManager, typed as IBeamFileManager, for BeamService, banners
    // and the beamFileManager() accessor.
    this.provideBeamFileManagerDirectProvider =
        DoubleCheck.provider((Provider) beamFileManagerProvider);

    // The database from beamAndroidModule is scoped, and SqliteBeamDb over it is scoped too. The
    // IBeamDB binding below therefore always yields that one SqliteBeamDb.
    this.provideBeamDatabaseProvider =
        DoubleCheck.provider(
            BeamAndroidModule_ProvideBeamDatabaseFactory.create(
                builder.beamAndroidModule, provideApplicationProvider));

    this.sqliteBeamDbProvider =
        DoubleCheck.provider(
            SqliteBeamDb_Factory.create(
                MembersInjectors.<SqliteBeamDb>noOp(), provideBeamDatabaseProvider));

    this.bindBeamDBProvider = DoubleCheck.provider((Provider) sqliteBeamDbProvider);

    // The resolver reads from the scoped store. Its IBeamFileResolver binding is scoped, so
    // VersionDownloader sees one resolver.
    this.beamFileResolverProvider = BeamFileResolver_Factory.create(bindBeamFileStoreProvider);

    this.bindBeamFileResolverProvider = DoubleCheck.provider((Provider) beamFileResolverProvider);

    // Joins the database, resolver, core downloader and priority queue. The factory is unscoped,
    // but consumers only receive the scoped IVersionDownloader binding on the next line.
    this.versionDownloaderProvider =
        VersionDownloader_Factory.create(
            bindBeamDBProvider,
            bindBeamFileResolverProvider,
            bindCoreDownloaderProvider,
            providePriorityDownloadQueueProvider);

    this.bindVersionDownloaderProvider = DoubleCheck.provider((Provider) versionDownloaderProvider);

    // Scoped manager built over the shared database and version downloader. Its only consumer is
    // BeamService.
    this.versionProxyManagerProvider =
        DoubleCheck.provider(
            VersionProxyManager_Factory.create(bindBeamDBProvider, bindVersionDownloaderProvider));

    // Unscoped concrete factory. The scoped module binding after it is what BeamService, startup
    // and the casinoInformation() accessor receive.
    this.casinoInformationProvider =
        CasinoInformation_Factory.create(
            MembersInjectors.<CasinoInformation>noOp(),
            provideCoreSettingsProvider,
            providePreferenceStoreProvider);

    this.provideCasinoInformationServiceProvider =
        DoubleCheck.provider(
            SystemServicesModule_ProvideCasinoInformationServiceFactory.create(
                builder.systemServicesModule, casinoInformationProvider));

    // BeamService takes nine providers: core settings, settings, preferences, URL manager, the
    // BeamFileManager view, the version proxy, casino information, the version downloader and the
    // file downloader. Each of them is assigned above, so the first request for the beam service
    // is where much of the beam layer can be built.
    this.beamServiceProvider =
        DoubleCheck.provider(
            BeamService_Factory.create(
                MembersInjectors.<BeamService>noOp(),
                provideCoreSettingsProvider,
                provideSettingsServiceProvider,
                providePreferenceStoreProvider,
                bindBeamUrlManagerProvider,
                provideBeamFileManagerDirectProvider,
                versionProxyManagerProvider,
                provideCasinoInformationServiceProvider,
                bindVersionDownloaderProvider,
                bindFileDownloaderProvider));

    // Shared beam service binding for the poll receiver, LazyStartable, the update service
    // injection, startup and the beamService() accessor.
    this.bindBeamServiceProvider = DoubleCheck.provider((Provider) beamServiceProvider);

    this.beamPollReceiverMembersInjector =
        BeamPollReceiver_MembersInjector.create(bindBeamServiceProvider);

    this.lazyStartableProvider = LazyStartable_Factory.create(bindBeamServiceProvider);

    // The APK downloader needs the application, preferences, the URL manager and the store
    // factory. It is scoped through the IClientDownloader binding on the following assignment.
    this.apkDownloaderProvider =
        ApkDownloader_Factory.create(
            MembersInjectors.<ApkDownloader>noOp(),
            provideApplicationProvider,
            providePreferenceStoreProvider,
            bindBeamUrlManagerProvider,
            provideAndroidVFileStoreFactoryProvider);

    this.bindClientDownloaderProvider = DoubleCheck.provider((Provider) apkDownloaderProvider);

    // UpdateService pairs a LazyStartable over the beam service with the shared client and version
    // downloaders.
    this.updateServiceProvider =
        UpdateService_Factory.create(
            lazyStartableProvider, bindClientDownloaderProvider, bindVersionDownloaderProvider);

    // A plain cast with no DoubleCheck. Every get() on this binding builds a new UpdateService
    // with a new LazyStartable, while the downloaders inside stay the shared scoped ones.
    this.bindUpdateServiceProvider = (Provider<IUpdateService>) (Provider) updateServiceProvider;

    // Four providers for BeamUpdateService fields: the unscoped update service, plus the shared
    // network service, database and beam service.
    this.beamUpdateServiceMembersInjector =
        BeamUpdateService_MembersInjector.create(
            bindUpdateServiceProvider,
            provideNetworkServiceProvider,
            bindBeamDBProvider,
            bindBeamServiceProvider);

    // The content provider receives the BeamFileManager through its IVFileManager view, not the
    // module's file manager.
    this.vfsContentProviderMembersInjector =
        VfsContentProvider_MembersInjector.create(provideBeamFileManagerProvider);

    // Language service needs the BeamFileManager and settings. The language module's scoped
    // binding is what every consumer gets.
    this.languageServiceProvider =
        LanguageService_Factory.create(
            MembersInjectors.<LanguageService>noOp(),
            provideBeamFileManagerProvider,
            provideSettingsServiceProvider);

    this.provideLanguageServiceProvider =
        DoubleCheck.provider(
            LanguageModule_ProvideLanguageServiceFactory.create(
                builder.languageModule, languageServiceProvider));

    // Raptor needs settings, language and network, so all three are wired first. Consumers receive
    // the scoped binding from raptorAndroidModule.
    this.androidRaptorServiceProvider =
        DoubleCheck.provider(
            AndroidRaptorService_Factory.create(
                MembersInjectors.<AndroidRaptorService>noOp(),
                provideSettingsServiceProvider,
                provideLanguageServiceProvider,
                provideNetworkServiceProvider));

    this.provideRaptorServiceProvider =
        DoubleCheck.provider(
            RaptorAndroidModule_ProvideRaptorServiceFactory.create(
                builder.raptorAndroidModule, androidRaptorServiceProvider));

    // Device info wraps the application. Its scoped module binding feeds the game info factory,
    // the game registry, login and banners.
    this.androidDeviceInfoProvider =
        AndroidDeviceInfo_Factory.create(
            MembersInjectors.<AndroidDeviceInfo>noOp(), provideApplicationProvider);

    this.provideDeviceInformationProvider =
        DoubleCheck.provider(
            SystemModule_ProvideDeviceInformationFactory.create(
                builder.systemModule, androidDeviceInfoProvider));

    // Unscoped: each GameRegistry construction gets its own GameInfoFactory over the shared device
    // info. Only the scoped registry binding consumes it.
    this.gameInfoFactoryProvider = GameInfoFactory_Factory.create(provideDeviceInformationProvider);

    // GameRegistry draws on six providers from file, raptor, language, device, game info and
    // settings. It must precede progressives, login, categories and banners, which all take its
    // binding.
    this.gameRegistryProvider =
        GameRegistry_Factory.create(
            MembersInjectors.<GameRegistry>noOp(),
            provideBeamFileManagerProvider,
            provideRaptorServiceProvider,
            provideLanguageServiceProvider,
            provideDeviceInformationProvider,
            gameInfoFactoryProvider,
            provideSettingsServiceProvider);

    this.bindGameRegistryProvider = DoubleCheck.provider((Provider) gameRegistryProvider);

    // The progressive service needs raptor and the game registry. LoginManager below depends on
    // it, which fixes the order registry, then progressives, then login.
    this.progressiveServiceProvider =
        ProgressiveService_Factory.create(
            MembersInjectors.<ProgressiveService>noOp(),
            provideRaptorServiceProvider,
            bindGameRegistryProvider);

    this.bindProgressiveTickersProvider = DoubleCheck.provider((Provider) progressiveServiceProvider);

    // LoginManager is built from settings, language, raptor, device info and progressives. The
    // raptorModule binding on the next step is the one the session reminder, web view, pit boss
    // and startup use.
    this.loginManagerProvider =
        LoginManager_Factory.create(
            MembersInjectors.<LoginManager>noOp(),
            provideSettingsServiceProvider,
            provideLanguageServiceProvider,
            provideRaptorServiceProvider,
            provideDeviceInformationProvider,
            bindProgressiveTickersProvider);

    this.provideLoginManagerProvider =
        DoubleCheck.provider(
            RaptorModule_ProvideLoginManagerFactory.create(
                builder.raptorModule, loginManagerProvider));

    // Scoped broadcast service over the application. Both the session reminder broadcaster and the
    // pit boss broadcaster send through its module binding.
    this.broadcastServiceProvider =
        DoubleCheck.provider(BroadcastService_Factory.create(provideApplicationProvider));

    this.provideBroadcastServiceProvider =
        DoubleCheck.provider(
            AndroidSystemServicesModule_ProvideBroadcastServiceFactory.create(
                builder.androidSystemServicesModule, broadcastServiceProvider));

    this.sessionReminderBroadcasterProvider =
        DoubleCheck.provider(
            SessionReminderBroadcaster_Factory.create(
                provideBroadcastServiceProvider, provideApplicationProvider));

    this.provideSessionReminderBroadcasterProvider =
        DoubleCheck.provider(
            AndroidSystemServicesModule_ProvideSessionReminderBroadcasterFactory.create(
                builder.androidSystemServicesModule, sessionReminderBroadcasterProvider));

    // The session reminder needs login, settings and the reminder broadcaster. Its scoped
    // raptorModule binding reaches startup and the sessionReminder() accessor.
    this.sessionReminderServiceProvider =
        SessionReminderService_Factory.create(
            MembersInjectors.<SessionReminderService>noOp(),
            provideLoginManagerProvider,
            provideSettingsServiceProvider,
            provideSessionReminderBroadcasterProvider);

    this.provideSessionReminderProvider =
        DoubleCheck.provider(
            RaptorModule_ProvideSessionReminderFactory.create(
                builder.raptorModule, sessionReminderServiceProvider));

    // Only the gameCategoryManager() accessor consumes the scoped binding that follows.
    this.gameCategoryManagerProvider =
        GameCategoryManager_Factory.create(
            MembersInjectors.<GameCategoryManager>noOp(),
            provideLanguageServiceProvider,
            bindGameRegistryProvider,
            provideBeamFileManagerProvider,
            provideSettingsServiceProvider);

    this.bindGameCategoryManagerProvider =
        DoubleCheck.provider((Provider) gameCategoryManagerProvider);

    // The key store is scoped while CryptoEx is not, so every get() yields a new CryptoEx over the
    // same key store. Its only consumer is WebViewService, reached through a scoped binding, so
    // normally only one is made.
    this.provideSimpleSymmetricKeyStoreProvider =
        DoubleCheck.provider(
            CryptoModule_ProvideSimpleSymmetricKeyStoreFactory.create(builder.cryptoModule));

    this.provideCryptoExProvider =
        CryptoModule_ProvideCryptoExFactory.create(
            builder.cryptoModule, provideSimpleSymmetricKeyStoreProvider);

    // Web view service combines settings, login, core settings, language and CryptoEx. The
    // webViewModule binding after it is scoped.
    this.webViewServiceProvider =
        WebViewService_Factory.create(
            MembersInjectors.<WebViewService>noOp(),
            provideSettingsServiceProvider,
            provideLoginManagerProvider,
            provideCoreSettingsProvider,
            provideLanguageServiceProvider,
            provideCryptoExProvider);

    this.provideWebViewServiceProvider =
        DoubleCheck.provider(
            WebViewModule_ProvideWebViewServiceFactory.create(
                builder.webViewModule, webViewServiceProvider));

    // Built from the required lobby bridge factory module alone, with no other dependency in this
    // component.
    this.provideLobbyBridgeFactoryProvider =
        DoubleCheck.provider(
            LobbyBridgeFactoryModule_ProvideLobbyBridgeFactoryFactory.create(
                builder.lobbyBridgeFactoryModule));

    // Casino installer comes from beamAndroidModule and the application. It is scoped and exposed
    // only through casinoInstaller().
    this.provideCasinoInstallerProvider =
        DoubleCheck.provider(
            BeamAndroidModule_ProvideCasinoInstallerFactory.create(
                builder.beamAndroidModule, provideApplicationProvider));

    this.libraryCopierProvider =
        DoubleCheck.provider(
            LibraryCopier_Factory.create(
                provideBeamFileManagerProvider, provideAndroidVFileStoreFactoryProvider));

    // Unscoped migrator over preferences and the store factory. The startup manager's field
    // injection is its only consumer.
    this.airMigratorProvider =
        AirMigrator_Factory.create(
            providePreferenceStoreProvider, provideAndroidVFileStoreFactoryProvider);

    // The pit boss chain is wired as broadcaster, then action queue, then service, each exposed
    // through a scoped module binding. The queue needs network and login; the service needs
    // raptor, the broadcaster, the queue, login and settings.
    this.virtualPitBossBroadcasterProvider =
        VirtualPitBossBroadcaster_Factory.create(
            provideBroadcastServiceProvider, provideApplicationProvider);

    this.provideVirtualPitBossBroadcasterProvider =
        DoubleCheck.provider(
            AndroidSystemServicesModule_ProvideVirtualPitBossBroadcasterFactory.create(
                builder.androidSystemServicesModule, virtualPitBossBroadcasterProvider));

    this.virtualPitBossActionQueueProvider =
        DoubleCheck.provider(
            VirtualPitBossActionQueue_Factory.create(
                provideNetworkServiceProvider, provideLoginManagerProvider));

    this.provideVirtualPitBossQueueProvider =
        DoubleCheck.provider(
            RaptorModule_ProvideVirtualPitBossQueueFactory.create(
                builder.raptorModule, virtualPitBossActionQueueProvider));

    this.virtualPitBossServiceProvider =
        DoubleCheck.provider(
            VirtualPitBossService_Factory.create(
                MembersInjectors.<VirtualPitBossService>noOp(),
                provideRaptorServiceProvider,
                provideVirtualPitBossBroadcasterProvider,
                provideVirtualPitBossQueueProvider,
                provideLoginManagerProvider,
                provideSettingsServiceProvider));

    this.provideVirtualPitBossServiceProvider =
        DoubleCheck.provider(
            RaptorModule_ProvideVirtualPitBossServiceFactory.create(
                builder.raptorModule, virtualPitBossServiceProvider));

    // Banners take both the IVFileManager and IBeamFileManager views, which are the same
    // BeamFileManager object. They also take settings, the game registry, language, an external
    // store request and device info.
    this.bannerServiceProvider =
        DoubleCheck.provider(
            BannerService_Factory.create(
                MembersInjectors.<BannerService>noOp(),
                provideBeamFileManagerProvider,
                provideSettingsServiceProvider,
                bindGameRegistryProvider,
                provideBeamFileManagerDirectProvider,
                provideLanguageServiceProvider,
                provideExternalFileStoreProvider,
                provideDeviceInformationProvider));

    this.provideBannerServiceProvider = DoubleCheck.provider((Provider) bannerServiceProvider);

    // The startup manager is filled through field injection from fourteen providers: migration,
    // settings, network, database, casino information, beam, language, raptor, login, session
    // reminder, games, progressives, pit boss and banners. All of them must be assigned first,
    // which is why it comes near the end.
    this.systemStartupManagerMembersInjector =
        SystemStartupManager_MembersInjector.create(
            airMigratorProvider,
            provideSettingsServiceProvider,
            provideNetworkServiceProvider,
            bindBeamDBProvider,
            provideCasinoInformationServiceProvider,
            bindBeamServiceProvider,
            provideLanguageServiceProvider,
            provideRaptorServiceProvider,
            provideLoginManagerProvider,
            provideSessionReminderProvider,
            bindGameRegistryProvider,
            bindProgressiveTickersProvider,
            provideVirtualPitBossServiceProvider,
            provideBannerServiceProvider);

    // The factory receives only the members injector, so every startup dependency arrives through
    // injected fields rather than constructor arguments.
    this.systemStartupManagerProvider =
        SystemStartupManager_Factory.create(systemStartupManagerMembersInjector);

    this.provideStartupManagerProvider =
        DoubleCheck.provider(
            SystemStartupModule_ProvideStartupManagerFactory.create(
                builder.systemStartupModule, systemStartupManagerProvider));

    // Content proxy chain: the cache service over the store factory, then the server factory, then
    // the proxy service. Each is scoped through nwjcGameContentProxyModule, and each step needs
    // the previous binding.
    this.contentCacheServiceProvider =
        ContentCacheServiceFactory.create(provideAndroidVFileStoreFactoryProvider);

    this.provideGameContentCacheServiceProvider =
        DoubleCheck.provider(
            NwjcGameContentProxyModule_ProvideGameContentCacheServiceFactory.create(
                builder.nwjcGameContentProxyModule, contentCacheServiceProvider));

    // The server factory pulls settings, the BeamFileManager, the scoped cache service and the
    // OkHttp client provider.
    this.contentProxyServerFactoryProvider =
        ContentProxyServerFactoryFactory.create(
            MembersInjectors.<ContentProxyServerFactory>noOp(),
            provideSettingsServiceProvider,
            provideBeamFileManagerProvider,
            provideGameContentCacheServiceProvider,
            provideOkHttpClientProvider);

    this.provideContentProxyServerConfigurationProvider =
        DoubleCheck.provider(
            NwjcGameContentProxyModule_ProvideContentProxyServerConfigurationFactory.create(
                builder.nwjcGameContentProxyModule, contentProxyServerFactoryProvider));

    this.contentProxyServiceProvider =
        ContentProxyServiceFactory.create(
            MembersInjectors.<ContentProxyService>noOp(),
            provideContentProxyServerConfigurationProvider,
            provideSettingsServiceProvider);

    this.provideContentProxyServiceProvider =
        DoubleCheck.provider(
            NwjcGameContentProxyModule_ProvideContentProxyServiceFactory.create(
                builder.nwjcGameContentProxyModule, contentProxyServiceProvider));
  }

  @Override
  public IAndroidVFileStoreFactory androidVFileStorageFactory() {
    return provideAndroidVFileStoreFactoryProvider.get();
  }

  @Override
  public Application application() {
    return provideApplicationProvider.get();
  }

  @Override
  public IBannerService bannerService() {
    return provideBannerServiceProvider.get();
  }

  @Override
  public IBeamDB beamDB() {
    return bindBeamDBProvider.get();
  }

  @Override
  public IBeamFileManager beamFileManager() {
    // Same object as fileManager() returns, typed as IBeamFileManager.
    return provideBeamFileManagerDirectProvider.get();
  }

  @Override
  public IBeamService beamService() {
    // The first call can build most of the beam layer through BeamService's dependencies. Later
    // calls return the same instance.
    return bindBeamServiceProvider.get();
  }

  @Override
  public IBroadcastService broadcastService() {
    return provideBroadcastServiceProvider.get();
  }

  @Override
  public ICasinoInformation casinoInformation() {
    return provideCasinoInformationServiceProvider.get();
  }

  @Override
  public ICasinoInstaller casinoInstaller() {
    return provideCasinoInstallerProvider.get();
  }

  @Override
  public IContentProxyService contentProxyService() {
    return provideContentProxyServiceProvider.get();
  }

  @Override
  public ICoreSettings coreSettings() {
    return provideCoreSettingsProvider.get();
  }

  @Override
  public IDeviceInfo deviceInfo() {
    return provideDeviceInformationProvider.get();
  }

  @Override
  public IVFileManager fileManager() {
    // Returns BeamFileManager through its IVFileManager binding, not the file manager supplied by
    // FileManagerBuilderModule.
    return provideBeamFileManagerProvider.get();
  }

  @Override
  public IGameCategoryManager gameCategoryManager() {
    return bindGameCategoryManagerProvider.get();
  }

  @Override
  public IGameRegistry gameRegistry() {
    return bindGameRegistryProvider.get();
  }

  @Override
  public ILanguageService languageService() {
    return provideLanguageServiceProvider.get();
  }

  @Override
  public LibraryCopier libraryCopier() {
    return libraryCopierProvider.get();
  }

  @Override
  public ILobbyBridgeFactory lobbyBridgeFactory() {
    return provideLobbyBridgeFactoryProvider.get();
  }

  @Override
  public ILoginManager loginManager() {
    return provideLoginManagerProvider.get();
  }

  @Override
  public INetworkService networkService() {
    return provideNetworkServiceProvider.get();
  }

  @Override
  public OkHttpClient okHttpClient() {
    // This component caches nothing here: each call runs the OkHttp module's provide method again.
    return provideOkHttpClientProvider.get();
  }

  @Override
  public IPreferenceStore preferenceStore() {
    return providePreferenceStoreProvider.get();
  }

  @Override
  public IRaptorService raptorService() {
    return provideRaptorServiceProvider.get();
  }

  @Override
  public ISessionReminderService sessionReminder() {
    return provideSessionReminderProvider.get();
  }

  @Override
  public ISettingsService settingService() {
    return provideSettingsServiceProvider.get();
  }

  @Override
  public IStartupManager startupManager() {
    // Scoped; its first call builds the startup manager and fills all fourteen of its injected
    // fields.
    return provideStartupManagerProvider.get();
  }

  @Override
  public TempFileFactory tempFileFactory() {
    // Returns a new TempFileFactory on every call, each over its own external store request.
    return tempFileFactoryProvider.get();
  }

  @Override
  public IVirtualPitBossService virtualPitBossService() {
    return provideVirtualPitBossServiceProvider.get();
  }

  @Override
  public IWebClient webClient() {
    // Returns a new web client on every call, unlike the one BeamDownloader keeps.
    return provideWebClientProvider.get();
  }

  @Override
  public IWebViewService webViewService() {
    return provideWebViewServiceProvider.get();
  }

  @Override
  public void inject(BeamPollReceiver beamPollReceiver) {
    // Fills the receiver's fields from the shared beam service binding; the receiver itself is
    // created elsewhere.
    beamPollReceiverMembersInjector.injectMembers(beamPollReceiver);
  }

  @Override
  public void inject(BeamUpdateService service) {
    // The update service binding is unscoped, so any get() this injection makes produces a new
    // UpdateService for this service.
    beamUpdateServiceMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(NetworkStateBroadcastReceiver receiver) {
    // Both receiver types share the single scoped network service.
    networkStateBroadcastReceiverMembersInjector.injectMembers(receiver);
  }

  @Override
  public void inject(WifiBroadcastReceiver receiver) {
    wifiBroadcastReceiverMembersInjector.injectMembers(receiver);
  }

  @Override
  public void inject(VfsContentProvider provider) {
    vfsContentProviderMembersInjector.injectMembers(provider);
  }

  /**
   * Collects module instances before build. Each setter rejects null, and build() replaces every
   * unset optional module with a new default instance.
   */
  public static final class Builder {
    /**
     * Four modules have no default and must be set by the caller: system, file manager builder,
     * OkHttp and lobby bridge factory. The rest are created in build() when left unset.
     */
    private SystemModule systemModule;
    private AndroidSystemServicesModule androidSystemServicesModule;
    private VfsModule vfsModule;
    private FileManagerBuilderModule fileManagerBuilderModule;
    private BeamModule beamModule;
    private OkHttpModule okHttpModule;
    private SettingsModule settingsModule;
    private BeamAndroidModule beamAndroidModule;
    private SystemServicesModule systemServicesModule;
    private LanguageModule languageModule;
    private RaptorAndroidModule raptorAndroidModule;
    private RaptorModule raptorModule;
    private CryptoModule cryptoModule;
    private WebViewModule webViewModule;
    private LobbyBridgeFactoryModule lobbyBridgeFactoryModule;
    private SystemStartupModule systemStartupModule;
    private NwjcGameContentProxyModule nwjcGameContentProxyModule;

    /**
     * Private, so instances come only from the component's builder().
     */
    private Builder() {}

    /**
     * Checks the modules in field order and throws at the first missing required one. For example,
     * with both the system and OkHttp modules unset, only the system module is reported. Defaults
     * are stored back into this builder, so a second build() reuses those same module objects but
     * creates a separate component with its own scoped instances.
     */
    public NWJCGameApplicationComponent build() {
      if (systemModule == null) {
        throw new IllegalStateException(SystemModule.class.getCanonicalName() + " must be set");
      }
      if (androidSystemServicesModule == null) {
        this.androidSystemServicesModule = new AndroidSystemServicesModule();
      }
      if (vfsModule == null) {
        this.vfsModule = new VfsModule();
      }
      if (fileManagerBuilderModule == null) {
        throw new IllegalStateException(
            FileManagerBuilderModule.class.getCanonicalName() + " must be set");
      }
      if (beamModule == null) {
        this.beamModule = new BeamModule();
      }
      // No default exists for OkHttp because the client provider reads this module on every call.
      if (okHttpModule == null) {
        throw new IllegalStateException(OkHttpModule.class.getCanonicalName() + " must be set");
      }
      if (settingsModule == null) {
        this.settingsModule = new SettingsModule();
      }
      if (beamAndroidModule == null) {
        this.beamAndroidModule = new BeamAndroidModule();
      }
      if (systemServicesModule == null) {
        this.systemServicesModule = new SystemServicesModule();
      }
      if (languageModule == null) {
        this.languageModule = new LanguageModule();
      }
      if (raptorAndroidModule == null) {
        this.raptorAndroidModule = new RaptorAndroidModule();
      }
      if (raptorModule == null) {
        this.raptorModule = new RaptorModule();
      }
      if (cryptoModule == null) {
        this.cryptoModule = new CryptoModule();
      }
      if (webViewModule == null) {
        this.webViewModule = new WebViewModule();
      }
      // Required because the lobby bridge factory provider depends on this module alone and it has
      // no default.
      if (lobbyBridgeFactoryModule == null) {
        throw new IllegalStateException(
            LobbyBridgeFactoryModule.class.getCanonicalName() + " must be set");
      }
      if (systemStartupModule == null) {
        this.systemStartupModule = new SystemStartupModule();
      }
      if (nwjcGameContentProxyModule == null) {
        this.nwjcGameContentProxyModule = new NwjcGameContentProxyModule();
      }
      return new DaggerNWJCGameApplicationComponent(this);
    }

    public Builder systemModule(SystemModule systemModule) {
      // checkNotNull throws a NullPointerException on null, so a null module fails at set time
      // instead of surfacing as a missing-module error in build().
      this.systemModule = Preconditions.checkNotNull(systemModule);
      return this;
    }

    public Builder androidSystemServicesModule(
        AndroidSystemServicesModule androidSystemServicesModule) {
      this.androidSystemServicesModule = Preconditions.checkNotNull(androidSystemServicesModule);
      return this;
    }

    public Builder vfsModule(VfsModule vfsModule) {
      this.vfsModule = Preconditions.checkNotNull(vfsModule);
      return this;
    }

    /**
     * Mandatory module; the file manager that feeds BeamFileStore and BeamFileManager comes from
     * it.
     */
    public Builder fileManagerBuilderModule(FileManagerBuilderModule fileManagerBuilderModule) {
      this.fileManagerBuilderModule = Preconditions.checkNotNull(fileManagerBuilderModule);
      return this;
    }

    public Builder beamModule(BeamModule beamModule) {
      this.beamModule = Preconditions.checkNotNull(beamModule);
      return this;
    }

    /**
     * Mandatory module; every OkHttp client handed out comes from calls on it.
     */
    public Builder okHttpModule(OkHttpModule okHttpModule) {
      this.okHttpModule = Preconditions.checkNotNull(okHttpModule);
      return this;
    }

    public Builder settingsModule(SettingsModule settingsModule) {
      this.settingsModule = Preconditions.checkNotNull(settingsModule);
      return this;
    }

    public Builder beamAndroidModule(BeamAndroidModule beamAndroidModule) {
      this.beamAndroidModule = Preconditions.checkNotNull(beamAndroidModule);
      return this;
    }

    public Builder systemServicesModule(SystemServicesModule systemServicesModule) {
      this.systemServicesModule = Preconditions.checkNotNull(systemServicesModule);
      return this;
    }

    public Builder languageModule(LanguageModule languageModule) {
      this.languageModule = Preconditions.checkNotNull(languageModule);
      return this;
    }

    public Builder raptorAndroidModule(RaptorAndroidModule raptorAndroidModule) {
      this.raptorAndroidModule = Preconditions.checkNotNull(raptorAndroidModule);
      return this;
    }

    public Builder raptorModule(RaptorModule raptorModule) {
      this.raptorModule = Preconditions.checkNotNull(raptorModule);
      return this;
    }

    public Builder cryptoModule(CryptoModule cryptoModule) {
      this.cryptoModule = Preconditions.checkNotNull(cryptoModule);
      return this;
    }

    public Builder webViewModule(WebViewModule webViewModule) {
      this.webViewModule = Preconditions.checkNotNull(webViewModule);
      return this;
    }

    /**
     * Mandatory module; it is the sole source for lobbyBridgeFactory().
     */
    public Builder lobbyBridgeFactoryModule(LobbyBridgeFactoryModule lobbyBridgeFactoryModule) {
      this.lobbyBridgeFactoryModule = Preconditions.checkNotNull(lobbyBridgeFactoryModule);
      return this;
    }

    /**
     * Optional; when left unset, build() supplies a new default whose binding wraps the startup
     * manager.
     */
    public Builder systemStartupModule(SystemStartupModule systemStartupModule) {
      this.systemStartupModule = Preconditions.checkNotNull(systemStartupModule);
      return this;
    }

    public Builder nwjcGameContentProxyModule(
        NwjcGameContentProxyModule nwjcGameContentProxyModule) {
      this.nwjcGameContentProxyModule = Preconditions.checkNotNull(nwjcGameContentProxyModule);
      return this;
    }
  }
}
