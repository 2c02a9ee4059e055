/*
 * Drives promo banners as a singleton service. On initialize it starts the language and game
 * services, checks whether banners may be shown, loads the two JSON configs into a repository,
 * drops banners for inactive or hidden games, marks which files exist locally, and copies the
 * default banner file to the external store. requestBanners then either emits all banners at once
 * when every asset is present, or emits the default banner first and downloads missing custom
 * files, emitting the custom banners once the download succeeds. Results go out through two
 * PublishSubjects, so subscribers only see values emitted after they subscribe.
 */
package com.valsavio.android.banners;

import bolts.Continuation;
import bolts.Task;

import com.valsavio.android.IDisposable;
import com.valsavio.android.StartableService;
import com.valsavio.android.beam.DownloadPriority;
import com.valsavio.android.beam.IBeamFileManager;
import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.info.IDeviceInfo;
import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.settings.ISettings;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.settings.Settings;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.IVFilePath;
import com.valsavio.android.vfs.IWritableVFileStore;
import com.valsavio.android.vfs.VFileStores;
import com.valsavio.android.vfs.VFiles;
import com.valsavio.android.vfs.VPaths;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.subjects.PublishSubject;

@Singleton
public class BannerService extends StartableService implements IDisposable, IBannerService {

    /**
     * Main config; GAME_BANNERS_CONFIG_FILE holds extra banners merged into it.
     */
    public static final String BANNERS_CONFIG_FILE = "banners/banners.json";
    public static final String GAME_BANNERS_CONFIG_FILE = "banners/game.banners.json";
    /**
     * Matches BannerRepository.BANNER_DIR, where banner image files are resolved.
     */
    public static final String BANNER_DIR = "banners/";

    private static final Logger LOG = LoggerFactory.getLogger(BannerService.class);

    private IVFileManager mFileManager;
    private IWritableVFileStore mExternalFileStore;

    private IBeamFileManager mBeamFileManager;
    private IGameRegistry mGameRegistry;
    private ILanguageService mLanguageService;

    private IDeviceInfo mDeviceInfo;

    /**
     * Carries the default banner while custom banners are still downloading.
     */
    private PublishSubject<BannerModel> mDefaultBannerSubject = PublishSubject.create();
    /**
     * Carries a whole set of banners once they can be shown.
     */
    private PublishSubject<Set<BannerModel>> mBannersReadyToDisplay = PublishSubject.create();

    private ISettings mSettings;


    /**
     * Null until doInitialize loads a config, and stays null when banners cannot be shown.
     */
    private IBannerRepository mBannerRepository;


    @Inject
    public BannerService(IVFileManager fileManager, ISettingsService settings, IGameRegistry gameRegistry,
                         IBeamFileManager beamFileManager, ILanguageService languageService,
                         @Named("external") IWritableVFileStore externalFileStore, IDeviceInfo deviceInfo) {

        mFileManager = fileManager;
        mExternalFileStore = externalFileStore;
        mBeamFileManager = beamFileManager;
        mGameRegistry = gameRegistry;
        mLanguageService = languageService;
        mDeviceInfo = deviceInfo;

        mSettings = Settings.unwrap(settings);
    }


    @Override
    public boolean canShow() {

        // Filtering first lets removed game banners lower the count; before loading it does
        // nothing because the repository is null.
        filterActiveGame();

        boolean canShow = false;

        // Before loading, getBannerCount returns -1, which is not 0, so the first check passes on
        // the setting alone; after loading, an empty repository gives 0 and blocks display.
        if(mSettings.promoBannerSettings().getBannersEnabled() && getBannerCount() != 0){

            canShow = true;

            // Device names are compared case-insensitively against the current model; one match
            // disables banners.
            List<String> unsupportedDeviceList = new ArrayList<>(mSettings.promoBannerSettings().getUnsupportedDevices());

            if(!unsupportedDeviceList.isEmpty()){

                String currentDevice = mDeviceInfo.getModel();

                for(String device : unsupportedDeviceList){

                    if(currentDevice.equalsIgnoreCase(device)){
                        canShow = false;
                        break;
                    }
                }
            }
        }

        return canShow;
    }


    @Override
    public void dispose() {
        mBannersReadyToDisplay.onCompleted();
        // After dispose both observe methods return null.
        mBannersReadyToDisplay = null;

        mDefaultBannerSubject.onCompleted();
        mDefaultBannerSubject = null;

        mExternalFileStore = null;
        mFileManager = null;
    }


    @Override
    protected void doInitialize() {

        // Both are started first because loading needs the current language and filtering needs
        // the game registry.
        mLanguageService.start();
        mGameRegistry.start();

        if(canShow()){

            // Config is loaded only when banners are enabled and the device is not excluded.
            mBannerRepository = loadBannersFromConfig();

            if(mBannerRepository != null) {
                // Order matters: filtering first skips status checks for dropped banners, and
                // status must be set before the default banner's file can be copied.
                filterActiveGame();
                updateBannerFileStatus();
                writeDefaultBannerToExternalFolder();
            }
        }
    }


