/*
 * Builds the application's object graph by giving every dependency a Provider field and linking
 * those providers to one another in the constructor. Linking calls no get(), so no service exists
 * until an accessor, an inject method or a downstream factory asks for one. Providers wrapped in
 * DoubleCheck return one cached instance for the life of the component that owns them, while bare
 * factory providers build a new object on each get(). Two inner classes add per-activity graphs on
 * top of these shared providers, and each of those creates screen-level components that read
 * parent fields through the enclosing instance. A Builder gathers module instances, creates
 * defaults for most of them and refuses to build without the three that have no default.
 */
package com.valsavio.android.di;

import android.app.Activity;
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
import com.valsavio.android.beam.BeamGameStateManager;
import com.valsavio.android.beam.BeamModule;
import com.valsavio.android.beam.BeamModule_ProvideBeamFileDownloadStrategyFactory;
import com.valsavio.android.beam.BeamModule_ProvideBeamGameStateManagerFactory;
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
import com.valsavio.android.beam.GameDownloadManager;
import com.valsavio.android.beam.GameDownloadManager_Factory;
import com.valsavio.android.beam.IBeamDownloader;
import com.valsavio.android.beam.IBeamFileManager;
import com.valsavio.android.beam.IBeamFileResolver;
import com.valsavio.android.beam.IBeamFileStore;
import com.valsavio.android.beam.IBeamService;
import com.valsavio.android.beam.IBeamUrlManager;
import com.valsavio.android.beam.IClientDownloader;
import com.valsavio.android.beam.IFileDownloader;
import com.valsavio.android.beam.IGameStateManager;
import com.valsavio.android.beam.IPriorityDownloadQueue;
import com.valsavio.android.beam.IUpdateService;
import com.valsavio.android.beam.IVersionDownloader;
import com.valsavio.android.beam.IWebClient;
import com.valsavio.android.beam.TempFileFactory;
import com.valsavio.android.beam.TempFileFactory_Factory;
import com.valsavio.android.beam.UE4FileResolver;
import com.valsavio.android.beam.UE4FileResolver_Factory;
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
import com.valsavio.android.games.GameLauncherFactory_Factory;
import com.valsavio.android.games.GameRegistry;
import com.valsavio.android.games.GameRegistry_Factory;
import com.valsavio.android.games.HtmlGameLauncher;
import com.valsavio.android.games.HtmlGameLauncher_Factory;
import com.valsavio.android.games.IAndroidLobbyBridge;
import com.valsavio.android.games.IGameActivityLifeCycleCallback;
import com.valsavio.android.games.IGameLauncherFactory;
import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.games.ILobbyBridgeFactory;
import com.valsavio.android.games.NwjcGameLauncher;
import com.valsavio.android.games.NwjcGameLauncher_Factory;
import com.valsavio.android.games.UE4GameLauncher;
import com.valsavio.android.games.UE4GameLauncher_Factory;
import com.valsavio.android.games.categories.GameCategoryManager;
import com.valsavio.android.games.categories.GameCategoryManager_Factory;
import com.valsavio.android.games.categories.IGameCategoryManager;
import com.valsavio.android.games.gamecards.GameCardAssetProvider;
import com.valsavio.android.games.gamecards.GameCardAssetProvider_Factory;
import com.valsavio.android.games.gamecards.GameCardService;
import com.valsavio.android.games.gamecards.GameCardService_Factory;
import com.valsavio.android.games.progressives.IProgressiveService;
import com.valsavio.android.games.progressives.ProgressiveService;
import com.valsavio.android.games.progressives.ProgressiveService_Factory;
import com.valsavio.android.gdx.NativeGameLauncher;
import com.valsavio.android.gdx.NativeGameLauncher_Factory;
import com.valsavio.android.info.AndroidDeviceInfo;
import com.valsavio.android.info.AndroidDeviceInfo_Factory;
import com.valsavio.android.info.CasinoInformation;
import com.valsavio.android.info.CasinoInformation_Factory;
import com.valsavio.android.info.ICasinoInformation;
import com.valsavio.android.info.IDeviceInfo;
import com.valsavio.android.install.ICasinoInstaller;
import com.valsavio.android.language.AndroidResourceTranslationMap;
import com.valsavio.android.language.AndroidResourceTranslationMap_Factory;
import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.language.ITranslationMap;
import com.valsavio.android.language.LanguageService;
import com.valsavio.android.language.LanguageService_Factory;
import com.valsavio.android.lobby.banners.BannerPresenter;
import com.valsavio.android.lobby.banners.BannerPresenter_Factory;
import com.valsavio.android.lobby.browser.BrowserComponent;
import com.valsavio.android.lobby.browser.BrowserModule;
import com.valsavio.android.lobby.browser.BrowserModule_ProvideDrawerModelFactory;
import com.valsavio.android.lobby.browser.BrowserPresenter;
import com.valsavio.android.lobby.browser.BrowserPresenter_Factory;
import com.valsavio.android.lobby.browser.DrawerInfoPresenter;
import com.valsavio.android.lobby.browser.DrawerInfoPresenter_Factory;
import com.valsavio.android.lobby.browser.DrawerModel;
import com.valsavio.android.lobby.browser.ToolbarPresenter;
import com.valsavio.android.lobby.browser.ToolbarPresenter_Factory;
import com.valsavio.android.lobby.dialogs.DialogDelegate;
import com.valsavio.android.lobby.dialogs.DialogDelegate_Factory;
import com.valsavio.android.lobby.dialogs.SystemDialogService;
import com.valsavio.android.lobby.dialogs.SystemDialogService_Factory;
import com.valsavio.android.lobby.forms.FormComponent;
import com.valsavio.android.lobby.forms.FormModule;
import com.valsavio.android.lobby.forms.FormPresenter;
import com.valsavio.android.lobby.forms.FormPresenter_Factory;
import com.valsavio.android.lobby.gamebrowser.GameCategoryGridAdapter;
import com.valsavio.android.lobby.gamebrowser.GameCategoryGridAdapter_Factory;
import com.valsavio.android.lobby.gamebrowser.GameCategoryPresenter;
import com.valsavio.android.lobby.gamebrowser.GameCategoryPresenter_Factory;
import com.valsavio.android.lobby.gamebrowser.GameIconHelper;
import com.valsavio.android.lobby.gamebrowser.GameIconHelper_Factory;
import com.valsavio.android.lobby.gamecard.GameCardComponent;
import com.valsavio.android.lobby.gamecard.GameCardModule;
import com.valsavio.android.lobby.gamecard.GameCardPresenter;
import com.valsavio.android.lobby.gamecard.GameCardPresenter_Factory;
import com.valsavio.android.lobby.gameinfo.GameInfoComponent;
import com.valsavio.android.lobby.gameinfo.GameInfoModule;
import com.valsavio.android.lobby.gameinfo.GameInfoPresenter;
import com.valsavio.android.lobby.gameinfo.GameInfoPresenter_Factory;
import com.valsavio.android.lobby.games.GameActivityLifeCycleCallbacks;
import com.valsavio.android.lobby.games.GameActivityLifeCycleCallbacks_Factory;
import com.valsavio.android.lobby.games.GameLauncherModule;
import com.valsavio.android.lobby.games.GameLauncherModule_ProvideGameLauncherFactoryFactory;
import com.valsavio.android.lobby.games.LobbyBridgeFactory;
import com.valsavio.android.lobby.games.LobbyBridgeFactory_Factory;
import com.valsavio.android.lobby.games.LobbyBridgeModule;
import com.valsavio.android.lobby.games.LobbyBridgeModule_ProvideGameActivityLifeCycleCallbackFactory;
import com.valsavio.android.lobby.games.LobbyBridgeModule_ProvideLobbyBridgeFactory;
import com.valsavio.android.lobby.games.TemplateGameActivityComponent;
import com.valsavio.android.lobby.games.TemplateLobbyBridge;
import com.valsavio.android.lobby.games.TemplateLobbyBridge_Factory;
import com.valsavio.android.lobby.jackpots.JackpotTickerUpdateHelper;
import com.valsavio.android.lobby.jackpots.JackpotTickerUpdateHelper_Factory;
import com.valsavio.android.lobby.licensing.LicensingPresenter;
import com.valsavio.android.lobby.licensing.LicensingPresenter_Factory;
import com.valsavio.android.lobby.lifecycle.ActivityLifecycleListener;
import com.valsavio.android.lobby.login.FullLoginPresenter;
import com.valsavio.android.lobby.login.FullLoginPresenter_Factory;
import com.valsavio.android.lobby.login.LoginComponent;
import com.valsavio.android.lobby.login.LoginDelegate;
import com.valsavio.android.lobby.login.LoginDelegate_Factory;
import com.valsavio.android.lobby.login.LoginDialogsHelper;
import com.valsavio.android.lobby.login.LoginDialogsHelper_Factory;
import com.valsavio.android.lobby.login.LoginInputsPresenter;
import com.valsavio.android.lobby.login.LoginInputsPresenter_Factory;
import com.valsavio.android.lobby.login.LoginModule;
import com.valsavio.android.lobby.login.RealLoginPresenter;
import com.valsavio.android.lobby.login.RealLoginPresenter_Factory;
import com.valsavio.android.lobby.login.ReminderDialogPresenter;
import com.valsavio.android.lobby.login.ReminderDialogPresenter_Factory;
import com.valsavio.android.lobby.login.SilentLoginPresenter;
import com.valsavio.android.lobby.login.SilentLoginPresenter_Factory;
import com.valsavio.android.lobby.login.SilentLoginReturnPresenter;
import com.valsavio.android.lobby.login.SilentLoginReturnPresenter_Factory;
import com.valsavio.android.lobby.login.VanguardLoginPresenter;
import com.valsavio.android.lobby.login.VanguardLoginPresenter_Factory;
import com.valsavio.android.lobby.models.language.ILanguageModel;
import com.valsavio.android.lobby.models.language.LanguageModel;
import com.valsavio.android.lobby.models.language.LanguageModel_Factory;
import com.valsavio.android.lobby.mvp.TemplateActivityComponent;
import com.valsavio.android.lobby.mvp.TemplateActivityModule;
import com.valsavio.android.lobby.profile.ProfileComponent;
import com.valsavio.android.lobby.profile.ProfileModel;
import com.valsavio.android.lobby.profile.ProfileModule;
import com.valsavio.android.lobby.profile.ProfileModule_ProvideProfileModelFactory;
import com.valsavio.android.lobby.profile.ProfilePresenter;
import com.valsavio.android.lobby.profile.ProfilePresenter_Factory;
import com.valsavio.android.lobby.profile.settings.AutoLoginPresenter;
import com.valsavio.android.lobby.profile.settings.AutoLoginPresenter_Factory;
import com.valsavio.android.lobby.profile.settings.LanguageSelectionPresenter;
import com.valsavio.android.lobby.profile.settings.LanguageSelectionPresenter_Factory;
import com.valsavio.android.lobby.rmm.H5GameRegistryModule;
import com.valsavio.android.lobby.rmm.H5GameRegistryModule_ProvideGameRegistryFactory;
import com.valsavio.android.lobby.rmm.RichMediaMessageComponent;
import com.valsavio.android.lobby.rmm.RichMediaMessageModule;
import com.valsavio.android.lobby.rmm.RichMediaMessagePresenter;
import com.valsavio.android.lobby.rmm.RichMediaMessagePresenter_Factory;
import com.valsavio.android.lobby.routing.AppRoutingService;
import com.valsavio.android.lobby.routing.AppRoutingService_Factory;
import com.valsavio.android.lobby.routing.FormOrWebRouteHandler;
import com.valsavio.android.lobby.routing.FormOrWebRouteHandler_Factory;
import com.valsavio.android.lobby.routing.GameCardRouteHandler;
import com.valsavio.android.lobby.routing.GameCardRouteHandler_Factory;
import com.valsavio.android.lobby.routing.GameInfoRouteHandler;
import com.valsavio.android.lobby.routing.GameInfoRouteHandler_Factory;
import com.valsavio.android.lobby.routing.GameLaunchRouteHandler;
import com.valsavio.android.lobby.routing.GameLaunchRouteHandler_Factory;
import com.valsavio.android.lobby.routing.RoutingAnimationDelegate;
import com.valsavio.android.lobby.routing.RoutingAnimationDelegate_Factory;
import com.valsavio.android.lobby.search.SearchGamesComponent;
import com.valsavio.android.lobby.search.SearchGamesModule;
import com.valsavio.android.lobby.search.SearchGamesPresenter;
import com.valsavio.android.lobby.search.SearchGamesPresenter_Factory;
import com.valsavio.android.lobby.session.ConnectionService;
import com.valsavio.android.lobby.session.ConnectionService_Factory;
import com.valsavio.android.lobby.session.IConnectionService;
import com.valsavio.android.lobby.session.ISessionModel;
import com.valsavio.android.lobby.session.ISessionService;
import com.valsavio.android.lobby.session.LogoutDelegate;
import com.valsavio.android.lobby.session.LogoutDelegate_Factory;
import com.valsavio.android.lobby.session.SessionBroadcaster;
import com.valsavio.android.lobby.session.SessionBroadcaster_Factory;
import com.valsavio.android.lobby.session.SessionCheckDelegate;
import com.valsavio.android.lobby.session.SessionCheckDelegate_Factory;
import com.valsavio.android.lobby.session.SessionModel;
import com.valsavio.android.lobby.session.SessionModel_Factory;
import com.valsavio.android.lobby.session.SessionModule;
import com.valsavio.android.lobby.session.SessionModule_ProvideConnectionServiceFactory;
import com.valsavio.android.lobby.session.SessionModule_ProvideSessionServiceFactory;
import com.valsavio.android.lobby.session.SessionReminderDelegate;
import com.valsavio.android.lobby.session.SessionReminderDelegate_Factory;
import com.valsavio.android.lobby.session.SessionService;
import com.valsavio.android.lobby.session.SessionService_Factory;
import com.valsavio.android.lobby.startup.ApkUpgradeCheckerEx;
import com.valsavio.android.lobby.startup.ApkUpgradeCheckerEx_Factory;
import com.valsavio.android.lobby.startup.AppStartupManager;
import com.valsavio.android.lobby.startup.AppStartupManager_Factory;
import com.valsavio.android.lobby.startup.AppStartupManager_MembersInjector;
import com.valsavio.android.lobby.startup.AppStartupModule;
import com.valsavio.android.lobby.startup.AppStartupModule_ProvideStartupManagerFactory;
import com.valsavio.android.lobby.startup.AppsFlyerHelper;
import com.valsavio.android.lobby.startup.AppsFlyerHelper_Factory;
import com.valsavio.android.lobby.startup.IStartupCoordinator;
import com.valsavio.android.lobby.startup.LogGoogleCardboardVRPackagesAvailableCommandHandler;
import com.valsavio.android.lobby.startup.LogGoogleCardboardVRPackagesAvailableCommandHandler_Factory;
import com.valsavio.android.lobby.startup.LogLaunchFromHtmlLobbyCommandHandler;
import com.valsavio.android.lobby.startup.LogLaunchFromHtmlLobbyCommandHandler_Factory;
import com.valsavio.android.lobby.startup.LogSamsungGearVRPackagesAvailableCommandHandler;
import com.valsavio.android.lobby.startup.LogSamsungGearVRPackagesAvailableCommandHandler_Factory;
import com.valsavio.android.lobby.startup.StartupComponent;
import com.valsavio.android.lobby.startup.StartupCoordinator;
import com.valsavio.android.lobby.startup.StartupCoordinator_Factory;
import com.valsavio.android.lobby.startup.StartupModule;
import com.valsavio.android.lobby.startup.StartupPresenter;
import com.valsavio.android.lobby.startup.StartupPresenter_Factory;
import com.valsavio.android.lobby.startup.SystemStartupHelper;
import com.valsavio.android.lobby.startup.SystemStartupHelper_Factory;
import com.valsavio.android.lobby.vpb.VirtualPitBossDelegate;
import com.valsavio.android.lobby.vpb.VirtualPitBossDelegate_Factory;
import com.valsavio.android.lobby.web.XWalkBrowserComponent;
import com.valsavio.android.lobby.web.XWalkBrowserModule;
import com.valsavio.android.lobby.web.XWalkBrowserPresenter;
import com.valsavio.android.lobby.web.XWalkBrowserPresenter_Factory;
import com.valsavio.android.lobby.webex.WebViewPresenter;
import com.valsavio.android.lobby.webex.WebViewPresenter_Factory;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.login.ISessionReminderBroadcaster;
import com.valsavio.android.login.ISessionReminderService;
import com.valsavio.android.login.LoginManager;
import com.valsavio.android.login.LoginManager_Factory;
import com.valsavio.android.login.SessionReminderBroadcaster;
import com.valsavio.android.login.SessionReminderBroadcaster_Factory;
import com.valsavio.android.login.SessionReminderService;
import com.valsavio.android.login.SessionReminderService_Factory;
import com.valsavio.android.metrics.IMetricsService;
import com.valsavio.android.metrics.MetricsService;
import com.valsavio.android.metrics.MetricsService_Factory;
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
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.routing.DeepLinkManager;
import com.valsavio.android.routing.DeepLinkRouter;
import com.valsavio.android.routing.DeepLinkRouter_Factory;
import com.valsavio.android.routing.IRouter;
import com.valsavio.android.routing.LaunchExternalWebViewHandlerFactory;
import com.valsavio.android.routing.LaunchExternalWebViewHandlerFactory_Factory;
import com.valsavio.android.routing.RouteManager;
import com.valsavio.android.routing.RouteModule;
import com.valsavio.android.routing.RouteModule_ProvideDeepLinkManagerFactory;
import com.valsavio.android.routing.RouteModule_ProvideRouteManagerFactory;
import com.valsavio.android.routing.RouteModule_ProvideRouteStackFactory;
import com.valsavio.android.routing.RouteStack;
import com.valsavio.android.routing.Router;
import com.valsavio.android.routing.Router_Factory;
import com.valsavio.android.settings.ICoreSettings;
import com.valsavio.android.settings.IPreferenceStore;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.settings.SettingsService;
import com.valsavio.android.settings.SettingsService_Factory;
import com.valsavio.android.startup.IStartupManager;
import com.valsavio.android.startup.LazyStartable;
import com.valsavio.android.startup.LazyStartable_Factory;
import com.valsavio.android.vfs.IAndroidVFileStoreFactory;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.IWritableVFileStore;
import com.valsavio.android.vfs.VfsContentProvider;
import com.valsavio.android.vfs.VfsContentProvider_MembersInjector;
import com.valsavio.android.vpb.H5GameRegistry;
import com.valsavio.android.vpb.H5GameRegistry_Factory;
import com.valsavio.android.vpb.IH5GameRegistry;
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
import com.valsavio.mobileweb.xwalk.XWalkLoader;
import com.valsavio.mobileweb.xwalk.XWalkLoaderFactory;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Application-wide component, reachable only through builder().build(). Its DoubleCheck providers
 * are the shared instances every activity graph reuses. Each field is assigned exactly once,
 * inside initialize or initialize2, and after that it is only read. Anything scoped here therefore
 * lives as long as this object does.
 */
