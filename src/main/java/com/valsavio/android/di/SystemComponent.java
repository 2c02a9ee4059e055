/*
 * Application-wide singleton component contract that lists the shared services outside code may
 * fetch directly, and through SystemInjector adds the injection entry points for providers,
 * receivers and services. Each method is a provision getter with no arguments. Any component that
 * extends this interface must be able to supply every listed type, from a module binding or an
 * @Inject constructor, or Dagger rejects the graph at build time.
 */
package com.valsavio.android.di;

import android.app.Application;

import com.valsavio.android.LibraryCopier;
import com.valsavio.android.banners.IBannerService;
import com.valsavio.android.beam.IBeamFileManager;
import com.valsavio.android.beam.IBeamService;
import com.valsavio.android.beam.IWebClient;
import com.valsavio.android.beam.TempFileFactory;
import com.valsavio.android.beam.db.IBeamDB;
import com.valsavio.android.broadcast.IBroadcastService;
import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.games.ILobbyBridgeFactory;
import com.valsavio.android.games.categories.IGameCategoryManager;
import com.valsavio.android.info.ICasinoInformation;
import com.valsavio.android.info.IDeviceInfo;
import com.valsavio.android.install.ICasinoInstaller;
import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.login.ISessionReminderService;
import com.valsavio.android.net.INetworkService;
import com.valsavio.android.raptor.IRaptorService;
import com.valsavio.android.settings.ICoreSettings;
import com.valsavio.android.settings.IPreferenceStore;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.startup.IStartupManager;
import com.valsavio.android.vfs.IAndroidVFileStoreFactory;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vpb.IVirtualPitBossService;
import com.valsavio.android.web.IWebViewService;
import com.squareup.okhttp.OkHttpClient;

import javax.inject.Singleton;

@Singleton
public interface SystemComponent extends SystemInjector {
	IDeviceInfo deviceInfo();
	INetworkService networkService();
	/**
	 * SystemModule builds this store factory from the core settings and Application passed to its
	 * constructor.
	 */
	IAndroidVFileStoreFactory androidVFileStorageFactory();
	/**
	 * Returns the Application instance handed to the SystemModule constructor as is.
	 */
	Application application();
	ICasinoInformation casinoInformation();
	TempFileFactory tempFileFactory();
	IBroadcastService broadcastService();
	IGameCategoryManager gameCategoryManager();
	ISessionReminderService sessionReminder();

	IVirtualPitBossService virtualPitBossService();
	IWebViewService webViewService();
	IBeamService beamService();

	IBeamFileManager beamFileManager();
	IBeamDB beamDB();

	IWebClient webClient();
    IBannerService bannerService();

    IGameRegistry gameRegistry();
    ILoginManager loginManager();
    /**
     * Also comes straight from the SystemModule constructor argument, so it exists before the
     * graph is built.
     */
    ICoreSettings coreSettings();
    IVFileManager fileManager();
	/**
	 * SystemModule backs this with a new AndroidPreferenceStore built from the Application, reused
	 * as a singleton.
	 */
	IPreferenceStore preferenceStore();

	IStartupManager startupManager();
	ISettingsService settingService();
	ICasinoInstaller casinoInstaller();
	IRaptorService raptorService();
	/**
	 * Returns the concrete client class rather than an interface, so whichever binding supplies it
	 * decides how every caller's client is set up.
	 */
	OkHttpClient okHttpClient();
	ILobbyBridgeFactory lobbyBridgeFactory();

    ILanguageService languageService();
    LibraryCopier libraryCopier();
}
