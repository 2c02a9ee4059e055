/*
 * Builds and holds the application's object graph: the nested Builder collects module instances,
 * the private constructor calls initialize once to wire every provider, and the accessor and
 * inject methods then read from those providers. Most providers are wrapped in
 * DoubleCheck.provider, which memoizes the first object made, so each of those hands back one
 * shared instance for the life of this component. A few are left unwrapped (connectivity manager,
 * external file store, OkHttp client, web client, temp file factory, CryptoEx, LazyStartable,
 * AirMigrator, update service), so their factory or module runs again on each get. initialize
 * creates no service objects itself; instances come into being on first get or inject, pulling
 * their dependencies through the same providers.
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
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSystemComponent implements SystemComponent {
  /**
   * Fields come in pairs for many services: one provider for the concrete class and one typed as
   * its interface, the interface one either wrapping the concrete provider by a raw cast or
   * through a module method; both then yield the same object wherever the concrete provider is
   * memoized.
   */
  private Provider<Application> provideApplicationProvider;
  private Provider<ConnectivityManager> provideConnectivityManagerProvider;
  private Provider<AndroidNetworkService> androidNetworkServiceProvider;
  private Provider<INetworkService> provideNetworkServiceProvider;
  private Provider<WebViewService> webViewServiceProvider;
  private Provider<IWebViewService> provideWebViewServiceProvider;
  private Provider<IPreferenceStore> providePreferenceStoreProvider;
  private Provider<ICoreSettings> provideCoreSettingsProvider;
  private Provider<IAndroidVFileStoreFactory> provideAndroidVFileStoreFactoryProvider;
  private Provider<BeamFileStore> beamFileStoreProvider;
  private Provider<IBeamFileStore> bindBeamFileStoreProvider;
  private Provider<FileDownloader> fileDownloaderProvider;
  private Provider<IFileDownloader> bindFileDownloaderProvider;
  private Provider<IWritableVFileStore> provideExternalFileStoreProvider;
  private Provider<TempFileFactory> tempFileFactoryProvider;
  private Provider<OkHttpClient> provideOkHttpClientProvider;
  private Provider<IWebClient> provideWebClientProvider;
  private Provider<BeamUrlManager> beamUrlManagerProvider;
  private Provider<IBeamUrlManager> bindBeamUrlManagerProvider;
  private Provider<BeamDownloader> beamDownloaderProvider;
  private Provider<IBeamDownloader> bindCoreDownloaderProvider;
  private Provider<BeamFileResolver> beamFileResolverProvider;
  private Provider<IBeamFileResolver> bindBeamFileResolverProvider;
  private Provider<VersionDownloader> versionDownloaderProvider;
  private Provider<IVersionDownloader> provideVersionDownloaderProvider;
  /**
   * Distinct from provideBeamFileManagerProvider below; this IVFileManager comes from
   * FileManagerBuilderModule and is only fed into BeamFileStore and BeamFileManager as their
   * underlying file manager.
   */
  private Provider<IVFileManager> provideFileManagerProvider;
  private Provider<IPriorityDownloadQueue> providePriorityDownloadQueueProvider;
  private Provider<BeamFileDownloadStrategy> provideBeamFileDownloadStrategyProvider;
  private Provider<BeamPackageGroupBuilder> provideBeamPackageGroupBuilderProvider;
  private Provider<BeamFileManager> beamFileManagerProvider;
  /**
   * Both this and provideBeamFileManagerDirectProvider wrap the memoized beamFileManagerProvider,
   * so the IVFileManager and IBeamFileManager views resolve to the same single BeamFileManager
   * object.
   */
  private Provider<IVFileManager> provideBeamFileManagerProvider;
  private Provider<ISettingsService> provideSettingsServiceProvider;
  private Provider<IBeamFileManager> provideBeamFileManagerDirectProvider;
  private Provider<SettingsService> settingsServiceProvider;
  private Provider<BeamDatabase> provideBeamDatabaseProvider;
  private Provider<SqliteBeamDb> sqliteBeamDbProvider;
  private Provider<IBeamDB> bindBeamDBProvider;
  private Provider<VersionProxyManager> versionProxyManagerProvider;
  private Provider<CasinoInformation> casinoInformationProvider;
  private Provider<ICasinoInformation> provideCasinoInformationServiceProvider;
  private Provider<BeamService> beamServiceProvider;
  private Provider<IBeamService> bindBeamServiceProvider;
  private MembersInjector<BeamPollReceiver> beamPollReceiverMembersInjector;
  private Provider<LazyStartable<IBeamService>> lazyStartableProvider;
  private Provider<ApkDownloader> apkDownloaderProvider;
  private Provider<IClientDownloader> bindClientDownloaderProvider;
  private Provider<UpdateService> updateServiceProvider;
  private Provider<IUpdateService> bindUpdateServiceProvider;
  private MembersInjector<BeamUpdateService> beamUpdateServiceMembersInjector;
  private Provider<IStartupManager> provideStartupManagerProvider;
  private Provider<SystemStartupManager> systemStartupManagerProvider;
  private MembersInjector<SystemStartupManager> systemStartupManagerMembersInjector;
  private MembersInjector<VfsContentProvider> vfsContentProviderMembersInjector;
  private Provider<ILanguageService> provideLanguageServiceProvider;
  private Provider<LanguageService> languageServiceProvider;
  private Provider<SessionReminderBroadcaster> sessionReminderBroadcasterProvider;
  private Provider<ISessionReminderBroadcaster> provideSessionReminderBroadcasterProvider;
  private Provider<IRaptorService> provideRaptorServiceProvider;
  private Provider<AndroidRaptorService> androidRaptorServiceProvider;
  private Provider<IDeviceInfo> provideDeviceInformationProvider;
  private Provider<AndroidDeviceInfo> androidDeviceInfoProvider;
  private Provider<GameInfoFactory> gameInfoFactoryProvider;
  private Provider<IGameRegistry> bindGameRegistryProvider;
  private Provider<GameRegistry> gameRegistryProvider;
  private Provider<IProgressiveService> bindProgressiveTickersProvider;
  private Provider<ProgressiveService> progressiveServiceProvider;
  private Provider<ISessionReminderService> provideSessionReminderProvider;
  private Provider<SessionReminderService> sessionReminderServiceProvider;
  private Provider<ILoginManager> provideLoginManagerProvider;
  private Provider<LoginManager> loginManagerProvider;
  private Provider<IBroadcastService> provideBroadcastServiceProvider;
  private Provider<BroadcastService> broadcastServiceProvider;
  private MembersInjector<NetworkStateBroadcastReceiver> networkStateBroadcastReceiverMembersInjector;
  private MembersInjector<WifiBroadcastReceiver> wifiBroadcastReceiverMembersInjector;
  private Provider<IGameCategoryManager> bindGameCategoryManagerProvider;
  private Provider<GameCategoryManager> gameCategoryManagerProvider;
  private Provider<CryptoEx> provideCryptoExProvider;
  private Provider<SimpleSymmetricKeyStore> provideSimpleSymmetricKeyStoreProvider;
  private Provider<ILobbyBridgeFactory> provideLobbyBridgeFactoryProvider;
  private Provider<ICasinoInstaller> provideCasinoInstallerProvider;
  private Provider<LibraryCopier> libraryCopierProvider;
  private Provider<AirMigrator> airMigratorProvider;
  private Provider<IVirtualPitBossBroadcaster> provideVirtualPitBossBroadcasterProvider;
  private Provider<VirtualPitBossBroadcaster> virtualPitBossBroadcasterProvider;
  private Provider<IVirtualPitBossActionQueue> provideVirtualPitBossQueueProvider;
  private Provider<VirtualPitBossActionQueue> virtualPitBossActionQueueProvider;
  private Provider<IVirtualPitBossService> provideVirtualPitBossServiceProvider;
  private Provider<VirtualPitBossService> virtualPitBossServiceProvider;
  private Provider<BannerService> bannerServiceProvider;
  private Provider<IBannerService> provideBannerServiceProvider;

  /**
   * Only Builder.build reaches this constructor, after it has checked or defaulted every module,
   * so initialize can read all builder module fields as non-null; the assert only runs when
   * assertions are enabled.
   */
  private DaggerSystemComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * The entry point for callers; a component is only obtainable through the returned Builder.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order of assignment matters: each create call receives the current value of the fields it is
   * passed, so a provider must be assigned before any later line uses it, or a null would be
   * captured and fail only when get is first called. The startup manager lines come last because
   * they consume providers from almost every earlier line.
   */
  private void initialize(final Builder builder) {
    // Memoized, so every consumer (connectivity manager, preference store, database, device info,
    // broadcasts, APK downloader, installer) sees the same Application from SystemModule.
    this.provideApplicationProvider = DoubleCheck.provider(SystemModule_ProvideApplicationFactory.create(builder.systemModule));
    // Not memoized: each get asks the module again, but only AndroidNetworkService consumes it,
    // and that is itself reached through the memoized network-service provider below.
    this.provideConnectivityManagerProvider = AndroidSystemServicesModule_ProvideConnectivityManagerFactory.create(builder.androidSystemServicesModule, provideApplicationProvider);
    // The noOp injector means AndroidNetworkService has no fields to fill after construction; its
    // only dependency comes through the constructor.
    this.androidNetworkServiceProvider = AndroidNetworkService_Factory.create(MembersInjectors.<AndroidNetworkService>noOp(), provideConnectivityManagerProvider);
    // The memoizing wrapper sits around the module provision, so INetworkService is a single
    // instance even though androidNetworkServiceProvider itself is not cached.
    this.provideNetworkServiceProvider = DoubleCheck.provider(SystemModule_ProvideNetworkServiceFactory.create(builder.systemModule, androidNetworkServiceProvider));
    // Both receivers get the same shared INetworkService when injected.
    this.networkStateBroadcastReceiverMembersInjector = NetworkStateBroadcastReceiver_MembersInjector.create(provideNetworkServiceProvider);
    this.wifiBroadcastReceiverMembersInjector = WifiBroadcastReceiver_MembersInjector.create(provideNetworkServiceProvider);
    this.provideCoreSettingsProvider = DoubleCheck.provider(SystemModule_ProvideCoreSettingsFactory.create(builder.systemModule));
    // A single VFile store factory built from core settings and the Application; the external
    // store, APK downloader, library copier and migrator all derive from it.
    this.provideAndroidVFileStoreFactoryProvider = DoubleCheck.provider(SystemModule_ProvideAndroidVFileStoreFactoryFactory.create(builder.systemModule, provideCoreSettingsProvider, provideApplicationProvider));
    // Not memoized, so BeamFileStore, TempFileFactory, SettingsService and BannerService each ask
    // VfsModule for the external store again on every get.
    this.provideExternalFileStoreProvider = VfsModule_ProvideExternalFileStoreFactory.create(builder.vfsModule, provideAndroidVFileStoreFactoryProvider);
    // FileManagerBuilderModule takes no other dependency here, which is why build insists the
    // caller supplies it.
    this.provideFileManagerProvider = DoubleCheck.provider(FileManagerBuilderModule_ProvideFileManagerFactory.create(builder.fileManagerBuilderModule));
    this.beamFileStoreProvider = BeamFileStore_Factory.create(provideExternalFileStoreProvider, provideFileManagerProvider);
    // The raw cast lets the concrete BeamFileStore provider be stored in the interface-typed
    // field; memoizing it makes the file store one shared object for downloader, resolver and file
    // manager.
    this.bindBeamFileStoreProvider = DoubleCheck.provider((Provider) beamFileStoreProvider);
    this.fileDownloaderProvider = DoubleCheck.provider(FileDownloader_Factory.create(provideNetworkServiceProvider));
    // fileDownloaderProvider is already memoized, so wrapping it again still yields the same
    // single FileDownloader.
    this.bindFileDownloaderProvider = DoubleCheck.provider((Provider) fileDownloaderProvider);
    // One priority download queue for the component, backed by the shared file downloader;
    // BeamFileManager and VersionDownloader both push through it.
    this.providePriorityDownloadQueueProvider = DoubleCheck.provider(BeamModule_ProvidePriorityDownloadQueueFactory.create(builder.beamModule, bindFileDownloaderProvider));
    // Unwrapped, so whether okHttpClient() and the web client share one OkHttpClient depends on
    // OkHttpModule itself.
    this.provideOkHttpClientProvider = OkHttpModule_ProvideOkHttpClientFactory.create(builder.okHttpModule);
    this.tempFileFactoryProvider = TempFileFactory_Factory.create(provideExternalFileStoreProvider);
    // Unwrapped: every get of the web client calls BeamModule again with a client and a fresh
    // TempFileFactory, and BeamDownloader receives this provider, not an instance.
    this.provideWebClientProvider = BeamModule_ProvideWebClientFactory.create(builder.beamModule, provideOkHttpClientProvider, tempFileFactoryProvider);
    this.beamUrlManagerProvider = BeamUrlManager_Factory.create(provideCoreSettingsProvider);
    // Beam URLs derive from core settings only; the memoized binding is shared by the downloader,
    // BeamService and the APK downloader.
    this.bindBeamUrlManagerProvider = DoubleCheck.provider((Provider) beamUrlManagerProvider);
    // Combines the web client, file store, network service and URL manager; the next line memoizes
    // it so the strategy and version downloader share one downloader.
    this.beamDownloaderProvider = BeamDownloader_Factory.create(provideWebClientProvider, bindBeamFileStoreProvider, provideNetworkServiceProvider, bindBeamUrlManagerProvider);
    this.bindCoreDownloaderProvider = DoubleCheck.provider((Provider) beamDownloaderProvider);
    this.provideBeamFileDownloadStrategyProvider = DoubleCheck.provider(BeamModule_ProvideBeamFileDownloadStrategyFactory.create(builder.beamModule, bindCoreDownloaderProvider));
    // The package group builder depends on the download strategy, which depends on the core
    // downloader, so these three lines must stay in this order.
    this.provideBeamPackageGroupBuilderProvider = DoubleCheck.provider(BeamModule_ProvideBeamPackageGroupBuilderFactory.create(builder.beamModule, provideBeamFileDownloadStrategyProvider));
    // BeamFileManager is the hub many services read from (settings, language, game registry,
    // categories, banners, library copier, content provider); it is memoized at the concrete level
    // so every interface view shares it.
    this.beamFileManagerProvider = DoubleCheck.provider(BeamFileManager_Factory.create(MembersInjectors.<BeamFileManager>noOp(), bindBeamFileStoreProvider, provideFileManagerProvider, providePriorityDownloadQueueProvider, provideBeamPackageGroupBuilderProvider));
    this.provideBeamFileManagerProvider = DoubleCheck.provider((Provider) beamFileManagerProvider);
    this.providePreferenceStoreProvider = DoubleCheck.provider(SystemModule_ProvidePreferenceStoreFactory.create(builder.systemModule, provideApplicationProvider));
    // SettingsService needs the Beam file manager, so beamFileManagerProvider must be assigned
    // above this line.
    this.settingsServiceProvider = DoubleCheck.provider(SettingsService_Factory.create(MembersInjectors.<SettingsService>noOp(), provideCoreSettingsProvider, provideBeamFileManagerProvider, providePreferenceStoreProvider, provideExternalFileStoreProvider));
    // The module provision over the memoized concrete service is memoized again; both layers
    // return the same SettingsService.
    this.provideSettingsServiceProvider = DoubleCheck.provider(SettingsModule_ProvideSettingsServiceFactory.create(builder.settingsModule, settingsServiceProvider));
    this.provideBeamFileManagerDirectProvider = DoubleCheck.provider((Provider) beamFileManagerProvider);
    // The BeamDatabase comes from BeamAndroidModule using the Application, and SqliteBeamDb below
    // wraps it as the single IBeamDB.
    this.provideBeamDatabaseProvider = DoubleCheck.provider(BeamAndroidModule_ProvideBeamDatabaseFactory.create(builder.beamAndroidModule, provideApplicationProvider));
    this.sqliteBeamDbProvider = DoubleCheck.provider(SqliteBeamDb_Factory.create(MembersInjectors.<SqliteBeamDb>noOp(), provideBeamDatabaseProvider));
    this.bindBeamDBProvider = DoubleCheck.provider((Provider) sqliteBeamDbProvider);
    this.beamFileResolverProvider = BeamFileResolver_Factory.create(bindBeamFileStoreProvider);
    this.bindBeamFileResolverProvider = DoubleCheck.provider((Provider) beamFileResolverProvider);
    // Version downloads need the database, resolver, core downloader and queue; all four are
    // assigned above, which fixes this line's position.
    this.versionDownloaderProvider = VersionDownloader_Factory.create(bindBeamDBProvider, bindBeamFileResolverProvider, bindCoreDownloaderProvider, providePriorityDownloadQueueProvider);
    this.provideVersionDownloaderProvider = DoubleCheck.provider((Provider) versionDownloaderProvider);
    // Memoized, so BeamService gets one VersionProxyManager over the same database and version
    // downloader.
    this.versionProxyManagerProvider = DoubleCheck.provider(VersionProxyManager_Factory.create(bindBeamDBProvider, provideVersionDownloaderProvider));
    this.casinoInformationProvider = CasinoInformation_Factory.create(MembersInjectors.<CasinoInformation>noOp(), provideCoreSettingsProvider, providePreferenceStoreProvider);
    // The module provision is memoized even though casinoInformationProvider itself is not, so
    // there is one ICasinoInformation.
    this.provideCasinoInformationServiceProvider = DoubleCheck.provider(SystemServicesModule_ProvideCasinoInformationServiceFactory.create(builder.systemServicesModule, casinoInformationProvider));
    // BeamService takes ten providers; every one, including provideBeamFileManagerDirectProvider
    // and versionProxyManagerProvider, must be assigned before this line.
    this.beamServiceProvider = DoubleCheck.provider(BeamService_Factory.create(MembersInjectors.<BeamService>noOp(), provideCoreSettingsProvider, provideSettingsServiceProvider, providePreferenceStoreProvider, bindBeamUrlManagerProvider, provideBeamFileManagerDirectProvider, versionProxyManagerProvider, provideCasinoInformationServiceProvider, provideVersionDownloaderProvider, bindFileDownloaderProvider));
    this.bindBeamServiceProvider = DoubleCheck.provider((Provider) beamServiceProvider);
    this.beamPollReceiverMembersInjector = BeamPollReceiver_MembersInjector.create(bindBeamServiceProvider);
    // Not memoized: each get yields a LazyStartable over the same memoized IBeamService provider.
    this.lazyStartableProvider = LazyStartable_Factory.create(bindBeamServiceProvider);
    this.apkDownloaderProvider = ApkDownloader_Factory.create(MembersInjectors.<ApkDownloader>noOp(), provideApplicationProvider, providePreferenceStoreProvider, bindBeamUrlManagerProvider, provideAndroidVFileStoreFactoryProvider);
    // ApkDownloader is bound as the IClientDownloader and cached, so UpdateService always receives
    // the same instance.
    this.bindClientDownloaderProvider = DoubleCheck.provider((Provider) apkDownloaderProvider);
    this.updateServiceProvider = UpdateService_Factory.create(lazyStartableProvider, bindClientDownloaderProvider, provideVersionDownloaderProvider);
    // This binding is a cast only, not memoized, so each BeamUpdateService injection receives an
    // UpdateService freshly produced by its factory.
    this.bindUpdateServiceProvider = (Provider) updateServiceProvider;
    // The update service is injected alongside the network service, database and Beam service, all
    // of which are shared singletons.
    this.beamUpdateServiceMembersInjector = BeamUpdateService_MembersInjector.create(bindUpdateServiceProvider, provideNetworkServiceProvider, bindBeamDBProvider, bindBeamServiceProvider);
    // The content provider reads files through the shared BeamFileManager view.
    this.vfsContentProviderMembersInjector = VfsContentProvider_MembersInjector.create(provideBeamFileManagerProvider);
    this.languageServiceProvider = LanguageService_Factory.create(MembersInjectors.<LanguageService>noOp(), provideBeamFileManagerProvider, provideSettingsServiceProvider);
    // LanguageService depends on settings and files; language is then a dependency of Raptor,
    // games, login, categories, web view and banners, so it must come before them.
    this.provideLanguageServiceProvider = DoubleCheck.provider(LanguageModule_ProvideLanguageServiceFactory.create(builder.languageModule, languageServiceProvider));
    this.androidRaptorServiceProvider = DoubleCheck.provider(AndroidRaptorService_Factory.create(MembersInjectors.<AndroidRaptorService>noOp(), provideSettingsServiceProvider, provideLanguageServiceProvider, provideNetworkServiceProvider));
    // The Raptor service needs settings, language and network, and is wrapped twice in memoizing
    // providers, concrete and module, both yielding one object.
    this.provideRaptorServiceProvider = DoubleCheck.provider(RaptorAndroidModule_ProvideRaptorServiceFactory.create(builder.raptorAndroidModule, androidRaptorServiceProvider));
    this.androidDeviceInfoProvider = AndroidDeviceInfo_Factory.create(MembersInjectors.<AndroidDeviceInfo>noOp(), provideApplicationProvider);
    // Device info uses the Application; the memoized module provision is what game info, game
    // registry, login and banners receive.
    this.provideDeviceInformationProvider = DoubleCheck.provider(SystemModule_ProvideDeviceInformationFactory.create(builder.systemModule, androidDeviceInfoProvider));
    // Not memoized: GameRegistry may obtain several GameInfoFactory objects through this provider.
    this.gameInfoFactoryProvider = GameInfoFactory_Factory.create(provideDeviceInformationProvider);
    this.gameRegistryProvider = GameRegistry_Factory.create(MembersInjectors.<GameRegistry>noOp(), provideBeamFileManagerProvider, provideRaptorServiceProvider, provideLanguageServiceProvider, provideDeviceInformationProvider, gameInfoFactoryProvider, provideSettingsServiceProvider);
    // The registry is memoized at the interface binding; progressives, categories, banners and
    // startup all read the same registry.
    this.bindGameRegistryProvider = DoubleCheck.provider((Provider) gameRegistryProvider);
    this.progressiveServiceProvider = ProgressiveService_Factory.create(MembersInjectors.<ProgressiveService>noOp(), provideRaptorServiceProvider, bindGameRegistryProvider);
    // Progressive tickers depend on the Raptor service and game registry, and the login manager
    // below depends on them, fixing this order.
    this.bindProgressiveTickersProvider = DoubleCheck.provider((Provider) progressiveServiceProvider);
    this.loginManagerProvider = LoginManager_Factory.create(MembersInjectors.<LoginManager>noOp(), provideSettingsServiceProvider, provideLanguageServiceProvider, provideRaptorServiceProvider, provideDeviceInformationProvider, bindProgressiveTickersProvider);
    // One ILoginManager; session reminders, the web view, the pit boss queue and service, and
    // startup all use it.
    this.provideLoginManagerProvider = DoubleCheck.provider(RaptorModule_ProvideLoginManagerFactory.create(builder.raptorModule, loginManagerProvider));
    this.broadcastServiceProvider = DoubleCheck.provider(BroadcastService_Factory.create(provideApplicationProvider));
    this.provideBroadcastServiceProvider = DoubleCheck.provider(AndroidSystemServicesModule_ProvideBroadcastServiceFactory.create(builder.androidSystemServicesModule, broadcastServiceProvider));
    // The session reminder broadcaster sends through the shared broadcast service and Application.
    this.sessionReminderBroadcasterProvider = DoubleCheck.provider(SessionReminderBroadcaster_Factory.create(provideBroadcastServiceProvider, provideApplicationProvider));
    this.provideSessionReminderBroadcasterProvider = DoubleCheck.provider(AndroidSystemServicesModule_ProvideSessionReminderBroadcasterFactory.create(builder.androidSystemServicesModule, sessionReminderBroadcasterProvider));
    this.sessionReminderServiceProvider = SessionReminderService_Factory.create(MembersInjectors.<SessionReminderService>noOp(), provideLoginManagerProvider, provideSettingsServiceProvider, provideSessionReminderBroadcasterProvider);
    // SessionReminderService needs login and settings, so it sits after login; only the startup
    // manager injector and the accessor consume it.
    this.provideSessionReminderProvider = DoubleCheck.provider(RaptorModule_ProvideSessionReminderFactory.create(builder.raptorModule, sessionReminderServiceProvider));
    this.gameCategoryManagerProvider = GameCategoryManager_Factory.create(MembersInjectors.<GameCategoryManager>noOp(), provideLanguageServiceProvider, bindGameRegistryProvider, provideBeamFileManagerProvider, provideSettingsServiceProvider);
    // Category management combines language, registry, file manager and settings; it is exposed
    // only through gameCategoryManager().
    this.bindGameCategoryManagerProvider = DoubleCheck.provider((Provider) gameCategoryManagerProvider);
    this.provideSimpleSymmetricKeyStoreProvider = DoubleCheck.provider(CryptoModule_ProvideSimpleSymmetricKeyStoreFactory.create(builder.cryptoModule));
    // CryptoEx is not memoized: each get calls CryptoModule again, but every instance shares the
    // one memoized key store above.
    this.provideCryptoExProvider = CryptoModule_ProvideCryptoExFactory.create(builder.cryptoModule, provideSimpleSymmetricKeyStoreProvider);
    this.webViewServiceProvider = WebViewService_Factory.create(MembersInjectors.<WebViewService>noOp(), provideSettingsServiceProvider, provideLoginManagerProvider, provideCoreSettingsProvider, provideLanguageServiceProvider, provideCryptoExProvider);
    // The web view service is memoized at the module layer, so the unmemoized concrete provider is
    // only called once in practice through this path.
    this.provideWebViewServiceProvider = DoubleCheck.provider(WebViewModule_ProvideWebViewServiceFactory.create(builder.webViewModule, webViewServiceProvider));
    // LobbyBridgeFactoryModule takes no dependency and its module instance is mandatory in build.
    this.provideLobbyBridgeFactoryProvider = DoubleCheck.provider(LobbyBridgeFactoryModule_ProvideLobbyBridgeFactoryFactory.create(builder.lobbyBridgeFactoryModule));
    this.provideCasinoInstallerProvider = DoubleCheck.provider(BeamAndroidModule_ProvideCasinoInstallerFactory.create(builder.beamAndroidModule, provideApplicationProvider));
    // The library copier uses the Beam file manager and the VFile store factory, and is memoized.
    this.libraryCopierProvider = DoubleCheck.provider(LibraryCopier_Factory.create(provideBeamFileManagerProvider, provideAndroidVFileStoreFactoryProvider));
    // Not memoized; the startup manager injector is its only consumer, reading it at injection
    // time.
    this.airMigratorProvider = AirMigrator_Factory.create(providePreferenceStoreProvider, provideAndroidVFileStoreFactoryProvider);
    this.virtualPitBossBroadcasterProvider = VirtualPitBossBroadcaster_Factory.create(provideBroadcastServiceProvider, provideApplicationProvider);
    this.provideVirtualPitBossBroadcasterProvider = DoubleCheck.provider(AndroidSystemServicesModule_ProvideVirtualPitBossBroadcasterFactory.create(builder.androidSystemServicesModule, virtualPitBossBroadcasterProvider));
    // The action queue takes network and login, so it must follow the login manager assignment.
    this.virtualPitBossActionQueueProvider = DoubleCheck.provider(VirtualPitBossActionQueue_Factory.create(provideNetworkServiceProvider, provideLoginManagerProvider));
    this.provideVirtualPitBossQueueProvider = DoubleCheck.provider(RaptorModule_ProvideVirtualPitBossQueueFactory.create(builder.raptorModule, virtualPitBossActionQueueProvider));
    // The pit boss service joins Raptor, its broadcaster, the queue, login and settings; all five
    // are assigned in the lines above.
    this.virtualPitBossServiceProvider = DoubleCheck.provider(VirtualPitBossService_Factory.create(MembersInjectors.<VirtualPitBossService>noOp(), provideRaptorServiceProvider, provideVirtualPitBossBroadcasterProvider, provideVirtualPitBossQueueProvider, provideLoginManagerProvider, provideSettingsServiceProvider));
    this.provideVirtualPitBossServiceProvider = DoubleCheck.provider(RaptorModule_ProvideVirtualPitBossServiceFactory.create(builder.raptorModule, virtualPitBossServiceProvider));
    // BannerService takes both Beam file manager views, which are the same object, plus the
    // external file store, fetched anew per get.
    this.bannerServiceProvider = DoubleCheck.provider(BannerService_Factory.create(MembersInjectors.<BannerService>noOp(), provideBeamFileManagerProvider, provideSettingsServiceProvider, bindGameRegistryProvider, provideBeamFileManagerDirectProvider, provideLanguageServiceProvider, provideExternalFileStoreProvider, provideDeviceInformationProvider));
    this.provideBannerServiceProvider = DoubleCheck.provider((Provider) bannerServiceProvider);
    // The startup manager receives fourteen dependencies as injected fields, not constructor
    // arguments, so this injector must hold every one and be built after all of them.
    this.systemStartupManagerMembersInjector = SystemStartupManager_MembersInjector.create(airMigratorProvider, provideSettingsServiceProvider, provideNetworkServiceProvider, bindBeamDBProvider, provideCasinoInformationServiceProvider, bindBeamServiceProvider, provideLanguageServiceProvider, provideRaptorServiceProvider, provideLoginManagerProvider, provideSessionReminderProvider, bindGameRegistryProvider, bindProgressiveTickersProvider, provideVirtualPitBossServiceProvider, provideBannerServiceProvider);
    // The factory takes only the injector, so SystemStartupManager is constructed with no
    // arguments and then has its fields filled.
    this.systemStartupManagerProvider = SystemStartupManager_Factory.create(systemStartupManagerMembersInjector);
    // Memoized at the module layer, so startupManager() always returns the same fully injected
    // manager.
    this.provideStartupManagerProvider = DoubleCheck.provider(SystemStartupModule_ProvideStartupManagerFactory.create(builder.systemStartupModule, systemStartupManagerProvider));
  }

  /**
   * Returns the shared file store factory; repeated calls give the same object.
   */
  @Override
  public IAndroidVFileStoreFactory androidVFileStorageFactory() {
    return provideAndroidVFileStoreFactoryProvider.get();
  }

  @Override
  public Application application() {
    return provideApplicationProvider.get();
  }

  /**
   * Returns the single memoized BannerService, created on first call with all its dependencies.
   */
  @Override
  public IBannerService bannerService() {
    return provideBannerServiceProvider.get();
  }

  @Override
  public IBeamDB beamDB() {
    return bindBeamDBProvider.get();
  }

  /**
   * Same BeamFileManager as fileManager(), only typed as IBeamFileManager.
   */
  @Override
  public IBeamFileManager beamFileManager() {
    return provideBeamFileManagerDirectProvider.get();
  }

  /**
   * First call builds BeamService and, through its providers, much of the Beam download chain.
   */
  @Override
  public IBeamService beamService() {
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
  public ICoreSettings coreSettings() {
    return provideCoreSettingsProvider.get();
  }

  @Override
  public IDeviceInfo deviceInfo() {
    return provideDeviceInformationProvider.get();
  }

  /**
   * Returns the Beam file manager as an IVFileManager, not the FileManagerBuilderModule manager.
   */
  @Override
  public IVFileManager fileManager() {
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

  /**
   * Fills the receiver's fields from the memoized Beam service; calling again re-injects the same
   * service.
   */
  @Override
  public void inject(BeamPollReceiver beamPollReceiver) {
    beamPollReceiverMembersInjector.injectMembers(beamPollReceiver);
  }

  /**
   * Each call causes a new UpdateService to be requested, since its binding is not memoized.
   */
  @Override
  public void inject(BeamUpdateService beamUpdateService) {
    beamUpdateServiceMembersInjector.injectMembers(beamUpdateService);
  }

  /**
   * Injects the shared network service; WifiBroadcastReceiver below gets the same object.
   */
  @Override
  public void inject(NetworkStateBroadcastReceiver networkStateBroadcastReceiver) {
    networkStateBroadcastReceiverMembersInjector.injectMembers(networkStateBroadcastReceiver);
  }

  @Override
  public void inject(WifiBroadcastReceiver wifiBroadcastReceiver) {
    wifiBroadcastReceiverMembersInjector.injectMembers(wifiBroadcastReceiver);
  }

  /**
   * Injects the shared Beam file manager into the given content provider.
   */
  @Override
  public void inject(VfsContentProvider vfsContentProvider) {
    vfsContentProviderMembersInjector.injectMembers(vfsContentProvider);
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

  /**
   * Not memoized here; the result depends on what OkHttpModule returns each time.
   */
  @Override
  public OkHttpClient okHttpClient() {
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

  /**
   * Returns the one memoized startup manager; its fields are injected before the first return.
   */
  @Override
  public IStartupManager startupManager() {
    return provideStartupManagerProvider.get();
  }

  /**
   * Not memoized: every call builds a new TempFileFactory over a freshly requested external store.
   */
  @Override
  public TempFileFactory tempFileFactory() {
    return tempFileFactoryProvider.get();
  }

  @Override
  public IVirtualPitBossService virtualPitBossService() {
    return provideVirtualPitBossServiceProvider.get();
  }

  /**
   * Not memoized: every call asks BeamModule for a web client again.
   */
  @Override
  public IWebClient webClient() {
    return provideWebClientProvider.get();
  }

  @Override
  public IWebViewService webViewService() {
    return provideWebViewServiceProvider.get();
  }

  /**
   * Four modules are mandatory (SystemModule, FileManagerBuilderModule, OkHttpModule,
   * LobbyBridgeFactoryModule); the rest are created with their no-argument constructors when
   * unset. Setters reject null and a later call to the same setter replaces the earlier module.
   */
  public static final class Builder {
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

    /**
     * Private so instances only come from DaggerSystemComponent.builder().
     */
    private Builder() {
    }

    /**
     * Checks run in declaration order, so the first missing mandatory module is the one named in
     * the IllegalStateException. Defaults are written back into this builder, so calling build
     * again reuses those module objects but creates a separate component with its own singletons.
     */
    public SystemComponent build() {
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
        throw new IllegalStateException(FileManagerBuilderModule.class.getCanonicalName() + " must be set");
      }
      if (beamModule == null) {
        this.beamModule = new BeamModule();
      }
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
      if (lobbyBridgeFactoryModule == null) {
        throw new IllegalStateException(LobbyBridgeFactoryModule.class.getCanonicalName() + " must be set");
      }
      if (systemStartupModule == null) {
        this.systemStartupModule = new SystemStartupModule();
      }
      return new DaggerSystemComponent(this);
    }

    public Builder beamModule(BeamModule beamModule) {
      // Preconditions.checkNotNull throws on null, so a null argument never clears a module back
      // to its default.
      this.beamModule = Preconditions.checkNotNull(beamModule);
      return this;
    }

    public Builder cryptoModule(CryptoModule cryptoModule) {
      this.cryptoModule = Preconditions.checkNotNull(cryptoModule);
      return this;
    }

    public Builder fileManagerBuilderModule(FileManagerBuilderModule fileManagerBuilderModule) {
      // Mandatory for build; there is no default for this module.
      this.fileManagerBuilderModule = Preconditions.checkNotNull(fileManagerBuilderModule);
      return this;
    }

    public Builder languageModule(LanguageModule languageModule) {
      this.languageModule = Preconditions.checkNotNull(languageModule);
      return this;
    }

    public Builder lobbyBridgeFactoryModule(LobbyBridgeFactoryModule lobbyBridgeFactoryModule) {
      // Mandatory for build; there is no default for this module.
      this.lobbyBridgeFactoryModule = Preconditions.checkNotNull(lobbyBridgeFactoryModule);
      return this;
    }

    public Builder androidSystemServicesModule(AndroidSystemServicesModule androidSystemServicesModule) {
      this.androidSystemServicesModule = Preconditions.checkNotNull(androidSystemServicesModule);
      return this;
    }

    public Builder beamAndroidModule(BeamAndroidModule beamAndroidModule) {
      this.beamAndroidModule = Preconditions.checkNotNull(beamAndroidModule);
      return this;
    }

    public Builder okHttpModule(OkHttpModule okHttpModule) {
      // Mandatory for build; there is no default for this module.
      this.okHttpModule = Preconditions.checkNotNull(okHttpModule);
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

    public Builder settingsModule(SettingsModule settingsModule) {
      this.settingsModule = Preconditions.checkNotNull(settingsModule);
      return this;
    }

    public Builder systemModule(SystemModule systemModule) {
      // Mandatory for build, and the source of the Application, core settings, network and device
      // info bindings.
      this.systemModule = Preconditions.checkNotNull(systemModule);
      return this;
    }

    public Builder systemServicesModule(SystemServicesModule systemServicesModule) {
      this.systemServicesModule = Preconditions.checkNotNull(systemServicesModule);
      return this;
    }

    public Builder systemStartupModule(SystemStartupModule systemStartupModule) {
      this.systemStartupModule = Preconditions.checkNotNull(systemStartupModule);
      return this;
    }

    public Builder vfsModule(VfsModule vfsModule) {
      this.vfsModule = Preconditions.checkNotNull(vfsModule);
      return this;
    }

    public Builder webViewModule(WebViewModule webViewModule) {
      this.webViewModule = Preconditions.checkNotNull(webViewModule);
      return this;
    }
  }
}