public final class DaggerTemplateComponent implements TemplateComponent {
  /**
   * Scoped wrapper around SystemModule's application method. Connectivity, preferences, device
   * info, broadcasting, the database, APK downloads, translations and startup helpers all start
   * from this one Application.
   */
  private Provider<Application> provideApplicationProvider;
  /**
   * Not wrapped in DoubleCheck, so AndroidSystemServicesModule's method runs again on every get().
   * Only androidNetworkServiceProvider reads it.
   */
  private Provider<ConnectivityManager> provideConnectivityManagerProvider;
  private Provider<AndroidNetworkService> androidNetworkServiceProvider;
  /**
   * Single shared network service. The two receiver injectors, the file and beam downloaders,
   * raptor, metrics, the pit boss queue, connection services and several presenters all take this
   * scoped provider, so they all see the same INetworkService object.
   */
  private Provider<INetworkService> provideNetworkServiceProvider;
  /**
   * Used by inject(NetworkStateBroadcastReceiver). It fills the receiver's injected members from
   * provideNetworkServiceProvider on each call.
   */
  private MembersInjector<NetworkStateBroadcastReceiver>
      networkStateBroadcastReceiverMembersInjector;
  private MembersInjector<WifiBroadcastReceiver> wifiBroadcastReceiverMembersInjector;
  private Provider<ICoreSettings> provideCoreSettingsProvider;
  private Provider<IAndroidVFileStoreFactory> provideAndroidVFileStoreFactoryProvider;
  /**
   * Unscoped, so VfsModule's method runs on each get(). The beam file store, temp file factory,
   * settings service, banner service and AppsFlyer helpers each pull from it.
   */
  private Provider<IWritableVFileStore> provideExternalFileStoreProvider;
  private Provider<IVFileManager> provideFileManagerBuilderProvider;
  private Provider<BeamFileStore> beamFileStoreProvider;
  /**
   * Binding fields like this one cast the concrete provider to the interface type and wrap it in
   * DoubleCheck. That wrapper turns a factory that builds an object per call into a single shared
   * instance for the whole component.
   */
  private Provider<IBeamFileStore> bindBeamFileStoreProvider;
  private Provider<FileDownloader> fileDownloaderProvider;
  private Provider<IFileDownloader> bindFileDownloaderProvider;
  /**
   * One download queue shared by the beam file manager, the version downloader and each game
   * download manager. They all receive this scoped provider, so downloads from all of them share
   * one queue.
   */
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
   * This field and provideBeamFileManagerDirectProvider both wrap the same scoped
   * beamFileManagerProvider. As a result, the IVFileManager view and the IBeamFileManager view
   * resolve to one BeamFileManager object.
   */
  private Provider<IVFileManager> provideBeamFileManagerProvider;
  private Provider<IPreferenceStore> providePreferenceStoreProvider;
  private Provider<SettingsService> settingsServiceProvider;
  private Provider<ISettingsService> provideSettingsServiceProvider;
  /**
   * Second interface view of the shared BeamFileManager. BeamService, banners, game download
   * managers and beamFileManager() read this field, while most other consumers read the
   * IVFileManager view.
   */
  private Provider<IBeamFileManager> provideBeamFileManagerDirectProvider;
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
   * LazyStartable wrappers are built from a service's provider rather than from an instance. The
   * numbered siblings 2 to 5 do the same for the game registry, language service, raptor service
   * and settings service. None of them is scoped, so each get() yields a new wrapper.
   */
  private Provider<LazyStartable<IBeamService>> lazyStartableProvider;
  private Provider<AndroidDeviceInfo> androidDeviceInfoProvider;
  private Provider<IDeviceInfo> provideDeviceInformationProvider;
  private Provider<GameInfoFactory> gameInfoFactoryProvider;
  private Provider<GameRegistry> gameRegistryProvider;
  private Provider<IGameRegistry> bindGameRegistryProvider;
  private Provider<LazyStartable<IGameRegistry>> lazyStartableProvider2;
  private Provider<UpdateService> updateServiceProvider;
  /**
   * A plain cast with no DoubleCheck, so each get() builds a new UpdateService. The
   * BeamUpdateService injector and the startup manager injector both read from it.
   */
  private Provider<IUpdateService> bindUpdateServiceProvider;
  private MembersInjector<BeamUpdateService> beamUpdateServiceMembersInjector;
  private MembersInjector<BeamPollReceiver> beamPollReceiverMembersInjector;
  private Provider<ApkDownloader> apkDownloaderProvider;
  private Provider<IClientDownloader> bindClientDownloaderProvider;
  private MembersInjector<VfsContentProvider> vfsContentProviderMembersInjector;
  private Provider<LanguageService> languageServiceProvider;
  private Provider<ILanguageService> provideLanguageServiceProvider;
  private Provider<LazyStartable<ILanguageService>> lazyStartableProvider3;
  private Provider<AndroidRaptorService> androidRaptorServiceProvider;
  private Provider<IRaptorService> provideRaptorServiceProvider;
  private Provider<LazyStartable<IRaptorService>> lazyStartableProvider4;
  private Provider<LoginManager> loginManagerProvider;
  private Provider<ILoginManager> provideLoginManagerProvider;
  private Provider<BroadcastService> broadcastServiceProvider;
  private Provider<IBroadcastService> provideBroadcastServiceProvider;
  private Provider<SessionReminderBroadcaster> sessionReminderBroadcasterProvider;
  private Provider<ISessionReminderBroadcaster> provideSessionReminderBroadcasterProvider;
  private Provider<SessionReminderService> sessionReminderServiceProvider;
  private Provider<ISessionReminderService> provideSessionReminderProvider;
  private Provider<GameCategoryManager> gameCategoryManagerProvider;
  private Provider<IGameCategoryManager> bindGameCategoryManagerProvider;
  private Provider<ProgressiveService> progressiveServiceProvider;
  private Provider<IProgressiveService> bindProgressiveTickersProvider;
  /**
   * Scoped key store. The CryptoEx provider built on it is unscoped, so CryptoModule's CryptoEx
   * method runs on each get(), but every call receives this same store.
   */
  private Provider<SimpleSymmetricKeyStore> provideSimpleSymmetricKeyStoreProvider;
  private Provider<CryptoEx> provideCryptoExProvider;
  private Provider<WebViewService> webViewServiceProvider;
  private Provider<IWebViewService> provideWebViewServiceProvider;
  private Provider<ILobbyBridgeFactory> providesLobbyBridgeFactoryProvider;
  private Provider<ICasinoInstaller> provideCasinoInstallerProvider;
  private Provider<LibraryCopier> libraryCopierProvider;
  private Provider<AirMigrator> airMigratorProvider;
  private Provider<VirtualPitBossBroadcaster> virtualPitBossBroadcasterProvider;
  private Provider<IVirtualPitBossBroadcaster> provideVirtualPitBossBroadcasterProvider;
  private Provider<VirtualPitBossActionQueue> virtualPitBossActionQueueProvider;
  private Provider<IVirtualPitBossActionQueue> provideVirtualPitBossQueueProvider;
  private Provider<VirtualPitBossService> virtualPitBossServiceProvider;
  private Provider<IVirtualPitBossService> provideVirtualPitBossServiceProvider;
  private Provider<BannerService> bannerServiceProvider;
  private Provider<IBannerService> provideBannerServiceProvider;
  private Provider<LazyStartable<ISettingsService>> lazyStartableProvider5;
  private Provider<MetricsService> metricsServiceProvider;
  private Provider<IMetricsService> bindMetricServiceProvider;
  /**
   * Scoped route manager. The game card, game launch and game info route handlers,
   * AppRoutingService and each activity's Router all take it.
   */
  private Provider<RouteManager> provideRouteManagerProvider;
  private Provider<GameCardRouteHandler> gameCardRouteHandlerProvider;
  private Provider<NativeGameLauncher> nativeGameLauncherProvider;
  private Provider<HtmlGameLauncher> htmlGameLauncherProvider;
  private Provider<NwjcGameLauncher> nwjcGameLauncherProvider;
  private Provider<UE4GameLauncher> uE4GameLauncherProvider;
  private Provider<IGameLauncherFactory> provideGameLauncherFactoryProvider;
  private Provider<GameLaunchRouteHandler> gameLaunchRouteHandlerProvider;
  private Provider<FormOrWebRouteHandler> formOrWebRouteHandlerProvider;
  private Provider<LogLaunchFromHtmlLobbyCommandHandler> logLaunchFromHtmlLobbyCommandHandlerProvider;
  private Provider<LaunchExternalWebViewHandlerFactory> launchExternalWebViewHandlerFactoryProvider;
  private Provider<GameInfoRouteHandler> gameInfoRouteHandlerProvider;
  private Provider<AppRoutingService> appRoutingServiceProvider;
  private Provider<LogSamsungGearVRPackagesAvailableCommandHandler> logSamsungGearVRPackagesAvailableCommandHandlerProvider;
  private Provider<LogGoogleCardboardVRPackagesAvailableCommandHandler> logGoogleCardboardVRPackagesAvailableCommandHandlerProvider;
  /**
   * Fills AppStartupManager's injected members from twenty-one providers. It is assigned in
   * initialize2 because the routing service, the logging command handlers and the VR handlers it
   * needs are only created there.
   */
  private MembersInjector<AppStartupManager> appStartupManagerMembersInjector;
  private Provider<AppStartupManager> appStartupManagerProvider;
  private Provider<IStartupManager> provideStartupManagerProvider;
  private Provider<ContentCacheService> contentCacheServiceProvider;
  private Provider<IContentCacheService> provideGameContentCacheServiceProvider;
  private Provider<ContentProxyServerFactory> contentProxyServerFactoryProvider;
  private Provider<IContentProxyServerFactory> provideContentProxyServerConfigurationProvider;
  private Provider<ContentProxyService> contentProxyServiceProvider;
  private Provider<IContentProxyService> provideContentProxyServiceProvider;
  private Provider<DeepLinkManager> provideDeepLinkManagerProvider;
  private Provider<ActivityLifecycleListener> providesActivityLifecycleListenerProvider;
  private Provider<StartupCoordinator> startupCoordinatorProvider;
  /**
   * Scoped IStartupCoordinator that login, browser, game info, search and startup presenters
   * receive. It wraps a StartupCoordinator built over the scoped startup manager.
   */
  private Provider<IStartupCoordinator> providesApplicationInteractorProvider;
  private Provider<LanguageModel> languageModelProvider;
  private Provider<ILanguageModel> providesLanguageModelModelProvider;
  /**
   * Scoped route stack. Every Router created by an activity component receives this same
   * RouteStack, even though each Router is scoped to its own activity component.
   */
  private Provider<RouteStack> provideRouteStackProvider;
  private Provider<AndroidResourceTranslationMap> androidResourceTranslationMapProvider;
  private Provider<ITranslationMap> provideTranslationMapProvider;
  private Provider<SessionModel> sessionModelProvider;
  /**
   * Scoped session model. Toolbar, drawer, login, startup and XWalk presenters, session services
   * and the lobby bridge all read this one object, across every activity component.
   */
  private Provider<ISessionModel> providesSessionModelProvider;
  private Provider<SessionBroadcaster> sessionBroadcasterProvider;
  private Provider<JackpotTickerUpdateHelper> jackpotTickerUpdateHelperProvider;
  private Provider<GameIconHelper> gameIconHelperProvider;
  private Provider<UE4FileResolver> uE4FileResolverProvider;
  private Provider<BeamGameStateManager> provideBeamGameStateManagerProvider;
  private Provider<IGameStateManager> bindGameStateManagerProvider;
  private Provider<H5GameRegistry> h5GameRegistryProvider;
  /**
   * Registry from H5GameRegistryModule. Only the rich media message presenters take it, and they
   * also receive the ordinary game registry.
   */
  private Provider<IH5GameRegistry> provideGameRegistryProvider;