    @Override
    public int getBannerCount(){

        // -1 means no config loaded, as distinct from 0 for a loaded but empty repository.
        return (mBannerRepository != null) ? mBannerRepository.size() : -1;
    }


    @Override
    public Observable<Set<BannerModel>> observeBannerReadyToDisplay() {
        return mBannersReadyToDisplay;
    }


    @Override
    public Observable<BannerModel> observeDefaultBanner() {
        return mDefaultBannerSubject;
    }


    @Override
    public void requestBanners() {
        // Requires doInitialize to have loaded a repository; otherwise mBannerRepository is null.
        processBanners();
    }


    private void dispatchDefaultBanner(){

        // Emits null when the config has no default banner.
        BannerModel model = mBannerRepository.getDefaultBannerModel();
        mDefaultBannerSubject.onNext(model);
    }


    private void downloadMissingBanners(){


        ArrayList<IVFilePath> downloadItems = mBannerRepository.getDownloadItems();
        mBeamFileManager.getFilesAsync(downloadItems, DownloadPriority.MEDIUM).continueWith(new Continuation<Collection<IVFile>, Void>() {

            @Override
            public Void then(Task<Collection<IVFile>> task) throws Exception {

                // Faults, cancellation and an empty result are all logged as failures, and nothing
                // is emitted.
                if(task.isFaulted() || task.isCancelled()){
                    LOG.warn("Promo banners failed to download", task.getError());
                }
                else if(task.getResult().isEmpty()){
                    LOG.warn("Promo banners failed to download");
                }
                else{
                    // Statuses are refreshed from the file manager so the downloaded files are
                    // attached to their models before the custom banners, without the default, are
                    // emitted.
                    mBannerRepository.updateBannerFileStatus(mFileManager);
                    mBannersReadyToDisplay.onNext(mBannerRepository.getAllCustomBanners());
                }

                return null;
            }
        });
    }


    private void filterActiveGame(){

        if(mBannerRepository != null){
            mBannerRepository.filterActiveGames(mGameRegistry, mSettings.getLobby());
        }
    }


    private IBannerRepository loadBannersFromConfig(){

        BannerRepository bannerRepository = null;

        IVFile bannersFile = mFileManager.getFile(VPaths.file(BANNERS_CONFIG_FILE));
        IVFile gameBannersFile = mFileManager.getFile(VPaths.file(GAME_BANNERS_CONFIG_FILE));

        // Main file missing: use the game file alone if it exists, otherwise an empty repository.
        // Main file present: merge the game banners into it.
        if(!bannersFile.exists()){

            LOG.error("Banner config file is missing {}", bannersFile.getPath());

            if(!gameBannersFile.exists()){
                bannerRepository = new BannerRepository();
            }
            else{

                BannerReader gBannerReader = new BannerReader(mLanguageService.getCurrentLanguage());
                BannerRepository gameBanners = gBannerReader.readBannerConfig(gameBannersFile);
                // A game file that cannot be read still leaves an empty repository rather than
                // null.
                bannerRepository = (gameBanners != null) ? gameBanners : new BannerRepository();
            }
        }
        else{

            BannerReader bannerReader = new BannerReader(mLanguageService.getCurrentLanguage());
            BannerRepository banners = bannerReader.readBannerConfig(bannersFile);

            // The reader returns null when a config file cannot be read
            if(banners != null && gameBannersFile.exists()){

                BannerRepository gameBanners = bannerReader.readBannerConfig(gameBannersFile);

                if(gameBanners != null){
                    // The game banners are added to the main repository's live set.
                    for(BannerModel model : gameBanners.getAllBanners()){
                        banners.addBanner(model);
                    }
                }
            }

            // If the main config cannot be read, an empty repository is used and the game config is not read.
            bannerRepository = (banners != null) ? banners : new BannerRepository();
        }

        return bannerRepository;
    }


    private void processBanners(){

        // When all are present, the default banner is included in the emitted set; otherwise the
        // default is sent on its own subject while the rest download.
        if(mBannerRepository.allBannerAssetsAvailable()){
            mBannersReadyToDisplay.onNext(mBannerRepository.getAllBanners());
        }
        else {
            dispatchDefaultBanner();
            downloadMissingBanners();
        }
    }


    private void updateBannerFileStatus(){
        mBannerRepository.updateBannerFileStatus(mFileManager);
    }


    private void writeDefaultBannerToExternalFolder(){

        BannerModel defaultBanner = mBannerRepository.getDefaultBannerModel();

        if(defaultBanner != null){

            IVFile bannerFile = defaultBanner.getBannerFile();

            // Only a default banner whose file was found by updateBannerFileStatus is copied.
            if(VFiles.hasFile(bannerFile)){
                try {
                    IVFilePath path = bannerFile.getPath();
                    // The copy keeps the same relative path in the external store, and the model
                    // then points at the external copy; on failure the original file reference
                    // stays.
                    IVFile saveBanner = VFileStores.copyIfDifferent(mExternalFileStore, bannerFile, path);
                    defaultBanner.setBannerFile(saveBanner);
                } catch (IOException e) {
                    LOG.warn("Could not copy file to external casino dir. " + bannerFile.getPath(), e);
                }
            }
        }
    }

}