  /**
   * Runs the two wiring passes in order. initialize2 reads fields that initialize has already
   * assigned, and a field read before its assignment would pass a null reference to the factory
   * receiving it. The assert is checked only when the JVM runs with assertions enabled.
   */
  private DaggerTemplateComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
    initialize2(builder);
  }

  /**
   * The only way to obtain a Builder, because the Builder's constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * First wiring pass. It covers the system, file store, beam download, settings, database,
   * language, raptor, login, registry, pit boss, banner, metrics and launcher providers. Each
   * statement uses only fields assigned by earlier statements, so reordering them can leave a
   * factory holding null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The root of most chains: SystemModule supplies the Application, and DoubleCheck caches it
    // after the first get().
    this.provideApplicationProvider =
        DoubleCheck.provider(SystemModule_ProvideApplicationFactory.create(builder.systemModule));
    this.provideConnectivityManagerProvider =
        AndroidSystemServicesModule_ProvideConnectivityManagerFactory.create(
            builder.androidSystemServicesModule, provideApplicationProvider);
    // The noOp members injector makes the factory skip field injection after the constructor runs.
    // The same pattern recurs for every class built through a factory that takes
    // MembersInjectors.noOp().
    this.androidNetworkServiceProvider =
        AndroidNetworkService_Factory.create(
            MembersInjectors.<AndroidNetworkService>noOp(), provideConnectivityManagerProvider);
    // SystemModule receives the concrete service provider and returns it as INetworkService.
    // DoubleCheck keeps that first result for every later caller.
    this.provideNetworkServiceProvider =
        DoubleCheck.provider(
            SystemModule_ProvideNetworkServiceFactory.create(
                builder.systemModule, androidNetworkServiceProvider));
    this.networkStateBroadcastReceiverMembersInjector =
        NetworkStateBroadcastReceiver_MembersInjector.create(provideNetworkServiceProvider);
    this.wifiBroadcastReceiverMembersInjector =
        WifiBroadcastReceiver_MembersInjector.create(provideNetworkServiceProvider);
    this.provideCoreSettingsProvider =
        DoubleCheck.provider(SystemModule_ProvideCoreSettingsFactory.create(builder.systemModule));
    // Scoped file store factory built from core settings and the Application. It feeds external
    // storage, the default file manager, APK downloads, the library copier, content caching, UE4
    // file resolution and form and message presenters.
    this.provideAndroidVFileStoreFactoryProvider =
        DoubleCheck.provider(
            SystemModule_ProvideAndroidVFileStoreFactoryFactory.create(
                builder.systemModule, provideCoreSettingsProvider, provideApplicationProvider));
    // External store is obtained through the file store factory on each get(), because this
    // provider is not cached.
    this.provideExternalFileStoreProvider =
        VfsModule_ProvideExternalFileStoreFactory.create(
            builder.vfsModule, provideAndroidVFileStoreFactoryProvider);
    // Default file manager builder, scoped. Both the beam file store and the beam file manager
    // receive it alongside the external store.
    this.provideFileManagerBuilderProvider =
        DoubleCheck.provider(
            DefaultFileManagerModule_ProvideFileManagerBuilderFactory.create(
                builder.defaultFileManagerModule, provideAndroidVFileStoreFactoryProvider));
    // Unscoped on its own. The binding on the next statement is what makes the beam file store a
    // single instance.
    this.beamFileStoreProvider =
        BeamFileStore_Factory.create(
            provideExternalFileStoreProvider, provideFileManagerBuilderProvider);
    this.bindBeamFileStoreProvider = DoubleCheck.provider((Provider) beamFileStoreProvider);
    // FileDownloader is already wrapped in DoubleCheck, so the extra binding wrapper that follows
    // still resolves to that same downloader.
    this.fileDownloaderProvider = DoubleCheck.provider(FileDownloader_Factory.create(provideNetworkServiceProvider));
    this.bindFileDownloaderProvider = DoubleCheck.provider((Provider) fileDownloaderProvider);
    // BeamModule builds the queue over the shared file downloader. DoubleCheck keeps one queue for
    // the beam file manager, the version downloader and the game download managers.
    this.providePriorityDownloadQueueProvider =
        DoubleCheck.provider(
            BeamModule_ProvidePriorityDownloadQueueFactory.create(
                builder.beamModule, bindFileDownloaderProvider));
    // Not cached here: every get() calls OkHttpModule's method. The web client, the content proxy
    // server factory, the browser presenters and okHttpClient() all pull from it.
    this.provideOkHttpClientProvider =
        OkHttpModule_ProvideOkHttpClientFactory.create(builder.okHttpModule);
    this.tempFileFactoryProvider =
        TempFileFactory_Factory.create(provideExternalFileStoreProvider);
    // Unscoped web client from BeamModule, combining the HTTP client with the temp file factory.
    // The beam downloader and webClient() get the module's result on each call.
    this.provideWebClientProvider =
        BeamModule_ProvideWebClientFactory.create(
            builder.beamModule, provideOkHttpClientProvider, tempFileFactoryProvider);
    // URL manager built from core settings. The binding on the next statement makes it shared by
    // the beam downloader, BeamService and the APK downloader.
    this.beamUrlManagerProvider = BeamUrlManager_Factory.create(provideCoreSettingsProvider);
    this.bindBeamUrlManagerProvider = DoubleCheck.provider((Provider) beamUrlManagerProvider);
    // Beam downloader over the web client, the shared file store, network state and the URL
    // manager. It becomes one instance only through bindCoreDownloaderProvider.
    this.beamDownloaderProvider =
        BeamDownloader_Factory.create(
            provideWebClientProvider,
            bindBeamFileStoreProvider,
            provideNetworkServiceProvider,
            bindBeamUrlManagerProvider);
    this.bindCoreDownloaderProvider = DoubleCheck.provider((Provider) beamDownloaderProvider);
    // Chained scoped pair: the download strategy wraps the core downloader, and the package group
    // builder that follows wraps the strategy.
    this.provideBeamFileDownloadStrategyProvider =
        DoubleCheck.provider(
            BeamModule_ProvideBeamFileDownloadStrategyFactory.create(
                builder.beamModule, bindCoreDownloaderProvider));
    this.provideBeamPackageGroupBuilderProvider =
        DoubleCheck.provider(
            BeamModule_ProvideBeamPackageGroupBuilderFactory.create(
                builder.beamModule, provideBeamFileDownloadStrategyProvider));
    // Central scoped file manager combining the file store, the default file manager builder, the
    // download queue and the package group builder. Settings, language, registry, banners, content
    // proxying and many presenters rely on it, so this chain must be wired before them.
    this.beamFileManagerProvider =
        DoubleCheck.provider(
            BeamFileManager_Factory.create(
                MembersInjectors.<BeamFileManager>noOp(),
                bindBeamFileStoreProvider,
                provideFileManagerBuilderProvider,
                providePriorityDownloadQueueProvider,
                provideBeamPackageGroupBuilderProvider));
    this.provideBeamFileManagerProvider = DoubleCheck.provider((Provider) beamFileManagerProvider);
    // Scoped preference store from the Application. Settings, casino information, APK downloads,
    // the air migrator and both VR command handlers read it.
    this.providePreferenceStoreProvider =
        DoubleCheck.provider(
            SystemModule_ProvidePreferenceStoreFactory.create(
                builder.systemModule, provideApplicationProvider));
    // The settings service needs the beam file manager, so it cannot move above that chain.
    // SettingsModule then exposes it as ISettingsService through a second scoped wrapper.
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
    this.provideBeamFileManagerDirectProvider = DoubleCheck.provider((Provider) beamFileManagerProvider);
    // Database from BeamAndroidModule, built on the Application. SqliteBeamDb wraps it, and the
    // following bind exposes it as IBeamDB to the version downloader, the proxy manager, the
    // injectors and beamDB().
    this.provideBeamDatabaseProvider =
        DoubleCheck.provider(
            BeamAndroidModule_ProvideBeamDatabaseFactory.create(
                builder.beamAndroidModule, provideApplicationProvider));
    this.sqliteBeamDbProvider =
        DoubleCheck.provider(
            SqliteBeamDb_Factory.create(
                MembersInjectors.<SqliteBeamDb>noOp(), provideBeamDatabaseProvider));
    this.bindBeamDBProvider = DoubleCheck.provider((Provider) sqliteBeamDbProvider);
    // Resolver over the shared beam file store. It is unscoped here and becomes single through
    // bindBeamFileResolverProvider, which the version downloader, game download managers and game
    // state manager share.
    this.beamFileResolverProvider = BeamFileResolver_Factory.create(bindBeamFileStoreProvider);
    this.bindBeamFileResolverProvider =
        DoubleCheck.provider((Provider) beamFileResolverProvider);
    // Version downloader reads the DB and the resolver, and fetches through the core downloader
    // and the priority queue. It is made single by the bind that follows.
    this.versionDownloaderProvider =
        VersionDownloader_Factory.create(
            bindBeamDBProvider,
            bindBeamFileResolverProvider,
            bindCoreDownloaderProvider,
            providePriorityDownloadQueueProvider);
    this.bindVersionDownloaderProvider = DoubleCheck.provider((Provider) versionDownloaderProvider);
    // Scoped proxy manager. BeamService takes this concrete provider directly rather than an
    // interface binding.
    this.versionProxyManagerProvider =
        DoubleCheck.provider(
            VersionProxyManager_Factory.create(bindBeamDBProvider, bindVersionDownloaderProvider));
    // Casino information built from core settings and preferences. It is unscoped itself and
    // becomes single through SystemServicesModule's scoped wrapper.
    this.casinoInformationProvider =
        CasinoInformation_Factory.create(
            MembersInjectors.<CasinoInformation>noOp(),
            provideCoreSettingsProvider,
            providePreferenceStoreProvider);
    this.provideCasinoInformationServiceProvider =
        DoubleCheck.provider(
            SystemServicesModule_ProvideCasinoInformationServiceFactory.create(
                builder.systemServicesModule, casinoInformationProvider));
    // BeamService receives nine providers, including settings, the version proxy and both
    // downloaders, so it is wired after those chains. Its DoubleCheck and the bind that follows
    // both return the one BeamService.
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
    this.bindBeamServiceProvider = DoubleCheck.provider((Provider) beamServiceProvider);
    // Reads the bound beam service, so every inject(BeamPollReceiver) call hands its receiver the
    // same BeamService.
    this.beamPollReceiverMembersInjector =
        BeamPollReceiver_MembersInjector.create(bindBeamServiceProvider);
    // Built from bindBeamServiceProvider. UpdateService and each game download manager take this
    // wrapper instead of the service itself.
    this.lazyStartableProvider = LazyStartable_Factory.create(bindBeamServiceProvider);
    // APK downloader using the Application, preferences, the URL manager and the file store
    // factory. The bind that follows makes it the single IClientDownloader that UpdateService and
    // the upgrade checkers use.
    this.apkDownloaderProvider =
        ApkDownloader_Factory.create(
            MembersInjectors.<ApkDownloader>noOp(),
            provideApplicationProvider,
            providePreferenceStoreProvider,
            bindBeamUrlManagerProvider,
            provideAndroidVFileStoreFactoryProvider);
    this.bindClientDownloaderProvider = DoubleCheck.provider((Provider) apkDownloaderProvider);
    // UpdateService is built from the lazy beam service, the client downloader and the version
    // downloader. Only the last two are shared instances.
    this.updateServiceProvider =
        UpdateService_Factory.create(
            lazyStartableProvider, bindClientDownloaderProvider, bindVersionDownloaderProvider);
    this.bindUpdateServiceProvider = (Provider) updateServiceProvider;
    // Each injected BeamUpdateService gets a fresh UpdateService but the shared network service,
    // database and beam service.
    this.beamUpdateServiceMembersInjector =
        BeamUpdateService_MembersInjector.create(
            bindUpdateServiceProvider,
            provideNetworkServiceProvider,
            bindBeamDBProvider,
            bindBeamServiceProvider);
    // Used by inject(VfsContentProvider). It supplies the IVFileManager view of the shared file
    // manager.
    this.vfsContentProviderMembersInjector =
        VfsContentProvider_MembersInjector.create(provideBeamFileManagerProvider);
    // Language service over the file manager and settings. LanguageModule's scoped wrapper makes
    // it the single ILanguageService read by raptor, login, registry, launchers and translation.
    this.languageServiceProvider =
        LanguageService_Factory.create(
            MembersInjectors.<LanguageService>noOp(),
            provideBeamFileManagerProvider,
            provideSettingsServiceProvider);
    this.provideLanguageServiceProvider =
        DoubleCheck.provider(
            LanguageModule_ProvideLanguageServiceFactory.create(
                builder.languageModule, languageServiceProvider));
    // Raptor service depends on settings, language and network, so those three must already be
    // wired. The RaptorAndroidModule wrapper that follows is also scoped.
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
    // Device info from the Application. It is unscoped here, and SystemModule's scoped wrapper
    // makes it single for the registry, login, banners and presenters.
    this.androidDeviceInfoProvider =
        AndroidDeviceInfo_Factory.create(
            MembersInjectors.<AndroidDeviceInfo>noOp(), provideApplicationProvider);
    this.provideDeviceInformationProvider =
        DoubleCheck.provider(
            SystemModule_ProvideDeviceInformationFactory.create(
                builder.systemModule, androidDeviceInfoProvider));
    // GameInfoFactory is unscoped and is consumed only by the game registry.
    this.gameInfoFactoryProvider = GameInfoFactory_Factory.create(provideDeviceInformationProvider);
    // Game registry over the file manager, raptor, language, device info, the game info factory
    // and settings. The bind that follows makes it the single IGameRegistry.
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
    // Progressive service needs the bound registry, and the login manager needs the service, so
    // this step must sit between those two.
    this.progressiveServiceProvider =
        ProgressiveService_Factory.create(
            MembersInjectors.<ProgressiveService>noOp(),
            provideRaptorServiceProvider,
            bindGameRegistryProvider);
    this.bindProgressiveTickersProvider =
        DoubleCheck.provider((Provider) progressiveServiceProvider);
    // Login manager over settings, language, raptor, device info and progressives. RaptorModule's
    // scoped wrapper turns it into the shared ILoginManager.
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
            RaptorModule_ProvideLoginManagerFactory.create(builder.raptorModule, loginManagerProvider));
    // Broadcast service from the Application, scoped twice: by its own DoubleCheck and by
    // AndroidSystemServicesModule's wrapper.
    this.broadcastServiceProvider =
        DoubleCheck.provider(BroadcastService_Factory.create(provideApplicationProvider));
    this.provideBroadcastServiceProvider =
        DoubleCheck.provider(
            AndroidSystemServicesModule_ProvideBroadcastServiceFactory.create(
                builder.androidSystemServicesModule, broadcastServiceProvider));
    // Session reminder broadcaster built on the shared broadcast service and the Application. The
    // reminder service, the reminder dialog presenters and every session reminder delegate use it.
    this.sessionReminderBroadcasterProvider =
        DoubleCheck.provider(
            SessionReminderBroadcaster_Factory.create(
                provideBroadcastServiceProvider, provideApplicationProvider));
    this.provideSessionReminderBroadcasterProvider =
        DoubleCheck.provider(
            AndroidSystemServicesModule_ProvideSessionReminderBroadcasterFactory.create(
                builder.androidSystemServicesModule, sessionReminderBroadcasterProvider));
    // Reminder service needs the login manager, settings and the reminder broadcaster.
    // RaptorModule's scoped wrapper exposes it through sessionReminder().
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
    // Category manager over language, the bound registry, the file manager and settings. It is
    // made single by the bind that follows.
    this.gameCategoryManagerProvider =
        GameCategoryManager_Factory.create(
            MembersInjectors.<GameCategoryManager>noOp(),
            provideLanguageServiceProvider,
            bindGameRegistryProvider,
            provideBeamFileManagerProvider,
            provideSettingsServiceProvider);
    this.bindGameCategoryManagerProvider =
        DoubleCheck.provider((Provider) gameCategoryManagerProvider);
    // Scoped key store from CryptoModule with no other input.
    this.provideSimpleSymmetricKeyStoreProvider =
        DoubleCheck.provider(
            CryptoModule_ProvideSimpleSymmetricKeyStoreFactory.create(builder.cryptoModule));
    this.provideCryptoExProvider =
        CryptoModule_ProvideCryptoExFactory.create(
            builder.cryptoModule, provideSimpleSymmetricKeyStoreProvider);
    // Web view service combines settings, login, core settings, language and CryptoEx.
    // WebViewModule's scoped wrapper makes it shared by web presenters and the external web view
    // handler factory.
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
    // LobbyBridgeFactory's factory takes no inputs. TemplateModule wraps it and DoubleCheck caches
    // the result.
    this.providesLobbyBridgeFactoryProvider =
        DoubleCheck.provider(
            TemplateModule_ProvidesLobbyBridgeFactoryFactory.create(
                builder.templateModule, LobbyBridgeFactory_Factory.create()));
    // Scoped installer from BeamAndroidModule. The startup components' upgrade checkers and
    // casinoInstaller() read it.
    this.provideCasinoInstallerProvider =
        DoubleCheck.provider(
            BeamAndroidModule_ProvideCasinoInstallerFactory.create(
                builder.beamAndroidModule, provideApplicationProvider));
    // Scoped library copier over the file manager and file store factory. The XWalk loaders in
    // both startup components also take it.
    this.libraryCopierProvider =
        DoubleCheck.provider(
            LibraryCopier_Factory.create(
                provideBeamFileManagerProvider, provideAndroidVFileStoreFactoryProvider));
    // Unscoped migrator. Only the startup manager's injector receives it.
    this.airMigratorProvider =
        AirMigrator_Factory.create(
            providePreferenceStoreProvider, provideAndroidVFileStoreFactoryProvider);
    // Pit boss broadcaster is unscoped here and becomes single through
    // AndroidSystemServicesModule's scoped wrapper.
    this.virtualPitBossBroadcasterProvider =
        VirtualPitBossBroadcaster_Factory.create(
            provideBroadcastServiceProvider, provideApplicationProvider);
    this.provideVirtualPitBossBroadcasterProvider =
        DoubleCheck.provider(
            AndroidSystemServicesModule_ProvideVirtualPitBossBroadcasterFactory.create(
                builder.androidSystemServicesModule, virtualPitBossBroadcasterProvider));
    // Scoped action queue over network state and login. RaptorModule's wrapper exposes it to the
    // pit boss service.
    this.virtualPitBossActionQueueProvider =
        DoubleCheck.provider(
            VirtualPitBossActionQueue_Factory.create(
                provideNetworkServiceProvider, provideLoginManagerProvider));
    this.provideVirtualPitBossQueueProvider =
        DoubleCheck.provider(
            RaptorModule_ProvideVirtualPitBossQueueFactory.create(
                builder.raptorModule, virtualPitBossActionQueueProvider));
    // Pit boss service over raptor, the broadcaster, the queue, login and settings. It is
    // double-scoped through RaptorModule's wrapper.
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
    // Banner service receives both file manager views. They resolve to the same BeamFileManager,
    // so it holds one object under two interfaces.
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
    // Wraps the bound registry provider for MetricsService, which receives this lazy wrapper
    // instead of the registry.
    this.lazyStartableProvider2 = LazyStartable_Factory.create(bindGameRegistryProvider);
    // Metrics over settings, network and the lazy registry. It is made single by the bind that
    // follows.
    this.metricsServiceProvider =
        MetricsService_Factory.create(
            MembersInjectors.<MetricsService>noOp(),
            provideSettingsServiceProvider,
            provideNetworkServiceProvider,
            lazyStartableProvider2);
    this.bindMetricServiceProvider = DoubleCheck.provider((Provider) metricsServiceProvider);
    // Scoped route manager with no inputs beyond RouteModule.
    this.provideRouteManagerProvider =
        DoubleCheck.provider(RouteModule_ProvideRouteManagerFactory.create(builder.routeModule));
    // Unscoped handler over the registry and route manager. AppRoutingService receives this
    // provider.
    this.gameCardRouteHandlerProvider =
        GameCardRouteHandler_Factory.create(
            MembersInjectors.<GameCardRouteHandler>noOp(),
            bindGameRegistryProvider,
            provideRouteManagerProvider);
    // The four launcher providers are unscoped. The game launcher factory receives providers, so
    // it can ask each one for a launcher when it needs one.
    this.nativeGameLauncherProvider =
        NativeGameLauncher_Factory.create(provideSettingsServiceProvider);
    this.htmlGameLauncherProvider =
        HtmlGameLauncher_Factory.create(
            provideSettingsServiceProvider, provideLanguageServiceProvider);
    this.nwjcGameLauncherProvider =
        NwjcGameLauncher_Factory.create(provideSettingsServiceProvider);
    // Lazy wrappers for language and raptor used by the UE4 launcher. The raptor one is also
    // passed to each game activity's lobby bridge.
    this.lazyStartableProvider3 = LazyStartable_Factory.create(provideLanguageServiceProvider);
    this.lazyStartableProvider4 = LazyStartable_Factory.create(provideRaptorServiceProvider);
    this.uE4GameLauncherProvider =
        UE4GameLauncher_Factory.create(
            provideSettingsServiceProvider, lazyStartableProvider3, lazyStartableProvider4);
    // GameLauncherModule combines an input-free GameLauncherFactory with the four launcher
    // providers. DoubleCheck keeps one IGameLauncherFactory.
    this.provideGameLauncherFactoryProvider =
        DoubleCheck.provider(
            GameLauncherModule_ProvideGameLauncherFactoryFactory.create(
                builder.gameLauncherModule,
                GameLauncherFactory_Factory.create(),
                nativeGameLauncherProvider,
                htmlGameLauncherProvider,
                nwjcGameLauncherProvider,
                uE4GameLauncherProvider));
    // Unscoped handler that needs the route manager, the registry and the launcher factory. It
    // must come after all three.
    this.gameLaunchRouteHandlerProvider =
        GameLaunchRouteHandler_Factory.create(
            MembersInjectors.<GameLaunchRouteHandler>noOp(),
            provideRouteManagerProvider,
            bindGameRegistryProvider,
            provideGameLauncherFactoryProvider);
  }

  /**
   * Second wiring pass. It relies on the settings, route, casino, web view, registry, beam and
   * language providers assigned in initialize, so the constructor must keep calling it second.
   */
  @SuppressWarnings("unchecked")
  private void initialize2(final Builder builder) {
    // Lazy settings wrapper used only by the form-or-web route handler.
    this.lazyStartableProvider5 = LazyStartable_Factory.create(provideSettingsServiceProvider);
    this.formOrWebRouteHandlerProvider =
        FormOrWebRouteHandler_Factory.create(lazyStartableProvider5);
    // Unscoped logging handler over casino information and settings. AppRoutingService and the
    // startup manager injector each receive the provider.
    this.logLaunchFromHtmlLobbyCommandHandlerProvider =
        LogLaunchFromHtmlLobbyCommandHandler_Factory.create(
            provideCasinoInformationServiceProvider, provideSettingsServiceProvider);
    // Factory over the shared web view service, handed to AppRoutingService.
    this.launchExternalWebViewHandlerFactoryProvider =
        LaunchExternalWebViewHandlerFactory_Factory.create(provideWebViewServiceProvider);
    // Unscoped game info handler over the registry and route manager.
    this.gameInfoRouteHandlerProvider =
        GameInfoRouteHandler_Factory.create(
            MembersInjectors.<GameInfoRouteHandler>noOp(),
            bindGameRegistryProvider,
            provideRouteManagerProvider);
    // Unscoped: each get() builds a new AppRoutingService from the route manager and six handler
    // providers. The activity components reach it only through LazyStartable wrappers.
    this.appRoutingServiceProvider =
        AppRoutingService_Factory.create(
            MembersInjectors.<AppRoutingService>noOp(),
            provideRouteManagerProvider,
            gameCardRouteHandlerProvider,
            gameLaunchRouteHandlerProvider,
            formOrWebRouteHandlerProvider,
            logLaunchFromHtmlLobbyCommandHandlerProvider,
            launchExternalWebViewHandlerFactoryProvider,
            gameInfoRouteHandlerProvider);
    // Both VR command handlers use the Application and preferences. They are unscoped and read
    // only by the startup manager injector.
    this.logSamsungGearVRPackagesAvailableCommandHandlerProvider =
        LogSamsungGearVRPackagesAvailableCommandHandler_Factory.create(
            provideApplicationProvider, providePreferenceStoreProvider);
    this.logGoogleCardboardVRPackagesAvailableCommandHandlerProvider =
        LogGoogleCardboardVRPackagesAvailableCommandHandler_Factory.create(
            provideApplicationProvider, providePreferenceStoreProvider);
    // Members injector holding every service the startup manager touches. Because it needs the
    // routing service and the handlers above, it cannot move into initialize.
    this.appStartupManagerMembersInjector =
        AppStartupManager_MembersInjector.create(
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
            provideBannerServiceProvider,
            bindMetricServiceProvider,
            appRoutingServiceProvider,
            bindGameCategoryManagerProvider,
            logLaunchFromHtmlLobbyCommandHandlerProvider,
            logSamsungGearVRPackagesAvailableCommandHandlerProvider,
            logGoogleCardboardVRPackagesAvailableCommandHandlerProvider,
            bindUpdateServiceProvider);
    // The factory runs the members injector on each AppStartupManager it builds.
    // AppStartupModule's scoped wrapper keeps the first one.
    this.appStartupManagerProvider =
        AppStartupManager_Factory.create(appStartupManagerMembersInjector);
    this.provideStartupManagerProvider =
        DoubleCheck.provider(
            AppStartupModule_ProvideStartupManagerFactory.create(
                builder.appStartupModule, appStartupManagerProvider));
    // Content cache over the file store factory. NwjcGameContentProxyModule's scoped wrapper makes
    // it single for the proxy server factory.
    this.contentCacheServiceProvider =
        ContentCacheServiceFactory.create(provideAndroidVFileStoreFactoryProvider);
    this.provideGameContentCacheServiceProvider =
        DoubleCheck.provider(
            NwjcGameContentProxyModule_ProvideGameContentCacheServiceFactory.create(
                builder.nwjcGameContentProxyModule, contentCacheServiceProvider));
    // Proxy server factory over settings, the file manager, the content cache and the HTTP client
    // provider. It is then wrapped as a scoped server configuration.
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
    // Proxy service over that configuration and settings. The module's scoped wrapper feeds
    // contentProxyService() and both startup presenters.
    this.contentProxyServiceProvider =
        ContentProxyServiceFactory.create(
            MembersInjectors.<ContentProxyService>noOp(),
            provideContentProxyServerConfigurationProvider,
            provideSettingsServiceProvider);
    this.provideContentProxyServiceProvider =
        DoubleCheck.provider(
            NwjcGameContentProxyModule_ProvideContentProxyServiceFactory.create(
                builder.nwjcGameContentProxyModule, contentProxyServiceProvider));
    // Scoped deep link manager. DeepLinkRouter instances in login and startup components receive
    // it.
    this.provideDeepLinkManagerProvider =
        DoubleCheck.provider(
            RouteModule_ProvideDeepLinkManagerFactory.create(builder.routeModule));
    this.providesActivityLifecycleListenerProvider =
        DoubleCheck.provider(
            TemplateModule_ProvidesActivityLifecycleListenerFactory.create(builder.templateModule));
    // Coordinator built over the scoped startup manager. The TemplateModule wrapper that follows
    // exposes it as IStartupCoordinator.
    this.startupCoordinatorProvider =
        StartupCoordinator_Factory.create(provideStartupManagerProvider);
    this.providesApplicationInteractorProvider =
        DoubleCheck.provider(
            TemplateModule_ProvidesApplicationInteractorFactory.create(
                builder.templateModule, startupCoordinatorProvider));
    // Language model over the language service. ModelModule's scoped wrapper makes it single for
    // profile, toolbar, licensing, banner, browser and startup presenters.
    this.languageModelProvider =
        LanguageModel_Factory.create(
            MembersInjectors.<LanguageModel>noOp(), provideLanguageServiceProvider);
    this.providesLanguageModelModelProvider =
        DoubleCheck.provider(
            ModelModule_ProvidesLanguageModelModelFactory.create(
                builder.modelModule, languageModelProvider));
    this.provideRouteStackProvider =
        DoubleCheck.provider(RouteModule_ProvideRouteStackFactory.create(builder.routeModule));
    // Scoped map from Android resources. TemplateModule combines it with the language service into
    // the scoped ITranslationMap that dialogs, toolbars and browsers read.
    this.androidResourceTranslationMapProvider =
        DoubleCheck.provider(
            AndroidResourceTranslationMap_Factory.create(provideApplicationProvider));
    this.provideTranslationMapProvider =
        DoubleCheck.provider(
            TemplateModule_ProvideTranslationMapFactory.create(
                builder.templateModule,
                androidResourceTranslationMapProvider,
                provideLanguageServiceProvider));
    // Session model built from the login manager and exposed through ModelModule's scoped wrapper.
    this.sessionModelProvider =
        SessionModel_Factory.create(
            MembersInjectors.<SessionModel>noOp(), provideLoginManagerProvider);
    this.providesSessionModelProvider =
        DoubleCheck.provider(
            ModelModule_ProvidesSessionModelFactory.create(builder.modelModule, sessionModelProvider));
    // Scoped broadcaster over the broadcast service. Session services and every logout delegate
    // share it.
    this.sessionBroadcasterProvider =
        DoubleCheck.provider(SessionBroadcaster_Factory.create(provideBroadcastServiceProvider));
    // Unscoped ticker helper. The scoped GameIconHelper receives its provider together with the
    // Application and the file manager.
    this.jackpotTickerUpdateHelperProvider =
        JackpotTickerUpdateHelper_Factory.create(bindProgressiveTickersProvider);
    this.gameIconHelperProvider =
        DoubleCheck.provider(
            GameIconHelper_Factory.create(
                provideApplicationProvider,
                provideBeamFileManagerProvider,
                jackpotTickerUpdateHelperProvider));
    // UE4 resolver over the file store factory, combined with the bound resolver and registry into
    // the scoped game state manager.
    this.uE4FileResolverProvider =
        UE4FileResolver_Factory.create(provideAndroidVFileStoreFactoryProvider);
    this.provideBeamGameStateManagerProvider =
        DoubleCheck.provider(
            BeamModule_ProvideBeamGameStateManagerFactory.create(
                builder.beamModule,
                bindBeamFileResolverProvider,
                bindGameRegistryProvider,
                uE4FileResolverProvider));
    // Interface view of the scoped game state manager. The game download managers in both game
    // card components receive it.
    this.bindGameStateManagerProvider =
        DoubleCheck.provider((Provider) provideBeamGameStateManagerProvider);
    // Scoped H5 registry over the file manager. H5GameRegistryModule's wrapper exposes it as
    // IH5GameRegistry.
    this.h5GameRegistryProvider =
        DoubleCheck.provider(
            H5GameRegistry_Factory.create(
                MembersInjectors.<H5GameRegistry>noOp(), provideBeamFileManagerProvider));
    this.provideGameRegistryProvider =
        DoubleCheck.provider(
            H5GameRegistryModule_ProvideGameRegistryFactory.create(
                builder.h5GameRegistryModule, h5GameRegistryProvider));
  }

  /**
   * Component accessors below return provider.get(). Scoped fields give the same object on each
   * call, and unscoped ones build or fetch again each time.
   */
  @Override
  public ActivityLifecycleListener activityLifecycleListener() {
    return providesActivityLifecycleListenerProvider.get();
  }

  @Override
  public IAndroidVFileStoreFactory androidVFileStorageFactory() {
    // Returns the shared file store factory, which is scoped.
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
    // Returns the same BeamFileManager object as fileManager(), typed as IBeamFileManager.
    return provideBeamFileManagerDirectProvider.get();
  }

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
  public IContentProxyService contentProxyService() {
    return provideContentProxyServiceProvider.get();
  }

  @Override
  public ICoreSettings coreSettings() {
    return provideCoreSettingsProvider.get();
  }

  @Override
  public DeepLinkManager deepLinkManager() {
    return provideDeepLinkManagerProvider.get();
  }

  @Override
  public IDeviceInfo deviceInfo() {
    return provideDeviceInformationProvider.get();
  }

  @Override
  public IVFileManager fileManager() {
    // Same object as beamFileManager(), typed as IVFileManager.
    return provideBeamFileManagerProvider.get();
  }

  /**
   * Each call creates a new game activity graph, so scoped objects inside it, such as the Router
   * and dialog delegate, belong to that instance alone.
   */
  @Override
  public TemplateGameActivityComponent gameActivityComponent(GameActivityModule module) {
    return new TemplateGameActivityComponentImpl(module);
  }

  @Override
  public IGameCategoryManager gameCategoryManager() {
    return bindGameCategoryManagerProvider.get();
  }

  @Override
  public IGameRegistry gameRegistry() {
    // Returns the single bound registry shared with every presenter.
    return bindGameRegistryProvider.get();
  }

  @Override
  public void inject(BeamPollReceiver beamPollReceiver) {
    // Hands the receiver the shared BeamService through its injector.
    beamPollReceiverMembersInjector.injectMembers(beamPollReceiver);
  }

  @Override
  public void inject(BeamUpdateService beamUpdateService) {
    // Injects the shared network, DB and beam service plus a newly built UpdateService.
    beamUpdateServiceMembersInjector.injectMembers(beamUpdateService);
  }

  @Override
  public void inject(LobbyBridgeFactory lobbyBridgeFactory) {
    // Uses a noOp injector, so the object passed in comes back unchanged.
    MembersInjectors.<LobbyBridgeFactory>noOp().injectMembers(lobbyBridgeFactory);
  }

  @Override
  public void inject(StartupCoordinator startupCoordinator) {
    // Uses a noOp injector, so the coordinator passed in is left as it was.
    MembersInjectors.<StartupCoordinator>noOp().injectMembers(startupCoordinator);
  }

  @Override
  public void inject(NetworkStateBroadcastReceiver networkStateBroadcastReceiver) {
    // Fills the receiver's members from the shared network service.
    networkStateBroadcastReceiverMembersInjector.injectMembers(networkStateBroadcastReceiver);
  }

  @Override
  public void inject(WifiBroadcastReceiver wifiBroadcastReceiver) {
    wifiBroadcastReceiverMembersInjector.injectMembers(wifiBroadcastReceiver);
  }

  @Override
  public void inject(VfsContentProvider internalFileProvider) {
    // Supplies the IVFileManager view of the shared file manager to the provider instance.
    vfsContentProviderMembersInjector.injectMembers(internalFileProvider);
  }

  @Override
  public ILanguageService languageService() {
    return provideLanguageServiceProvider.get();
  }

  @Override
  public LibraryCopier libraryCopier() {
    // Scoped: the same copier that the XWalk loaders use.
    return libraryCopierProvider.get();
  }

  @Override
  public ILobbyBridgeFactory lobbyBridgeFactory() {
    return providesLobbyBridgeFactoryProvider.get();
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
    // Not cached here: OkHttpModule's method runs on every call.
    return provideOkHttpClientProvider.get();
  }

  @Override
  public TemplateActivityComponent plus(TemplateActivityModule module) {
    // Each call creates a new lobby activity graph with its own Activity, Router, dialog delegate
    // and session services.
    return new TemplateActivityComponentImpl(module);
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
  public RouteManager routeManager() {
    return provideRouteManagerProvider.get();
  }

  @Override
  public ISessionReminderService sessionReminder() {
    // Scoped reminder service from RaptorModule.
    return provideSessionReminderProvider.get();
  }

  @Override
  public ISettingsService settingService() {
    return provideSettingsServiceProvider.get();
  }

  @Override
  public IStartupCoordinator startupCoordinator() {
    // Returns the scoped IStartupCoordinator wrapping the StartupCoordinator.
    return providesApplicationInteractorProvider.get();
  }

  @Override
  public IStartupManager startupManager() {
    // Returns the scoped startup manager. Its first get() runs the members injector with all
    // twenty-one providers.
    return provideStartupManagerProvider.get();
  }

  @Override
  public SimpleSymmetricKeyStore symmetricKeyStore() {
    return provideSimpleSymmetricKeyStoreProvider.get();
  }

  @Override
  public TempFileFactory tempFileFactory() {
    // Unscoped, so every call builds a new TempFileFactory over the external store.
    return tempFileFactoryProvider.get();
  }

  @Override
  public IVirtualPitBossService virtualPitBossService() {
    return provideVirtualPitBossServiceProvider.get();
  }

  @Override
  public IWebClient webClient() {
    // Unscoped web client: BeamModule's method runs again on every call.
    return provideWebClientProvider.get();
  }

  @Override
  public IWebViewService webViewService() {
    return provideWebViewServiceProvider.get();
  }

  /**
   * Lobby activity graph. It adds the Activity, Router, dialog services and per-activity session
   * and connection services on top of the outer singletons, which it reads through the enclosing
   * instance. Its scoped providers are shared only by callers of this one object and the screen
   * components it creates.
   */
  private final class TemplateActivityComponentImpl implements TemplateActivityComponent {
    private final TemplateActivityModule module;

    /**
     * Scoped Activity from the module. The Router, dialog delegate and every screen-level delegate
     * that needs the Activity take it.
     */
    private Provider<Activity> activityProvider;
    private Provider<Router> routerProvider;
    private Provider<IRouter> iRouterProvider;
    private Provider<LicensingPresenter> licensingPresenterProvider;
    /**
     * Created here rather than supplied by a caller, so it cannot be replaced from outside.
     */
    private final SessionModule sessionModule;

    private Provider<SystemDialogService> systemDialogServiceProvider;
    private Provider<DialogDelegate> dialogDelegateProvider;
    private Provider<LazyStartable<AppRoutingService>> lazyAppRoutingServiceProvider;
    private Provider<ReminderDialogPresenter> reminderDialogPresenterProvider;
    private Provider<ToolbarPresenter> toolbarPresenterProvider;
    private Provider<SessionService> sessionServiceProvider;
    private Provider<ISessionService> iSessionServiceProvider;
    private Provider<ConnectionService> connectionServiceProvider;
    private Provider<IConnectionService> iConnectionServiceProvider;

    /**
     * checkNotNull throws NullPointerException on a null module. sessionModule must be assigned
     * before initialize2 runs, because the session and connection providers are built from it.
     */
    private TemplateActivityComponentImpl(TemplateActivityModule module) {
      this.module = Preconditions.checkNotNull(module);
      this.sessionModule = new SessionModule();
      initialize2();
    }

    @SuppressWarnings("unchecked")
    private void initialize2() {
      // ActivityModule's factory reads the Activity from the passed module. DoubleCheck ties one
      // Activity to this component.
      this.activityProvider =
          DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(module));
      // Per-activity Router over the Activity and the application-wide route manager and route
      // stack.
      this.routerProvider =
          DoubleCheck.provider(
              Router_Factory.create(
                  activityProvider, provideRouteManagerProvider, provideRouteStackProvider));
      this.iRouterProvider = DoubleCheck.provider((Provider) routerProvider);
      // Unscoped, so each licensingPresenter() call builds a new presenter.
      this.licensingPresenterProvider =
          LicensingPresenter_Factory.create(
              MembersInjectors.<LicensingPresenter>noOp(),
              provideSettingsServiceProvider,
              providesLanguageModelModelProvider,
              iRouterProvider);
      // Scoped dialog service over the translation map. It feeds the dialog delegate that follows,
      // which every screen component of this activity receives.
      this.systemDialogServiceProvider =
          DoubleCheck.provider(SystemDialogService_Factory.create(provideTranslationMapProvider));
      this.dialogDelegateProvider =
          DoubleCheck.provider(
              DialogDelegate_Factory.create(activityProvider, systemDialogServiceProvider));
      // The outer routing service is unscoped. This wrapper receives its provider rather than a
      // built AppRoutingService.
      this.lazyAppRoutingServiceProvider = LazyStartable_Factory.create(appRoutingServiceProvider);
      // Unscoped reminder dialog presenter. It takes the Router, the reminder broadcaster,
      // translations, the dialog delegate and the lazy routing service.
      this.reminderDialogPresenterProvider =
          ReminderDialogPresenter_Factory.create(
              MembersInjectors.<ReminderDialogPresenter>noOp(),
              iRouterProvider,
              provideSessionReminderBroadcasterProvider,
              provideTranslationMapProvider,
              dialogDelegateProvider,
              lazyAppRoutingServiceProvider);
      // Unscoped toolbar presenter. Each call here, or through a browser component, builds a new
      // one.
      this.toolbarPresenterProvider =
          ToolbarPresenter_Factory.create(
              MembersInjectors.<ToolbarPresenter>noOp(),
              providesSessionModelProvider,
              providesLanguageModelModelProvider,
              provideTranslationMapProvider,
              dialogDelegateProvider,
              provideSettingsServiceProvider,
              provideLoginManagerProvider);
      // Session service over login, the session model and the session broadcaster. SessionModule's
      // scoped wrapper makes it single per activity.
      this.sessionServiceProvider =
          SessionService_Factory.create(
              MembersInjectors.<SessionService>noOp(),
              provideLoginManagerProvider,
              providesSessionModelProvider,
              sessionBroadcasterProvider);
      this.iSessionServiceProvider =
          DoubleCheck.provider(
              SessionModule_ProvideSessionServiceFactory.create(sessionModule, sessionServiceProvider));
      // Connection service over network and raptor, made single per activity by SessionModule's
      // wrapper.
      this.connectionServiceProvider =
          ConnectionService_Factory.create(
              MembersInjectors.<ConnectionService>noOp(),
              provideNetworkServiceProvider,
              provideRaptorServiceProvider);
      this.iConnectionServiceProvider =
          DoubleCheck.provider(
              SessionModule_ProvideConnectionServiceFactory.create(sessionModule, connectionServiceProvider));
    }

    @Override
    public LicensingPresenter licensingPresenter() {
      return licensingPresenterProvider.get();
    }

    /**
     * Each plus(...) call builds a new screen component, and that component's DoubleCheck
     * providers start empty.
     */
    @Override
    public BrowserComponent plus(BrowserModule module) {
      return new ActivityBrowserComponentImpl(module);
    }

    @Override
    public FormComponent plus(FormModule module) {
      return new ActivityFormComponentImpl(module);
    }

    @Override
    public GameCardComponent plus(GameCardModule module) {
      return new ActivityGameCardComponentImpl(module);
    }

    @Override
    public GameInfoComponent plus(GameInfoModule module) {
      return new ActivityGameInfoComponentImpl(module);
    }

    @Override
    public LoginComponent plus(LoginModule module) {
      return new ActivityLoginComponentImpl(module);
    }

    @Override
    public ProfileComponent plus(ProfileModule module) {
      return new ActivityProfileComponentImpl(module);
    }

    @Override
    public RichMediaMessageComponent plus(RichMediaMessageModule module) {
      return new ActivityRichMediaMessageComponentImpl(module);
    }

    @Override
    public SearchGamesComponent plus(SearchGamesModule module) {
      return new ActivitySearchGamesComponentImpl(module);
    }

    @Override
    public StartupComponent plus(StartupModule module) {
      return new ActivityStartupComponentImpl(module);
    }

    @Override
    public XWalkBrowserComponent plus(XWalkBrowserModule module) {
      return new ActivityXWalkBrowserComponentImpl(module);
    }

    @Override
    public ReminderDialogPresenter reminderDialogPresenter() {
      return reminderDialogPresenterProvider.get();
    }

    @Override
    public ToolbarPresenter toolbarPresenter() {
      return toolbarPresenterProvider.get();
    }

    /**
     * Browser screen for a lobby activity. Unlike the game activity version, it builds its own
     * logout, reminder, animation and pit boss delegates, so two browser components under one
     * activity do not share them. Its module field hides the enclosing one, so module here means
     * the BrowserModule.
     */
    private final class ActivityBrowserComponentImpl implements BrowserComponent {
      private final BrowserModule module;

      private Provider<DrawerModel> drawerModelProvider;
      private Provider<LogoutDelegate> logoutDelegateProvider;
      private Provider<SessionReminderDelegate> sessionReminderDelegateProvider;
      private Provider<RoutingAnimationDelegate> routingAnimationDelegateProvider;
      private Provider<VirtualPitBossDelegate> virtualPitBossDelegateProvider;
      private Provider<BrowserPresenter> browserPresenterProvider;
      private Provider<DrawerInfoPresenter> drawerInfoPresenterProvider;
      private Provider<GameCategoryGridAdapter> gameCategoryGridAdapterProvider;
      private Provider<GameCategoryPresenter> gameCategoryPresenterProvider;
      private Provider<WebViewPresenter> webViewPresenterProvider;
      private Provider<BannerPresenter> bannerPresenterProvider;

      private ActivityBrowserComponentImpl(BrowserModule module) {
        this.module = Preconditions.checkNotNull(module);
        initialize3();
      }

      @SuppressWarnings("unchecked")
      private void initialize3() {
        // Scoped drawer model read from the BrowserModule.
        this.drawerModelProvider =
            DoubleCheck.provider(BrowserModule_ProvideDrawerModelFactory.create(module));
        // Logout delegate over the activity's Router and Activity plus the shared session
        // broadcaster. The reminder delegate that follows reuses it.
        this.logoutDelegateProvider =
            DoubleCheck.provider(
                LogoutDelegate_Factory.create(
                    iRouterProvider, activityProvider, sessionBroadcasterProvider));
        // Reminder delegate built over this component's own logout delegate and the activity's
        // dialog delegate.
        this.sessionReminderDelegateProvider =
            DoubleCheck.provider(
                SessionReminderDelegate_Factory.create(
                    provideSessionReminderBroadcasterProvider,
                    logoutDelegateProvider,
                    dialogDelegateProvider));
        this.routingAnimationDelegateProvider =
            DoubleCheck.provider(RoutingAnimationDelegate_Factory.create(activityProvider));
        this.virtualPitBossDelegateProvider =
            DoubleCheck.provider(
                VirtualPitBossDelegate_Factory.create(provideVirtualPitBossBroadcasterProvider));
        // Unscoped presenter with eighteen dependencies, mixing activity-level, screen-level and
        // application-wide providers. Each activityPresenter() call builds a new one.
        this.browserPresenterProvider =
            BrowserPresenter_Factory.create(
                MembersInjectors.<BrowserPresenter>noOp(),
                iRouterProvider,
                dialogDelegateProvider,
                iSessionServiceProvider,
                provideRaptorServiceProvider,
                provideBannerServiceProvider,
                provideSettingsServiceProvider,
                drawerModelProvider,
                providesApplicationInteractorProvider,
                provideLoginManagerProvider,
                providesLanguageModelModelProvider,
                logoutDelegateProvider,
                sessionReminderDelegateProvider,
                routingAnimationDelegateProvider,
                virtualPitBossDelegateProvider,
                bindGameRegistryProvider,
                bindGameCategoryManagerProvider,
                provideTranslationMapProvider,
                provideOkHttpClientProvider);
        this.drawerInfoPresenterProvider =
            DrawerInfoPresenter_Factory.create(
                MembersInjectors.<DrawerInfoPresenter>noOp(),
                providesSessionModelProvider,
                provideTranslationMapProvider);
        // Unscoped adapter over the shared icon helper. Each category presenter gets its own.
        this.gameCategoryGridAdapterProvider =
            GameCategoryGridAdapter_Factory.create(
                MembersInjectors.<GameCategoryGridAdapter>noOp(), gameIconHelperProvider);
        this.gameCategoryPresenterProvider =
            GameCategoryPresenter_Factory.create(
                MembersInjectors.<GameCategoryPresenter>noOp(),
                iRouterProvider,
                dialogDelegateProvider,
                provideLoginManagerProvider,
                gameCategoryGridAdapterProvider);
        this.webViewPresenterProvider =
            WebViewPresenter_Factory.create(
                MembersInjectors.<WebViewPresenter>noOp(),
                activityProvider,
                iRouterProvider,
                provideLoginManagerProvider,
                provideWebViewServiceProvider);
        this.bannerPresenterProvider =
            BannerPresenter_Factory.create(
                MembersInjectors.<BannerPresenter>noOp(),
                provideBannerServiceProvider,
                provideSettingsServiceProvider,
                providesLanguageModelModelProvider,
                iRouterProvider);
      }

      @Override
      public BrowserPresenter activityPresenter() {
        return browserPresenterProvider.get();
      }

      @Override
      public BannerPresenter bannerPresenter() {
        return bannerPresenterProvider.get();
      }

      @Override
      public DrawerInfoPresenter drawerInfoPresenter() {
        return drawerInfoPresenterProvider.get();
      }

      @Override
      public GameCategoryPresenter gameCategoryPresenter() {
        return gameCategoryPresenterProvider.get();
      }

      @Override
      public ToolbarPresenter toolbarPresenter() {
        // Delegates to the activity's unscoped toolbar provider, so each call yields a new
        // ToolbarPresenter.
        return toolbarPresenterProvider.get();
      }

      @Override
      public WebViewPresenter webViewPresenter() {
        return webViewPresenterProvider.get();
      }
    }

    /**
     * Form screen for a lobby activity. It owns its logout, reminder, animation and pit boss
     * delegates plus an unscoped login delegate.
     */
    private final class ActivityFormComponentImpl implements FormComponent {
      private final FormModule module;

      private Provider<LoginDialogsHelper> loginDialogsHelperProvider;
      private Provider<LoginDelegate> loginDelegateProvider;
      private Provider<LogoutDelegate> logoutDelegateProvider;
      private Provider<SessionReminderDelegate> sessionReminderDelegateProvider;
      private Provider<RoutingAnimationDelegate> routingAnimationDelegateProvider;
      private Provider<VirtualPitBossDelegate> virtualPitBossDelegateProvider;
      private Provider<FormPresenter> formPresenterProvider;

      private ActivityFormComponentImpl(FormModule module) {
        this.module = Preconditions.checkNotNull(module);
        initialize4();
      }

      @SuppressWarnings("unchecked")
      private void initialize4() {
        // Unscoped helper and delegate: each FormPresenter receives a fresh LoginDelegate wired to
        // the activity's connection and session services.
        this.loginDialogsHelperProvider = LoginDialogsHelper_Factory.create(dialogDelegateProvider);
        this.loginDelegateProvider =
            LoginDelegate_Factory.create(
                iConnectionServiceProvider, iSessionServiceProvider, loginDialogsHelperProvider);
        this.logoutDelegateProvider =
            DoubleCheck.provider(
                LogoutDelegate_Factory.create(
                    iRouterProvider, activityProvider, sessionBroadcasterProvider));
        this.sessionReminderDelegateProvider =
            DoubleCheck.provider(
                SessionReminderDelegate_Factory.create(
                    provideSessionReminderBroadcasterProvider,
                    logoutDelegateProvider,
                    dialogDelegateProvider));
        this.routingAnimationDelegateProvider =
            DoubleCheck.provider(RoutingAnimationDelegate_Factory.create(activityProvider));
        this.virtualPitBossDelegateProvider =
            DoubleCheck.provider(
                VirtualPitBossDelegate_Factory.create(provideVirtualPitBossBroadcasterProvider));
        // Unscoped form presenter with thirteen dependencies. Each formPresenter() call builds a
        // new one.
        this.formPresenterProvider =
            FormPresenter_Factory.create(
                MembersInjectors.<FormPresenter>noOp(),
                provideRaptorServiceProvider,
                provideSettingsServiceProvider,
                provideAndroidVFileStoreFactoryProvider,
                provideDeviceInformationProvider,
                provideBeamFileManagerProvider,
                dialogDelegateProvider,
                iRouterProvider,
                loginDelegateProvider,
                logoutDelegateProvider,
                provideLoginManagerProvider,
                sessionReminderDelegateProvider,
                routingAnimationDelegateProvider,
                virtualPitBossDelegateProvider);
      }

      @Override
      public FormPresenter formPresenter() {
        return formPresenterProvider.get();
      }
    }

    /**
     * Game card screen. Its providers need no activity-level delegates except the dialog delegate,
     * Router and connection service.
     */
    private final class ActivityGameCardComponentImpl implements GameCardComponent {
      private final GameCardModule module;

      private Provider<GameDownloadManager> gameDownloadManagerProvider;
      private Provider<GameCardPresenter> gameCardPresenterProvider;

      private ActivityGameCardComponentImpl(GameCardModule module) {
        this.module = Preconditions.checkNotNull(module);
        initialize5();
      }

      @SuppressWarnings("unchecked")
      private void initialize5() {
        // Unscoped download manager over the file store factory, the lazy beam service, the
        // resolver, the file manager, the core downloader, the queue and the game state manager.
        // The shared pieces stay single.
        this.gameDownloadManagerProvider =
            GameDownloadManager_Factory.create(
                provideAndroidVFileStoreFactoryProvider,
                lazyStartableProvider,
                bindBeamFileResolverProvider,
                provideBeamFileManagerDirectProvider,
                bindCoreDownloaderProvider,
                providePriorityDownloadQueueProvider,
                bindGameStateManagerProvider);
        // Unscoped game card presenter. Each activityPresenter() call builds a new one with a new
        // download manager.
        this.gameCardPresenterProvider =
            GameCardPresenter_Factory.create(
                MembersInjectors.<GameCardPresenter>noOp(),
                iRouterProvider,
                bindGameRegistryProvider,
                gameDownloadManagerProvider,
                provideBeamFileManagerProvider,
                dialogDelegateProvider,
                iConnectionServiceProvider,
                provideNetworkServiceProvider);
      }

      @Override
      public GameCardPresenter activityPresenter() {
        return gameCardPresenterProvider.get();
      }
    }

    /**
     * Game info screen. It owns its delegates and builds a card service and a session check
     * delegate.
     */
    private final class ActivityGameInfoComponentImpl implements GameInfoComponent {
      private final GameInfoModule module;

      private Provider<GameCardAssetProvider> gameCardAssetProvider;
      private Provider<GameCardService> gameCardServiceProvider;
      private Provider<SessionCheckDelegate> sessionCheckDelegateProvider;
      private Provider<VirtualPitBossDelegate> virtualPitBossDelegateProvider;
      private Provider<LogoutDelegate> logoutDelegateProvider;
      private Provider<SessionReminderDelegate> sessionReminderDelegateProvider;
      private Provider<RoutingAnimationDelegate> routingAnimationDelegateProvider;
      private Provider<GameInfoPresenter> gameInfoPresenterProvider;

      private ActivityGameInfoComponentImpl(GameInfoModule module) {
        this.module = Preconditions.checkNotNull(module);
        initialize6();
      }

      @SuppressWarnings("unchecked")
      private void initialize6() {
        // Asset provider over the file manager, feeding the card service that follows.
        this.gameCardAssetProvider =
            GameCardAssetProvider_Factory.create(provideBeamFileManagerProvider);
        this.gameCardServiceProvider =
            GameCardService_Factory.create(
                MembersInjectors.<GameCardService>noOp(),
                bindGameRegistryProvider,
                provideLoginManagerProvider,
                gameCardAssetProvider,
                provideBeamFileManagerProvider);
        // Unscoped session check over the activity's session service and dialog delegate.
        this.sessionCheckDelegateProvider =
            SessionCheckDelegate_Factory.create(iSessionServiceProvider, dialogDelegateProvider);
        this.virtualPitBossDelegateProvider =
            DoubleCheck.provider(
                VirtualPitBossDelegate_Factory.create(provideVirtualPitBossBroadcasterProvider));
        this.logoutDelegateProvider =
            DoubleCheck.provider(
                LogoutDelegate_Factory.create(
                    iRouterProvider, activityProvider, sessionBroadcasterProvider));
        this.sessionReminderDelegateProvider =
            DoubleCheck.provider(
                SessionReminderDelegate_Factory.create(
                    provideSessionReminderBroadcasterProvider,
                    logoutDelegateProvider,
                    dialogDelegateProvider));
        this.routingAnimationDelegateProvider =
            DoubleCheck.provider(RoutingAnimationDelegate_Factory.create(activityProvider));
        // Unscoped presenter with ten dependencies, built anew on each gameInfoPresenter() call.
        this.gameInfoPresenterProvider =
            GameInfoPresenter_Factory.create(
                MembersInjectors.<GameInfoPresenter>noOp(),
                iRouterProvider,
                gameCardServiceProvider,
                sessionCheckDelegateProvider,
                providesApplicationInteractorProvider,
                dialogDelegateProvider,
                provideLoginManagerProvider,
                virtualPitBossDelegateProvider,
                sessionReminderDelegateProvider,
                provideSettingsServiceProvider,
                routingAnimationDelegateProvider);
      }

      @Override
      public GameInfoPresenter gameInfoPresenter() {
        return gameInfoPresenterProvider.get();
      }
    }

    /**
     * Login screen. It holds six unscoped presenters that share a per-component scoped
     * DeepLinkRouter and an unscoped login delegate.
     */
    private final class ActivityLoginComponentImpl implements LoginComponent {
      private final LoginModule module;

      private Provider<LoginDialogsHelper> loginDialogsHelperProvider;
      private Provider<LoginDelegate> loginDelegateProvider;
      private Provider<VanguardLoginPresenter> vanguardLoginPresenterProvider;
      private Provider<SilentLoginReturnPresenter> silentLoginReturnPresenterProvider;
      private Provider<DeepLinkRouter> deepLinkRouterProvider;
      private Provider<FullLoginPresenter> fullLoginPresenterProvider;
      private Provider<LoginInputsPresenter> loginInputsPresenterProvider;
      private Provider<RealLoginPresenter> realLoginPresenterProvider;
      private Provider<SilentLoginPresenter> silentLoginPresenterProvider;

      private ActivityLoginComponentImpl(LoginModule module) {
        this.module = Preconditions.checkNotNull(module);
        initialize7();
      }

      @SuppressWarnings("unchecked")
      private void initialize7() {
        // Each presenter that takes loginDelegateProvider gets its own LoginDelegate, because the
        // provider is unscoped.
        this.loginDialogsHelperProvider = LoginDialogsHelper_Factory.create(dialogDelegateProvider);
        this.loginDelegateProvider =
            LoginDelegate_Factory.create(
                iConnectionServiceProvider, iSessionServiceProvider, loginDialogsHelperProvider);
        this.vanguardLoginPresenterProvider =
            VanguardLoginPresenter_Factory.create(
                MembersInjectors.<VanguardLoginPresenter>noOp(),
                dialogDelegateProvider,
                provideWebViewServiceProvider,
                providesApplicationInteractorProvider,
                iRouterProvider,
                iConnectionServiceProvider,
                loginDelegateProvider);
        this.silentLoginReturnPresenterProvider =
            SilentLoginReturnPresenter_Factory.create(
                MembersInjectors.<SilentLoginReturnPresenter>noOp(),
                providesSessionModelProvider,
                provideSettingsServiceProvider);
        // Scoped per login component, so the full login presenters built here share one
        // DeepLinkRouter.
        this.deepLinkRouterProvider =
            DoubleCheck.provider(
                DeepLinkRouter_Factory.create(
                    MembersInjectors.<DeepLinkRouter>noOp(),
                    activityProvider,
                    iRouterProvider,
                    provideDeepLinkManagerProvider));
        this.fullLoginPresenterProvider =
            FullLoginPresenter_Factory.create(
                MembersInjectors.<FullLoginPresenter>noOp(),
                providesSessionModelProvider,
                loginDelegateProvider,
                providesApplicationInteractorProvider,
                deepLinkRouterProvider);
        this.loginInputsPresenterProvider =
            LoginInputsPresenter_Factory.create(
                MembersInjectors.<LoginInputsPresenter>noOp(),
                providesSessionModelProvider,
                provideLoginManagerProvider);
        this.realLoginPresenterProvider =
            RealLoginPresenter_Factory.create(
                MembersInjectors.<RealLoginPresenter>noOp(),
                providesSessionModelProvider,
                iRouterProvider,
                providesApplicationInteractorProvider,
                loginDelegateProvider);
        this.silentLoginPresenterProvider =
            SilentLoginPresenter_Factory.create(
                MembersInjectors.<SilentLoginPresenter>noOp(),
                providesSessionModelProvider,
                iSessionServiceProvider,
                loginDelegateProvider,
                providesApplicationInteractorProvider,
                iRouterProvider);
      }

      @Override
      public FullLoginPresenter fullLoginPresenter() {
        return fullLoginPresenterProvider.get();
      }

      @Override
      public LoginInputsPresenter loginInputsPresenter() {
        return loginInputsPresenterProvider.get();
      }

      @Override
      public RealLoginPresenter realLoginPresenter() {
        return realLoginPresenterProvider.get();
      }

      @Override
      public SilentLoginPresenter silentLoginPresenter() {
        return silentLoginPresenterProvider.get();
      }

      @Override
      public SilentLoginReturnPresenter silentLoginReturnPresenter() {
        return silentLoginReturnPresenterProvider.get();
      }

      @Override
      public VanguardLoginPresenter vanguardLoginPresenter() {
        return vanguardLoginPresenterProvider.get();
      }
    }

    /**
     * Profile screen. The profile presenter and the auto login presenter share one scoped
     * ProfileModel.
     */
    private final class ActivityProfileComponentImpl implements ProfileComponent {
      private final ProfileModule module;

      private Provider<LogoutDelegate> logoutDelegateProvider;
      private Provider<SessionReminderDelegate> sessionReminderDelegateProvider;
      private Provider<ProfileModel> profileModelProvider;
      private Provider<RoutingAnimationDelegate> routingAnimationDelegateProvider;
      private Provider<VirtualPitBossDelegate> virtualPitBossDelegateProvider;
      private Provider<ProfilePresenter> profilePresenterProvider;
      private Provider<LanguageSelectionPresenter> languageSelectionPresenterProvider;
      private Provider<AutoLoginPresenter> autoLoginPresenterProvider;

      private ActivityProfileComponentImpl(ProfileModule module) {
        this.module = Preconditions.checkNotNull(module);
        initialize8();
      }

      @SuppressWarnings("unchecked")
      private void initialize8() {
        this.logoutDelegateProvider =
            DoubleCheck.provider(
                LogoutDelegate_Factory.create(
                    iRouterProvider, activityProvider, sessionBroadcasterProvider));
        this.sessionReminderDelegateProvider =
            DoubleCheck.provider(
                SessionReminderDelegate_Factory.create(
                    provideSessionReminderBroadcasterProvider,
                    logoutDelegateProvider,
                    dialogDelegateProvider));
        // Scoped model read from the ProfileModule. That module field hides the activity's, so
        // module here means the ProfileModule.
        this.profileModelProvider =
            DoubleCheck.provider(ProfileModule_ProvideProfileModelFactory.create(module));
        this.routingAnimationDelegateProvider =
            DoubleCheck.provider(RoutingAnimationDelegate_Factory.create(activityProvider));
        this.virtualPitBossDelegateProvider =
            DoubleCheck.provider(
                VirtualPitBossDelegate_Factory.create(provideVirtualPitBossBroadcasterProvider));
        this.profilePresenterProvider =
            ProfilePresenter_Factory.create(
                MembersInjectors.<ProfilePresenter>noOp(),
                providesLanguageModelModelProvider,
                provideNetworkServiceProvider,
                provideSettingsServiceProvider,
                provideLoginManagerProvider,
                iRouterProvider,
                sessionReminderDelegateProvider,
                profileModelProvider,
                logoutDelegateProvider,
                dialogDelegateProvider,
                routingAnimationDelegateProvider,
                virtualPitBossDelegateProvider);
        this.languageSelectionPresenterProvider =
            LanguageSelectionPresenter_Factory.create(
                MembersInjectors.<LanguageSelectionPresenter>noOp(),
                providesLanguageModelModelProvider);
        // Unscoped, but it reads the same scoped ProfileModel as the profile presenter from this
        // component.
        this.autoLoginPresenterProvider =
            AutoLoginPresenter_Factory.create(
                MembersInjectors.<AutoLoginPresenter>noOp(),
                provideLoginManagerProvider,
                profileModelProvider);
      }

      @Override
      public AutoLoginPresenter autoLoginPresenter() {
        return autoLoginPresenterProvider.get();
      }

      @Override
      public LanguageSelectionPresenter languageSelectionPresenter() {
        return languageSelectionPresenterProvider.get();
      }

      @Override
      public ProfilePresenter profilePresenter() {
        return profilePresenterProvider.get();
      }
    }

    /**
     * Rich media message screen. It owns pit boss, logout and reminder delegates.
     */
    private final class ActivityRichMediaMessageComponentImpl implements RichMediaMessageComponent {
      private final RichMediaMessageModule module;

      private Provider<VirtualPitBossDelegate> virtualPitBossDelegateProvider;
      private Provider<LogoutDelegate> logoutDelegateProvider;
      private Provider<SessionReminderDelegate> sessionReminderDelegateProvider;
      private Provider<RichMediaMessagePresenter> richMediaMessagePresenterProvider;

      private ActivityRichMediaMessageComponentImpl(RichMediaMessageModule module) {
        this.module = Preconditions.checkNotNull(module);
        initialize9();
      }

      @SuppressWarnings("unchecked")
      private void initialize9() {
        this.virtualPitBossDelegateProvider =
            DoubleCheck.provider(
                VirtualPitBossDelegate_Factory.create(provideVirtualPitBossBroadcasterProvider));
        this.logoutDelegateProvider =
            DoubleCheck.provider(
                LogoutDelegate_Factory.create(
                    iRouterProvider, activityProvider, sessionBroadcasterProvider));
        this.sessionReminderDelegateProvider =
            DoubleCheck.provider(
                SessionReminderDelegate_Factory.create(
                    provideSessionReminderBroadcasterProvider,
                    logoutDelegateProvider,
                    dialogDelegateProvider));
        // Unscoped presenter with twelve dependencies, including both the H5 registry and the
        // ordinary game registry.
        this.richMediaMessagePresenterProvider =
            RichMediaMessagePresenter_Factory.create(
                MembersInjectors.<RichMediaMessagePresenter>noOp(),
                provideAndroidVFileStoreFactoryProvider,
                provideVirtualPitBossBroadcasterProvider,
                virtualPitBossDelegateProvider,
                sessionReminderDelegateProvider,
                provideSettingsServiceProvider,
                dialogDelegateProvider,
                provideRaptorServiceProvider,
                provideBeamFileManagerProvider,
                provideDeviceInformationProvider,
                iRouterProvider,
                provideGameRegistryProvider,
                bindGameRegistryProvider);
      }

      @Override
      public RichMediaMessagePresenter richMediaMessagePresenter() {
        return richMediaMessagePresenterProvider.get();
      }
    }

    /**
     * Search screen. It owns its delegates and an unscoped grid adapter over the shared icon
     * helper.
     */
    private final class ActivitySearchGamesComponentImpl implements SearchGamesComponent {
      private final SearchGamesModule module;

      private Provider<LogoutDelegate> logoutDelegateProvider;
      private Provider<SessionReminderDelegate> sessionReminderDelegateProvider;
      private Provider<RoutingAnimationDelegate> routingAnimationDelegateProvider;
      private Provider<GameCategoryGridAdapter> gameCategoryGridAdapterProvider;
      private Provider<VirtualPitBossDelegate> virtualPitBossDelegateProvider;
      private Provider<SearchGamesPresenter> searchGamesPresenterProvider;

      private ActivitySearchGamesComponentImpl(SearchGamesModule module) {
        this.module = Preconditions.checkNotNull(module);
        initialize10();
      }

      @SuppressWarnings("unchecked")
      private void initialize10() {
        this.logoutDelegateProvider =
            DoubleCheck.provider(
                LogoutDelegate_Factory.create(
                    iRouterProvider, activityProvider, sessionBroadcasterProvider));
        this.sessionReminderDelegateProvider =
            DoubleCheck.provider(
                SessionReminderDelegate_Factory.create(
                    provideSessionReminderBroadcasterProvider,
                    logoutDelegateProvider,
                    dialogDelegateProvider));
        this.routingAnimationDelegateProvider =
            DoubleCheck.provider(RoutingAnimationDelegate_Factory.create(activityProvider));
        this.gameCategoryGridAdapterProvider =
            GameCategoryGridAdapter_Factory.create(
                MembersInjectors.<GameCategoryGridAdapter>noOp(), gameIconHelperProvider);
        this.virtualPitBossDelegateProvider =
            DoubleCheck.provider(
                VirtualPitBossDelegate_Factory.create(provideVirtualPitBossBroadcasterProvider));
        // Unscoped presenter, built anew on each searchGamesPresenter() call.
        this.searchGamesPresenterProvider =
            SearchGamesPresenter_Factory.create(
                MembersInjectors.<SearchGamesPresenter>noOp(),
                iRouterProvider,
                sessionReminderDelegateProvider,
                providesApplicationInteractorProvider,
                dialogDelegateProvider,
                bindGameRegistryProvider,
                routingAnimationDelegateProvider,
                gameCategoryGridAdapterProvider,
                virtualPitBossDelegateProvider);
      }

      @Override
      public SearchGamesPresenter searchGamesPresenter() {
        return searchGamesPresenterProvider.get();
      }
    }

    /**
     * Startup screen. It builds the XWalk loader, the startup helper, the deep link router, the
     * AppsFlyer helper and the upgrade checker feeding StartupPresenter.
     */
    private final class ActivityStartupComponentImpl implements StartupComponent {
      private final StartupModule module;

      private Provider<XWalkLoader> xWalkLoaderProvider;
      private Provider<SystemStartupHelper> systemStartupHelperProvider;
      private Provider<DeepLinkRouter> deepLinkRouterProvider;
      private Provider<AppsFlyerHelper> appsFlyerHelperProvider;
      private Provider<ApkUpgradeCheckerEx> apkUpgradeCheckerExProvider;
      private Provider<StartupPresenter> startupPresenterProvider;

      private ActivityStartupComponentImpl(StartupModule module) {
        this.module = Preconditions.checkNotNull(module);
        initialize11();
      }

      private void initialize11() {
        // Unscoped loader over the Application and the shared library copier.
        this.xWalkLoaderProvider =
            XWalkLoaderFactory.create(provideApplicationProvider, libraryCopierProvider);
        // Helper over the startup coordinator, the loader and the activity's Activity.
        this.systemStartupHelperProvider =
            SystemStartupHelper_Factory.create(
                providesApplicationInteractorProvider, xWalkLoaderProvider, activityProvider);
        // Scoped per startup component, separate from any login component's router.
        this.deepLinkRouterProvider =
            DoubleCheck.provider(
                DeepLinkRouter_Factory.create(
                    MembersInjectors.<DeepLinkRouter>noOp(),
                    activityProvider,
                    iRouterProvider,
                    provideDeepLinkManagerProvider));
        // Unscoped helper over the external store, the file manager, the Application and the
        // Activity.
        this.appsFlyerHelperProvider =
            AppsFlyerHelper_Factory.create(
                provideExternalFileStoreProvider,
                provideBeamFileManagerProvider,
                provideApplicationProvider,
                activityProvider);
        // Unscoped checker over core settings, the beam service, the client downloader, the
        // installer and the dialog delegate.
        this.apkUpgradeCheckerExProvider =
            ApkUpgradeCheckerEx_Factory.create(
                provideCoreSettingsProvider,
                bindBeamServiceProvider,
                bindClientDownloaderProvider,
                provideCasinoInstallerProvider,
                dialogDelegateProvider);
        // Unscoped presenter with eight dependencies, including the content proxy service and the
        // upgrade checker.
        this.startupPresenterProvider =
            StartupPresenter_Factory.create(
                MembersInjectors.<StartupPresenter>noOp(),
                providesLanguageModelModelProvider,
                systemStartupHelperProvider,
                deepLinkRouterProvider,
                providesSessionModelProvider,
                dialogDelegateProvider,
                appsFlyerHelperProvider,
                provideContentProxyServiceProvider,
                apkUpgradeCheckerExProvider);
      }

      @Override
      public StartupPresenter activityPresenter() {
        return startupPresenterProvider.get();
      }
    }

    /**
     * XWalk browser screen. It owns logout, reminder, animation and pit boss delegates.
     */
    private final class ActivityXWalkBrowserComponentImpl implements XWalkBrowserComponent {
      private final XWalkBrowserModule module;

      private Provider<LogoutDelegate> logoutDelegateProvider;
      private Provider<SessionReminderDelegate> sessionReminderDelegateProvider;
      private Provider<RoutingAnimationDelegate> routingAnimationDelegateProvider;
      private Provider<VirtualPitBossDelegate> virtualPitBossDelegateProvider;
      private Provider<XWalkBrowserPresenter> xwalkBrowserPresenterProvider;

      private ActivityXWalkBrowserComponentImpl(XWalkBrowserModule module) {
        this.module = Preconditions.checkNotNull(module);
        initialize12();
      }

      @SuppressWarnings("unchecked")
      private void initialize12() {
        this.logoutDelegateProvider =
            DoubleCheck.provider(
                LogoutDelegate_Factory.create(
                    iRouterProvider, activityProvider, sessionBroadcasterProvider));
        this.sessionReminderDelegateProvider =
            DoubleCheck.provider(
                SessionReminderDelegate_Factory.create(
                    provideSessionReminderBroadcasterProvider,
                    logoutDelegateProvider,
                    dialogDelegateProvider));
        this.routingAnimationDelegateProvider =
            DoubleCheck.provider(RoutingAnimationDelegate_Factory.create(activityProvider));
        this.virtualPitBossDelegateProvider =
            DoubleCheck.provider(
                VirtualPitBossDelegate_Factory.create(provideVirtualPitBossBroadcasterProvider));
        // Unscoped presenter with nine dependencies, including the activity's connection service
        // and session model.
        this.xwalkBrowserPresenterProvider =
            XWalkBrowserPresenter_Factory.create(
                MembersInjectors.<XWalkBrowserPresenter>noOp(),
                provideWebViewServiceProvider,
                iRouterProvider,
                sessionReminderDelegateProvider,
                routingAnimationDelegateProvider,
                virtualPitBossDelegateProvider,
                iConnectionServiceProvider,
                provideLoginManagerProvider,
                providesSessionModelProvider,
                dialogDelegateProvider);
      }

      @Override
      public XWalkBrowserPresenter xwalkBrowserPresenter() {
        return xwalkBrowserPresenterProvider.get();
      }
    }
  }

  /**
   * Game activity graph. It has the same base as the lobby activity graph plus a lobby bridge. It
   * also owns logout, reminder and pit boss delegates at activity level, so every screen component
   * of one game activity shares them. Its module field is a GameActivityModule, which supplies
   * both the Activity and the module identifier.
   */
  private final class TemplateGameActivityComponentImpl implements TemplateGameActivityComponent {
    private final GameActivityModule module;

    /**
     * Created internally, like sessionModule, so callers cannot replace either module.
     */
    private final LobbyBridgeModule lobbyBridgeModule;

    private final SessionModule sessionModule;

    private Provider<Activity> activityProvider;
    private Provider<Router> routerProvider;
    private Provider<IRouter> iRouterProvider;
    private Provider<LicensingPresenter> licensingPresenterProvider;
    private Provider<SystemDialogService> systemDialogServiceProvider;
    private Provider<DialogDelegate> dialogDelegateProvider;
    private Provider<LazyStartable<AppRoutingService>> lazyAppRoutingServiceProvider;
    private Provider<ReminderDialogPresenter> reminderDialogPresenterProvider;
    private Provider<ToolbarPresenter> toolbarPresenterProvider;
    /**
     * Scoped identifier read from the GameActivityModule and passed to the lobby bridge.
     */
    private Provider<ModuleIdentifier> moduleIdentifierProvider;
    private Provider<LogoutDelegate> logoutDelegateProvider;
    private Provider<SessionReminderDelegate> sessionReminderDelegateProvider;
    private Provider<VirtualPitBossDelegate> virtualPitBossDelegateProvider;
    private Provider<GameActivityLifeCycleCallbacks> gameActivityLifeCycleCallbacksProvider;
    private Provider<IGameActivityLifeCycleCallback> gameActivityLifeCycleCallbackProvider;
    private Provider<TemplateLobbyBridge> templateLobbyBridgeProvider;
    private Provider<IAndroidLobbyBridge> androidLobbyBridgeProvider;
    private Provider<SessionService> sessionServiceProvider;
    private Provider<ISessionService> iSessionServiceProvider;
    private Provider<ConnectionService> connectionServiceProvider;
    private Provider<IConnectionService> iConnectionServiceProvider;

    /**
     * Both internal modules must exist before initialize13, because the lifecycle callback,
     * bridge, session and connection providers are built from them.
     */
    private TemplateGameActivityComponentImpl(GameActivityModule module) {
      this.module = Preconditions.checkNotNull(module);
      this.lobbyBridgeModule = new LobbyBridgeModule();
      this.sessionModule = new SessionModule();
      initialize13();
    }

    @SuppressWarnings("unchecked")
    private void initialize13() {
      // Activity and Router are wired exactly as in the lobby activity graph.
      this.activityProvider =
          DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(module));
      this.routerProvider =
          DoubleCheck.provider(
              Router_Factory.create(
                  activityProvider, provideRouteManagerProvider, provideRouteStackProvider));
      this.iRouterProvider = DoubleCheck.provider((Provider) routerProvider);
      this.licensingPresenterProvider =
          LicensingPresenter_Factory.create(
              MembersInjectors.<LicensingPresenter>noOp(),
              provideSettingsServiceProvider,
              providesLanguageModelModelProvider,
              iRouterProvider);
      this.systemDialogServiceProvider =
          DoubleCheck.provider(SystemDialogService_Factory.create(provideTranslationMapProvider));
      this.dialogDelegateProvider =
          DoubleCheck.provider(
              DialogDelegate_Factory.create(activityProvider, systemDialogServiceProvider));
      this.lazyAppRoutingServiceProvider = LazyStartable_Factory.create(appRoutingServiceProvider);
      this.reminderDialogPresenterProvider =
          ReminderDialogPresenter_Factory.create(
              MembersInjectors.<ReminderDialogPresenter>noOp(),
              iRouterProvider,
              provideSessionReminderBroadcasterProvider,
              provideTranslationMapProvider,
              dialogDelegateProvider,
              lazyAppRoutingServiceProvider);
      this.toolbarPresenterProvider =
          ToolbarPresenter_Factory.create(
              MembersInjectors.<ToolbarPresenter>noOp(),
              providesSessionModelProvider,
              providesLanguageModelModelProvider,
              provideTranslationMapProvider,
              dialogDelegateProvider,
              provideSettingsServiceProvider,
              provideLoginManagerProvider);
      // Scoped module identifier read from the game activity module.
      this.moduleIdentifierProvider =
          DoubleCheck.provider(GameActivityModule_ProvideModuleIdentifierFactory.create(module));
      // Activity-level logout delegate. Every screen component of this game activity reuses it
      // instead of building its own.
      this.logoutDelegateProvider =
          DoubleCheck.provider(
              LogoutDelegate_Factory.create(
                  iRouterProvider, activityProvider, sessionBroadcasterProvider));
      // Activity-level reminder delegate over the shared logout and dialog delegates.
      this.sessionReminderDelegateProvider =
          DoubleCheck.provider(
              SessionReminderDelegate_Factory.create(
                  provideSessionReminderBroadcasterProvider, logoutDelegateProvider, dialogDelegateProvider));
      this.virtualPitBossDelegateProvider =
          DoubleCheck.provider(
              VirtualPitBossDelegate_Factory.create(provideVirtualPitBossBroadcasterProvider));
      // Unscoped callbacks over the reminder and pit boss delegates. LobbyBridgeModule's scoped
      // wrapper makes them single per game activity.
      this.gameActivityLifeCycleCallbacksProvider =
          GameActivityLifeCycleCallbacks_Factory.create(
              sessionReminderDelegateProvider, virtualPitBossDelegateProvider);
      this.gameActivityLifeCycleCallbackProvider =
          DoubleCheck.provider(
              LobbyBridgeModule_ProvideGameActivityLifeCycleCallbackFactory.create(
                  lobbyBridgeModule, gameActivityLifeCycleCallbacksProvider));
      // Unscoped bridge over the Router, the Activity, the module identifier, the lazy raptor
      // service, the lifecycle callback, the session model, the lazy routing service and the pit
      // boss broadcaster.
      this.templateLobbyBridgeProvider =
          TemplateLobbyBridge_Factory.create(
              iRouterProvider,
              activityProvider,
              moduleIdentifierProvider,
              lazyStartableProvider4,
              gameActivityLifeCycleCallbackProvider,
              providesSessionModelProvider,
              lazyAppRoutingServiceProvider,
              provideVirtualPitBossBroadcasterProvider);
      // Scoped per game activity. lobbyBridge() returns the same bridge on each call.
      this.androidLobbyBridgeProvider =
          DoubleCheck.provider(
              LobbyBridgeModule_ProvideLobbyBridgeFactory.create(
                  lobbyBridgeModule, templateLobbyBridgeProvider));
      // Session and connection services are wired as in the lobby activity graph, scoped to this
      // game activity.
      this.sessionServiceProvider =
          SessionService_Factory.create(
              MembersInjectors.<SessionService>noOp(),
              provideLoginManagerProvider,
              providesSessionModelProvider,
              sessionBroadcasterProvider);
      this.iSessionServiceProvider =
          DoubleCheck.provider(
              SessionModule_ProvideSessionServiceFactory.create(sessionModule, sessionServiceProvider));
      this.connectionServiceProvider =
          ConnectionService_Factory.create(
              MembersInjectors.<ConnectionService>noOp(),
              provideNetworkServiceProvider,
              provideRaptorServiceProvider);
      this.iConnectionServiceProvider =
          DoubleCheck.provider(
              SessionModule_ProvideConnectionServiceFactory.create(
                  sessionModule, connectionServiceProvider));
    }

    @Override
    public LicensingPresenter licensingPresenter() {
      return licensingPresenterProvider.get();
    }

    @Override
    public IAndroidLobbyBridge lobbyBridge() {
      // Returns the scoped IAndroidLobbyBridge for this game activity.
      return androidLobbyBridgeProvider.get();
    }

    @Override
    public BrowserComponent plus(BrowserModule module) {
      // Each plus(...) builds a new screen component that reuses this activity's delegates.
      return new GameActivityBrowserComponentImpl(module);
    }

    @Override
    public FormComponent plus(FormModule module) {
      return new GameActivityFormComponentImpl(module);
    }

    @Override
    public GameCardComponent plus(GameCardModule module) {
      return new GameActivityGameCardComponentImpl(module);
    }

    @Override
    public GameInfoComponent plus(GameInfoModule module) {
      return new GameActivityGameInfoComponentImpl(module);
    }

    @Override
    public LoginComponent plus(LoginModule module) {
      return new GameActivityLoginComponentImpl(module);
    }

    @Override
    public ProfileComponent plus(ProfileModule module) {
      return new GameActivityProfileComponentImpl(module);
    }

    @Override
    public RichMediaMessageComponent plus(RichMediaMessageModule module) {
      return new GameActivityRichMediaMessageComponentImpl(module);
    }

    @Override
    public SearchGamesComponent plus(SearchGamesModule module) {
      return new GameActivitySearchGamesComponentImpl(module);
    }

    @Override
    public StartupComponent plus(StartupModule module) {
      return new GameActivityStartupComponentImpl(module);
    }

    @Override
    public XWalkBrowserComponent plus(XWalkBrowserModule module) {
      return new GameActivityXWalkBrowserComponentImpl(module);
    }

    @Override
    public ReminderDialogPresenter reminderDialogPresenter() {
      return reminderDialogPresenterProvider.get();
    }

    @Override
    public ToolbarPresenter toolbarPresenter() {
      return toolbarPresenterProvider.get();
    }

    /**
     * Browser screen inside a game activity. Only the drawer model and routing animation are its
     * own, while logout, reminder and pit boss delegates come from the enclosing activity.
     */
    private final class GameActivityBrowserComponentImpl implements BrowserComponent {
      private final BrowserModule module;

      private Provider<DrawerModel> drawerModelProvider;
      private Provider<RoutingAnimationDelegate> routingAnimationDelegateProvider;
      private Provider<BrowserPresenter> browserPresenterProvider;
      private Provider<DrawerInfoPresenter> drawerInfoPresenterProvider;
      private Provider<GameCategoryGridAdapter> gameCategoryGridAdapterProvider;
      private Provider<GameCategoryPresenter> gameCategoryPresenterProvider;
      private Provider<WebViewPresenter> webViewPresenterProvider;
      private Provider<BannerPresenter> bannerPresenterProvider;

      private GameActivityBrowserComponentImpl(BrowserModule module) {
        this.module = Preconditions.checkNotNull(module);
        initialize14();
      }

      @SuppressWarnings("unchecked")
      private void initialize14() {
        this.drawerModelProvider =
            DoubleCheck.provider(BrowserModule_ProvideDrawerModelFactory.create(module));
        this.routingAnimationDelegateProvider =
            DoubleCheck.provider(RoutingAnimationDelegate_Factory.create(activityProvider));
        // Same eighteen dependencies as the lobby version. The logout, reminder and pit boss
        // providers resolve to the activity-level fields.
        this.browserPresenterProvider =
            BrowserPresenter_Factory.create(
                MembersInjectors.<BrowserPresenter>noOp(),
                iRouterProvider,
                dialogDelegateProvider,
                iSessionServiceProvider,
                provideRaptorServiceProvider,
                provideBannerServiceProvider,
                provideSettingsServiceProvider,
                drawerModelProvider,
                providesApplicationInteractorProvider,
                provideLoginManagerProvider,
                providesLanguageModelModelProvider,
                logoutDelegateProvider,
                sessionReminderDelegateProvider,
                routingAnimationDelegateProvider,
                virtualPitBossDelegateProvider,
                bindGameRegistryProvider,
                bindGameCategoryManagerProvider,
                provideTranslationMapProvider,
                provideOkHttpClientProvider);
        this.drawerInfoPresenterProvider =
            DrawerInfoPresenter_Factory.create(
                MembersInjectors.<DrawerInfoPresenter>noOp(),
                providesSessionModelProvider,
                provideTranslationMapProvider);
        this.gameCategoryGridAdapterProvider =
            GameCategoryGridAdapter_Factory.create(
                MembersInjectors.<GameCategoryGridAdapter>noOp(), gameIconHelperProvider);
        this.gameCategoryPresenterProvider =
            GameCategoryPresenter_Factory.create(
                MembersInjectors.<GameCategoryPresenter>noOp(),
                iRouterProvider,
                dialogDelegateProvider,
                provideLoginManagerProvider,
                gameCategoryGridAdapterProvider);
        this.webViewPresenterProvider =
            WebViewPresenter_Factory.create(
                MembersInjectors.<WebViewPresenter>noOp(),
                activityProvider,
                iRouterProvider,
                provideLoginManagerProvider,
                provideWebViewServiceProvider);
        this.bannerPresenterProvider =
            BannerPresenter_Factory.create(
                MembersInjectors.<BannerPresenter>noOp(),
                provideBannerServiceProvider,
                provideSettingsServiceProvider,
                providesLanguageModelModelProvider,
                iRouterProvider);
      }

      @Override
      public BrowserPresenter activityPresenter() {
        return browserPresenterProvider.get();
      }

      @Override
      public BannerPresenter bannerPresenter() {
        return bannerPresenterProvider.get();
      }

      @Override
      public DrawerInfoPresenter drawerInfoPresenter() {
        return drawerInfoPresenterProvider.get();
      }

      @Override
      public GameCategoryPresenter gameCategoryPresenter() {
        return gameCategoryPresenterProvider.get();
      }

      @Override
      public ToolbarPresenter toolbarPresenter() {
        return toolbarPresenterProvider.get();
      }

      @Override
      public WebViewPresenter webViewPresenter() {
        return webViewPresenterProvider.get();
      }
    }

    /**
     * Form screen inside a game activity. It builds only login helpers and an animation delegate
     * and takes the rest from the enclosing activity.
     */
    private final class GameActivityFormComponentImpl implements FormComponent {
      private final FormModule module;

      private Provider<LoginDialogsHelper> loginDialogsHelperProvider;
      private Provider<LoginDelegate> loginDelegateProvider;
      private Provider<RoutingAnimationDelegate> routingAnimationDelegateProvider;
      private Provider<FormPresenter> formPresenterProvider;

      private GameActivityFormComponentImpl(FormModule module) {
        this.module = Preconditions.checkNotNull(module);
        initialize15();
      }

      @SuppressWarnings("unchecked")
      private void initialize15() {
        this.loginDialogsHelperProvider = LoginDialogsHelper_Factory.create(dialogDelegateProvider);
        this.loginDelegateProvider =
            LoginDelegate_Factory.create(
                iConnectionServiceProvider, iSessionServiceProvider, loginDialogsHelperProvider);
        this.routingAnimationDelegateProvider =
            DoubleCheck.provider(RoutingAnimationDelegate_Factory.create(activityProvider));
        // Same thirteen dependencies as the lobby form presenter, reading the game activity's
        // shared delegates.
        this.formPresenterProvider =
            FormPresenter_Factory.create(
                MembersInjectors.<FormPresenter>noOp(),
                provideRaptorServiceProvider,
                provideSettingsServiceProvider,
                provideAndroidVFileStoreFactoryProvider,
                provideDeviceInformationProvider,
                provideBeamFileManagerProvider,
                dialogDelegateProvider,
                iRouterProvider,
                loginDelegateProvider,
                logoutDelegateProvider,
                provideLoginManagerProvider,
                sessionReminderDelegateProvider,
                routingAnimationDelegateProvider,
                virtualPitBossDelegateProvider);
      }

      @Override
      public FormPresenter formPresenter() {
        return formPresenterProvider.get();
      }
    }

    /**
     * Game card screen inside a game activity, wired the same way as the lobby version.
     */
    private final class GameActivityGameCardComponentImpl implements GameCardComponent {
      private final GameCardModule module;

      private Provider<GameDownloadManager> gameDownloadManagerProvider;
      private Provider<GameCardPresenter> gameCardPresenterProvider;

      private GameActivityGameCardComponentImpl(GameCardModule module) {
        this.module = Preconditions.checkNotNull(module);
        initialize16();
      }

      @SuppressWarnings("unchecked")
      private void initialize16() {
        this.gameDownloadManagerProvider =
            GameDownloadManager_Factory.create(
                provideAndroidVFileStoreFactoryProvider,
                lazyStartableProvider,
                bindBeamFileResolverProvider,
                provideBeamFileManagerDirectProvider,
                bindCoreDownloaderProvider,
                providePriorityDownloadQueueProvider,
                bindGameStateManagerProvider);
        this.gameCardPresenterProvider =
            GameCardPresenter_Factory.create(
                MembersInjectors.<GameCardPresenter>noOp(),
                iRouterProvider,
                bindGameRegistryProvider,
                gameDownloadManagerProvider,
                provideBeamFileManagerProvider,
                dialogDelegateProvider,
                iConnectionServiceProvider,
                provideNetworkServiceProvider);
      }

      @Override
      public GameCardPresenter activityPresenter() {
        return gameCardPresenterProvider.get();
      }
    }

    /**
     * Game info screen inside a game activity. Its pit boss and reminder delegates are the
     * activity's.
     */
    private final class GameActivityGameInfoComponentImpl implements GameInfoComponent {
      private final GameInfoModule module;

      private Provider<GameCardAssetProvider> gameCardAssetProvider;
      private Provider<GameCardService> gameCardServiceProvider;
      private Provider<SessionCheckDelegate> sessionCheckDelegateProvider;
      private Provider<RoutingAnimationDelegate> routingAnimationDelegateProvider;
      private Provider<GameInfoPresenter> gameInfoPresenterProvider;

      private GameActivityGameInfoComponentImpl(GameInfoModule module) {
        this.module = Preconditions.checkNotNull(module);
        initialize17();
      }

      @SuppressWarnings("unchecked")
      private void initialize17() {
        this.gameCardAssetProvider =
            GameCardAssetProvider_Factory.create(provideBeamFileManagerProvider);
        this.gameCardServiceProvider =
            GameCardService_Factory.create(
                MembersInjectors.<GameCardService>noOp(),
                bindGameRegistryProvider,
                provideLoginManagerProvider,
                gameCardAssetProvider,
                provideBeamFileManagerProvider);
        this.sessionCheckDelegateProvider =
            SessionCheckDelegate_Factory.create(iSessionServiceProvider, dialogDelegateProvider);
        this.routingAnimationDelegateProvider =
            DoubleCheck.provider(RoutingAnimationDelegate_Factory.create(activityProvider));
        this.gameInfoPresenterProvider =
            GameInfoPresenter_Factory.create(
                MembersInjectors.<GameInfoPresenter>noOp(),
                iRouterProvider,
                gameCardServiceProvider,
                sessionCheckDelegateProvider,
                providesApplicationInteractorProvider,
                dialogDelegateProvider,
                provideLoginManagerProvider,
                virtualPitBossDelegateProvider,
                sessionReminderDelegateProvider,
                provideSettingsServiceProvider,
                routingAnimationDelegateProvider);
      }

      @Override
      public GameInfoPresenter gameInfoPresenter() {
        return gameInfoPresenterProvider.get();
      }
    }

    /**
     * Login screen inside a game activity. It has the same wiring as the lobby version, with its
     * own scoped DeepLinkRouter.
     */
    private final class GameActivityLoginComponentImpl implements LoginComponent {
      private final LoginModule module;

      private Provider<LoginDialogsHelper> loginDialogsHelperProvider;
      private Provider<LoginDelegate> loginDelegateProvider;
      private Provider<VanguardLoginPresenter> vanguardLoginPresenterProvider;
      private Provider<SilentLoginReturnPresenter> silentLoginReturnPresenterProvider;
      private Provider<DeepLinkRouter> deepLinkRouterProvider;
      private Provider<FullLoginPresenter> fullLoginPresenterProvider;
      private Provider<LoginInputsPresenter> loginInputsPresenterProvider;
      private Provider<RealLoginPresenter> realLoginPresenterProvider;
      private Provider<SilentLoginPresenter> silentLoginPresenterProvider;

      private GameActivityLoginComponentImpl(LoginModule module) {
        this.module = Preconditions.checkNotNull(module);
        initialize18();
      }

      @SuppressWarnings("unchecked")
      private void initialize18() {
        this.loginDialogsHelperProvider = LoginDialogsHelper_Factory.create(dialogDelegateProvider);
        this.loginDelegateProvider =
            LoginDelegate_Factory.create(
                iConnectionServiceProvider, iSessionServiceProvider, loginDialogsHelperProvider);
        this.vanguardLoginPresenterProvider =
            VanguardLoginPresenter_Factory.create(
                MembersInjectors.<VanguardLoginPresenter>noOp(),
                dialogDelegateProvider,
                provideWebViewServiceProvider,
                providesApplicationInteractorProvider,
                iRouterProvider,
                iConnectionServiceProvider,
                loginDelegateProvider);
        this.silentLoginReturnPresenterProvider =
            SilentLoginReturnPresenter_Factory.create(
                MembersInjectors.<SilentLoginReturnPresenter>noOp(),
                providesSessionModelProvider,
                provideSettingsServiceProvider);
        this.deepLinkRouterProvider =
            DoubleCheck.provider(
                DeepLinkRouter_Factory.create(
                    MembersInjectors.<DeepLinkRouter>noOp(),
                    activityProvider,
                    iRouterProvider,
                    provideDeepLinkManagerProvider));
        this.fullLoginPresenterProvider =
            FullLoginPresenter_Factory.create(
                MembersInjectors.<FullLoginPresenter>noOp(),
                providesSessionModelProvider,
                loginDelegateProvider,
                providesApplicationInteractorProvider,
                deepLinkRouterProvider);
        this.loginInputsPresenterProvider =
            LoginInputsPresenter_Factory.create(
                MembersInjectors.<LoginInputsPresenter>noOp(),
                providesSessionModelProvider,
                provideLoginManagerProvider);
        this.realLoginPresenterProvider =
            RealLoginPresenter_Factory.create(
                MembersInjectors.<RealLoginPresenter>noOp(),
                providesSessionModelProvider,
                iRouterProvider,
                providesApplicationInteractorProvider,
                loginDelegateProvider);
        this.silentLoginPresenterProvider =
            SilentLoginPresenter_Factory.create(
                MembersInjectors.<SilentLoginPresenter>noOp(),
                providesSessionModelProvider,
                iSessionServiceProvider,
                loginDelegateProvider,
                providesApplicationInteractorProvider,
                iRouterProvider);
      }

      @Override
      public FullLoginPresenter fullLoginPresenter() {
        return fullLoginPresenterProvider.get();
      }

      @Override
      public LoginInputsPresenter loginInputsPresenter() {
        return loginInputsPresenterProvider.get();
      }

      @Override
      public RealLoginPresenter realLoginPresenter() {
        return realLoginPresenterProvider.get();
      }

      @Override
      public SilentLoginPresenter silentLoginPresenter() {
        return silentLoginPresenterProvider.get();
      }

      @Override
      public SilentLoginReturnPresenter silentLoginReturnPresenter() {
        return silentLoginReturnPresenterProvider.get();
      }

      @Override
      public VanguardLoginPresenter vanguardLoginPresenter() {
        return vanguardLoginPresenterProvider.get();
      }
    }

    /**
     * Profile screen inside a game activity. It owns the profile model and animation delegate and
     * shares the rest with the enclosing activity.
     */
    private final class GameActivityProfileComponentImpl implements ProfileComponent {
      private final ProfileModule module;

      private Provider<ProfileModel> profileModelProvider;
      private Provider<RoutingAnimationDelegate> routingAnimationDelegateProvider;
      private Provider<ProfilePresenter> profilePresenterProvider;
      private Provider<LanguageSelectionPresenter> languageSelectionPresenterProvider;
      private Provider<AutoLoginPresenter> autoLoginPresenterProvider;

      private GameActivityProfileComponentImpl(ProfileModule module) {
        this.module = Preconditions.checkNotNull(module);
        initialize19();
      }

      @SuppressWarnings("unchecked")
      private void initialize19() {
        // Scoped ProfileModel read from the ProfileModule, shared by the profile and auto login
        // presenters built here.
        this.profileModelProvider = DoubleCheck.provider(ProfileModule_ProvideProfileModelFactory.create(module));
        this.routingAnimationDelegateProvider =
            DoubleCheck.provider(RoutingAnimationDelegate_Factory.create(activityProvider));
        this.profilePresenterProvider =
            ProfilePresenter_Factory.create(
                MembersInjectors.<ProfilePresenter>noOp(),
                providesLanguageModelModelProvider,
                provideNetworkServiceProvider,
                provideSettingsServiceProvider,
                provideLoginManagerProvider,
                iRouterProvider,
                sessionReminderDelegateProvider,
                profileModelProvider,
                logoutDelegateProvider,
                dialogDelegateProvider,
                routingAnimationDelegateProvider,
                virtualPitBossDelegateProvider);
        this.languageSelectionPresenterProvider =
            LanguageSelectionPresenter_Factory.create(
                MembersInjectors.<LanguageSelectionPresenter>noOp(),
                providesLanguageModelModelProvider);
        this.autoLoginPresenterProvider =
            AutoLoginPresenter_Factory.create(
                MembersInjectors.<AutoLoginPresenter>noOp(),
                provideLoginManagerProvider,
                profileModelProvider);
      }

      @Override
      public AutoLoginPresenter autoLoginPresenter() {
        return autoLoginPresenterProvider.get();
      }

      @Override
      public LanguageSelectionPresenter languageSelectionPresenter() {
        return languageSelectionPresenterProvider.get();
      }

      @Override
      public ProfilePresenter profilePresenter() {
        return profilePresenterProvider.get();
      }
    }

    /**
     * Rich media message screen inside a game activity. Every delegate comes from the enclosing
     * activity.
     */
    private final class GameActivityRichMediaMessageComponentImpl implements RichMediaMessageComponent {
      private final RichMediaMessageModule module;

      private Provider<RichMediaMessagePresenter> richMediaMessagePresenterProvider;

      private GameActivityRichMediaMessageComponentImpl(RichMediaMessageModule module) {
        this.module = Preconditions.checkNotNull(module);
        initialize20();
      }

      @SuppressWarnings("unchecked")
      private void initialize20() {
        this.richMediaMessagePresenterProvider =
            RichMediaMessagePresenter_Factory.create(
                MembersInjectors.<RichMediaMessagePresenter>noOp(),
                provideAndroidVFileStoreFactoryProvider,
                provideVirtualPitBossBroadcasterProvider,
                virtualPitBossDelegateProvider,
                sessionReminderDelegateProvider,
                provideSettingsServiceProvider,
                dialogDelegateProvider,
                provideRaptorServiceProvider,
                provideBeamFileManagerProvider,
                provideDeviceInformationProvider,
                iRouterProvider,
                provideGameRegistryProvider,
                bindGameRegistryProvider);
      }

      @Override
      public RichMediaMessagePresenter richMediaMessagePresenter() {
        return richMediaMessagePresenterProvider.get();
      }
    }

    /**
     * Search screen inside a game activity. It owns an animation delegate and grid adapter and
     * shares the other delegates.
     */
    private final class GameActivitySearchGamesComponentImpl implements SearchGamesComponent {
      private final SearchGamesModule module;

      private Provider<RoutingAnimationDelegate> routingAnimationDelegateProvider;
      private Provider<GameCategoryGridAdapter> gameCategoryGridAdapterProvider;
      private Provider<SearchGamesPresenter> searchGamesPresenterProvider;

      private GameActivitySearchGamesComponentImpl(SearchGamesModule module) {
        this.module = Preconditions.checkNotNull(module);
        initialize21();
      }

      @SuppressWarnings("unchecked")
      private void initialize21() {
        this.routingAnimationDelegateProvider =
            DoubleCheck.provider(RoutingAnimationDelegate_Factory.create(activityProvider));
        this.gameCategoryGridAdapterProvider =
            GameCategoryGridAdapter_Factory.create(
                MembersInjectors.<GameCategoryGridAdapter>noOp(), gameIconHelperProvider);
        this.searchGamesPresenterProvider =
            SearchGamesPresenter_Factory.create(
                MembersInjectors.<SearchGamesPresenter>noOp(),
                iRouterProvider,
                sessionReminderDelegateProvider,
                providesApplicationInteractorProvider,
                dialogDelegateProvider,
                bindGameRegistryProvider,
                routingAnimationDelegateProvider,
                gameCategoryGridAdapterProvider,
                virtualPitBossDelegateProvider);
      }

      @Override
      public SearchGamesPresenter searchGamesPresenter() {
        return searchGamesPresenterProvider.get();
      }
    }

    /**
     * Startup screen inside a game activity, with the same wiring as the lobby version.
     */
    private final class GameActivityStartupComponentImpl implements StartupComponent {
      private final StartupModule module;

      private Provider<XWalkLoader> xWalkLoaderProvider;
      private Provider<SystemStartupHelper> systemStartupHelperProvider;
      private Provider<DeepLinkRouter> deepLinkRouterProvider;
      private Provider<AppsFlyerHelper> appsFlyerHelperProvider;
      private Provider<ApkUpgradeCheckerEx> apkUpgradeCheckerExProvider;
      private Provider<StartupPresenter> startupPresenterProvider;

      private GameActivityStartupComponentImpl(StartupModule module) {
        this.module = Preconditions.checkNotNull(module);
        initialize22();
      }

      private void initialize22() {
        this.xWalkLoaderProvider =
            XWalkLoaderFactory.create(provideApplicationProvider, libraryCopierProvider);
        this.systemStartupHelperProvider =
            SystemStartupHelper_Factory.create(
                providesApplicationInteractorProvider, xWalkLoaderProvider, activityProvider);
        this.deepLinkRouterProvider =
            DoubleCheck.provider(
                DeepLinkRouter_Factory.create(
                    MembersInjectors.<DeepLinkRouter>noOp(),
                    activityProvider,
                    iRouterProvider,
                    provideDeepLinkManagerProvider));
        this.appsFlyerHelperProvider =
            AppsFlyerHelper_Factory.create(
                provideExternalFileStoreProvider,
                provideBeamFileManagerProvider,
                provideApplicationProvider,
                activityProvider);
        this.apkUpgradeCheckerExProvider =
            ApkUpgradeCheckerEx_Factory.create(
                provideCoreSettingsProvider,
                bindBeamServiceProvider,
                bindClientDownloaderProvider,
                provideCasinoInstallerProvider,
                dialogDelegateProvider);
        this.startupPresenterProvider =
            StartupPresenter_Factory.create(
                MembersInjectors.<StartupPresenter>noOp(),
                providesLanguageModelModelProvider,
                systemStartupHelperProvider,
                deepLinkRouterProvider,
                providesSessionModelProvider,
                dialogDelegateProvider,
                appsFlyerHelperProvider,
                provideContentProxyServiceProvider,
                apkUpgradeCheckerExProvider);
      }

      @Override
      public StartupPresenter activityPresenter() {
        return startupPresenterProvider.get();
      }
    }

    /**
     * XWalk browser screen inside a game activity. It owns only the animation delegate.
     */
    private final class GameActivityXWalkBrowserComponentImpl implements XWalkBrowserComponent {
      private final XWalkBrowserModule module;

      private Provider<RoutingAnimationDelegate> routingAnimationDelegateProvider;
      private Provider<XWalkBrowserPresenter> xwalkBrowserPresenterProvider;

      private GameActivityXWalkBrowserComponentImpl(XWalkBrowserModule module) {
        this.module = Preconditions.checkNotNull(module);
        initialize23();
      }

      @SuppressWarnings("unchecked")
      private void initialize23() {
        this.routingAnimationDelegateProvider =
            DoubleCheck.provider(RoutingAnimationDelegate_Factory.create(activityProvider));
        this.xwalkBrowserPresenterProvider =
            XWalkBrowserPresenter_Factory.create(
                MembersInjectors.<XWalkBrowserPresenter>noOp(),
                provideWebViewServiceProvider,
                iRouterProvider,
                sessionReminderDelegateProvider,
                routingAnimationDelegateProvider,
                virtualPitBossDelegateProvider,
                iConnectionServiceProvider,
                provideLoginManagerProvider,
                providesSessionModelProvider,
                dialogDelegateProvider);
      }

      @Override
      public XWalkBrowserPresenter xwalkBrowserPresenter() {
        return xwalkBrowserPresenterProvider.get();
      }
    }
  }

  /**
   * Collects the module instances. Each setter rejects null through checkNotNull, which throws
   * NullPointerException, and returns this so calls can be chained.
   */
  public static final class Builder {
    /**
     * Required: build() throws when this is never set.
     */
    private SystemModule systemModule;
    private AndroidSystemServicesModule androidSystemServicesModule;
    private VfsModule vfsModule;
    private DefaultFileManagerModule defaultFileManagerModule;
    private BeamModule beamModule;
    /**
     * Required: build() throws when this is never set.
     */
    private OkHttpModule okHttpModule;
    private SettingsModule settingsModule;
    private BeamAndroidModule beamAndroidModule;
    private SystemServicesModule systemServicesModule;
    private LanguageModule languageModule;
    private RaptorAndroidModule raptorAndroidModule;
    private RaptorModule raptorModule;
    private CryptoModule cryptoModule;
    private WebViewModule webViewModule;
    /**
     * Required: build() throws when this is never set.
     */
    private TemplateModule templateModule;
    private RouteModule routeModule;
    private GameLauncherModule gameLauncherModule;
    private AppStartupModule appStartupModule;
    private NwjcGameContentProxyModule nwjcGameContentProxyModule;
    private ModelModule modelModule;
    private H5GameRegistryModule h5GameRegistryModule;

    private Builder() {
    }

    public Builder androidSystemServicesModule(AndroidSystemServicesModule androidSystemServicesModule) {
      this.androidSystemServicesModule = Preconditions.checkNotNull(androidSystemServicesModule);
      return this;
    }

    public Builder appStartupModule(AppStartupModule appStartupModule) {
      this.appStartupModule = Preconditions.checkNotNull(appStartupModule);
      return this;
    }

    public Builder beamAndroidModule(BeamAndroidModule beamAndroidModule) {
      this.beamAndroidModule = Preconditions.checkNotNull(beamAndroidModule);
      return this;
    }

    public Builder beamModule(BeamModule beamModule) {
      this.beamModule = Preconditions.checkNotNull(beamModule);
      return this;
    }

    /**
     * SystemModule, OkHttpModule and TemplateModule have no default, and a missing one throws
     * IllegalStateException with its canonical name followed by " must be set". They are checked
     * in that order, so a builder missing both SystemModule and TemplateModule reports
     * SystemModule. Every other module defaults to its no-argument constructor. Defaults are
     * written back into this builder, so a second build() shares those module instances with the
     * first component.
     */
    public TemplateComponent build() {
      if (systemModule == null) {
        throw new IllegalStateException(SystemModule.class.getCanonicalName() + " must be set");
      }
      if (androidSystemServicesModule == null) {
        this.androidSystemServicesModule = new AndroidSystemServicesModule();
      }
      if (vfsModule == null) {
        this.vfsModule = new VfsModule();
      }
      if (defaultFileManagerModule == null) {
        this.defaultFileManagerModule = new DefaultFileManagerModule();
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
      if (templateModule == null) {
        throw new IllegalStateException(TemplateModule.class.getCanonicalName() + " must be set");
      }
      if (routeModule == null) {
        this.routeModule = new RouteModule();
      }
      if (gameLauncherModule == null) {
        this.gameLauncherModule = new GameLauncherModule();
      }
      if (appStartupModule == null) {
        this.appStartupModule = new AppStartupModule();
      }
      if (nwjcGameContentProxyModule == null) {
        this.nwjcGameContentProxyModule = new NwjcGameContentProxyModule();
      }
      if (modelModule == null) {
        this.modelModule = new ModelModule();
      }
      if (h5GameRegistryModule == null) {
        this.h5GameRegistryModule = new H5GameRegistryModule();
      }
      // The constructor runs both wiring passes, but no service is built until something calls
      // get().
      return new DaggerTemplateComponent(this);
    }

    public Builder cryptoModule(CryptoModule cryptoModule) {
      this.cryptoModule = Preconditions.checkNotNull(cryptoModule);
      return this;
    }

    public Builder defaultFileManagerModule(DefaultFileManagerModule defaultFileManagerModule) {
      this.defaultFileManagerModule = Preconditions.checkNotNull(defaultFileManagerModule);
      return this;
    }

    public Builder gameLauncherModule(GameLauncherModule gameLauncherModule) {
      this.gameLauncherModule = Preconditions.checkNotNull(gameLauncherModule);
      return this;
    }

    public Builder h5GameRegistryModule(H5GameRegistryModule h5GameRegistryModule) {
      this.h5GameRegistryModule = Preconditions.checkNotNull(h5GameRegistryModule);
      return this;
    }

    public Builder languageModule(LanguageModule languageModule) {
      this.languageModule = Preconditions.checkNotNull(languageModule);
      return this;
    }

    public Builder modelModule(ModelModule modelModule) {
      this.modelModule = Preconditions.checkNotNull(modelModule);
      return this;
    }

    public Builder nwjcGameContentProxyModule(NwjcGameContentProxyModule nwjcGameContentProxyModule) {
      this.nwjcGameContentProxyModule = Preconditions.checkNotNull(nwjcGameContentProxyModule);
      return this;
    }

    /**
     * Must be called before build(), because OkHttpModule has no default.
     */
    public Builder okHttpModule(OkHttpModule okHttpModule) {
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

    public Builder routeModule(RouteModule routeModule) {
      this.routeModule = Preconditions.checkNotNull(routeModule);
      return this;
    }

    public Builder settingsModule(SettingsModule settingsModule) {
      this.settingsModule = Preconditions.checkNotNull(settingsModule);
      return this;
    }

    /**
     * Must be called before build(), because SystemModule has no default.
     */
    public Builder systemModule(SystemModule systemModule) {
      this.systemModule = Preconditions.checkNotNull(systemModule);
      return this;
    }

    public Builder systemServicesModule(SystemServicesModule systemServicesModule) {
      this.systemServicesModule = Preconditions.checkNotNull(systemServicesModule);
      return this;
    }

    /**
     * Must be called before build(), because TemplateModule has no default.
     */
    public Builder templateModule(TemplateModule templateModule) {
      this.templateModule = Preconditions.checkNotNull(templateModule);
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
