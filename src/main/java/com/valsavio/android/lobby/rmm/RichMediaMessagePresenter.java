/*
 * Presents a rich media message in an activity: the constructor stores the collaborators, init()
 * builds the settings wrapper and a RichMediaMessageUrlBuilder, and the view reads the base URL
 * and POST parameters from it. readyToShow() either shows the web view or logs a not-displayed
 * response and closes. Each navigation action sends the exit-game intent, routes, then closes
 * through closeRMM(), which also notifies the broadcaster. init() must run before getBaseUrl,
 * getPostParameters, getLanguageCode, getRichMediaMessageLoadTimeout, rmmGUID or userAgent,
 * because mSettings and the builder stay null until then.
 */
package com.valsavio.android.lobby.rmm;

import bolts.Task;
import bolts.Continuation;

import com.valsavio.android.Disposer;
import com.valsavio.android.featuretoggles.FeatureManager;
import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.info.IDeviceInfo;
import com.valsavio.android.lobby.dialogs.BasicDialog;
import com.valsavio.android.lobby.dialogs.DialogDelegate;
import com.valsavio.android.lobby.dialogs.DialogResult;
import com.valsavio.android.lobby.routing.LobbyRoutes;
import com.valsavio.android.lobby.session.SessionReminderDelegate;
import com.valsavio.android.lobby.vpb.VirtualPitBossDelegate;
import com.valsavio.android.metrics.IMetricsLogger;
import com.valsavio.android.metrics.MetricsManager;
import com.valsavio.android.metrics.VirtualPitBossMetricBuilder;
import com.valsavio.android.mvp.ActivityPresenter;
import com.valsavio.android.raptor.IRaptorService;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.routing.IRouter;
import com.valsavio.android.rx.AndroidSubscriptionManager;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.settings.ISettingsWrapper;
import com.valsavio.android.settings.Settings;
import com.valsavio.android.vfs.IAndroidVFileStoreFactory;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vpb.H5ToAndroidModuleIdentifierMapper;
import com.valsavio.android.vpb.IH5GameRegistry;
import com.valsavio.android.vpb.IVirtualPitBossBroadcaster;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RichMediaMessagePresenter extends ActivityPresenter<RichMediaMessageView>
{
    /**
     * Tagged with the simple class name, and also handed to the subscription manager below.
     */
    private static final Logger LOG = LoggerFactory.getLogger(RichMediaMessagePresenter.class.getSimpleName());
    private static final IMetricsLogger METRICS = MetricsManager.getMetricsLogger();
    
    /**
     * Link index sent with the not-displayed response in readyToShow().
     */
    private static final int RMM_DISPLAYED_LINK_INDEX = 0;
    private static final int PLAYER_RESPONSE_RMM_NOT_DISPLAYED = 2; // displayed/not displayed
    /**
     * Used when the configured timeout reads as 0.
     */
    private static final int DEFAULT_RICH_MEDIA_MESSAGE_TIMEOUT = 60;
    /**
     * Compared by exact string equality against the reported OS version.
     */
    private static final String JELLY_BEAN_4_1_1 = "4.1.1";
    private static final String JELLY_BEAN_4_1_2 = "4.1.2";

    private IVirtualPitBossBroadcaster mVPBBroadcaster;
    private IAndroidVFileStoreFactory mAndroidVFileStoreFactory;
    private VirtualPitBossDelegate mVirtualPitBossDelegate;
    private SessionReminderDelegate mSessionReminderDelegate;
    private ISettingsService mSettingsService;
    private ISettingsWrapper mSettings;
    private DialogDelegate mDialogDelegate;
    private IRaptorService mRaptorService;
    private IVFileManager mFileManager;
    private IDeviceInfo mDeviceInfo;
    private IRouter mRouter;
    private RichMediaMessageUrlBuilder mRichMediaMessageUrlBuilder;
    /**
     * Disposed and replaced with the value returned by Disposer.dispose in dispose().
     */
    private AndroidSubscriptionManager mSubscriptionManager = new AndroidSubscriptionManager(LOG);
    /**
     * Built once from the two registries, and never cleared by dispose().
     */
    private final H5ToAndroidModuleIdentifierMapper mH5ToAndroidGameMapper;

    /**
     * mSettings and the URL builder are not created here; init() creates them.
     */
    @Inject
    public RichMediaMessagePresenter(
        IAndroidVFileStoreFactory androidVFileStoreFactory,
        IVirtualPitBossBroadcaster vpbBroadcaster,
        VirtualPitBossDelegate virtualPitBossDelegate,
        SessionReminderDelegate sessionReminderDelegate,
        ISettingsService settingsService,
        DialogDelegate dialogDelegate,
        IRaptorService raptorService,
        IVFileManager fileManager,
        IDeviceInfo deviceInfo,
        IRouter router,
        IH5GameRegistry h5GameRegistry,
        IGameRegistry gameRegistry
    )
    {
        mVPBBroadcaster = vpbBroadcaster;
        mAndroidVFileStoreFactory = androidVFileStoreFactory;
        mVirtualPitBossDelegate = virtualPitBossDelegate;
        mSessionReminderDelegate = sessionReminderDelegate;
        mSettingsService = settingsService;
        mDialogDelegate = dialogDelegate;
        mRaptorService = raptorService;
        mFileManager = fileManager;
        mDeviceInfo = deviceInfo;
        mRouter = router;
        mH5ToAndroidGameMapper = new H5ToAndroidModuleIdentifierMapper(h5GameRegistry, gameRegistry);

    }

    private String encodeUrl(String launchUrl)
    {
        try
        {
            launchUrl = URLEncoder.encode(launchUrl, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return launchUrl;
    }

    /**
     * closeRMM runs only through onSuccess, so a faulted or cancelled dialog task leaves the
     * message open.
     */
    private void handleGameNotAvailable()
    {
        BasicDialog dialog = new BasicDialog("GAME_NOT_SUPPORTED_TITLE", "GAME_NOT_SUPPORTED_MESSAGE");
        mDialogDelegate.showNormalDialog(dialog, null).onSuccess(new Continuation<DialogResult, Void>()
        {
            @Override
            public Void then(Task<DialogResult> task) throws Exception
            {
                closeRMM();
                return null;
            }
        });
    }

    private void handleLaunchGame(ModuleIdentifier gameToLaunch)
    {
        sendExitGameIntent();
        // A new identifier is built from the module and client ids of the given one before the
        // game card route is formed.
        mRouter.navigateTo(LobbyRoutes.gameCard(ModuleIdentifier.of(gameToLaunch.getModuleId(), gameToLaunch.getClientId())).toString());
        closeRMM();
    }

    private boolean isOperatingSystemNotSupported()
    {
        return (mDeviceInfo != null && (mDeviceInfo.getOsVersion().equals(JELLY_BEAN_4_1_1) || mDeviceInfo.getOsVersion().equals(JELLY_BEAN_4_1_2))) ? true : false;
    }

    private void sendExitGameIntent()
    {
        // Exit webView & game.
        if (getView() != null)
        {
            getView().sendExitGameIntent();
        }

    }

    @Override
    public void attachView(RichMediaMessageView richMediaMessageView)
    {
        super.attachView(richMediaMessageView);

    }

    /**
     * With no view attached, both the dismissal broadcast and the activity close are skipped.
     */
    public void closeRMM()
    {
        if (getView() != null)
        {
            mVPBBroadcaster.onRichMediaMessageDismissed();
            getView().closeRmmActivity();
        }
    }

    /**
     * Only the five fields below are nulled; the broadcaster, mapper, settings and URL builder
     * keep their references. Getters such as getFileManager return null after this runs.
     */
    @Override
    public void dispose()
    {
        mSubscriptionManager = Disposer.dispose(mSubscriptionManager);
        mSessionReminderDelegate = Disposer.dispose(mSessionReminderDelegate);
        mVirtualPitBossDelegate = Disposer.dispose(mVirtualPitBossDelegate);
        mDialogDelegate = Disposer.dispose(mDialogDelegate);
        mRouter = Disposer.dispose(mRouter);

        mDeviceInfo = null;
        mFileManager = null;
        mRaptorService = null;
        mSettingsService = null;
        mAndroidVFileStoreFactory = null;
    }

    public IAndroidVFileStoreFactory getAndroidVFileStoreFactory()
    {
        return mAndroidVFileStoreFactory;
    }

    public String getBaseUrl()
    {
        // Needs init() to have created the builder.
        return mRichMediaMessageUrlBuilder.getBaseUrl();
    }

    public IVFileManager getFileManager()
    {
        return mFileManager;
    }

    public String getLanguageCode()
    {
        return mSettings.getLanguage().getCurrentLanguage();
    }

    public ModuleIdentifier getModuleIdentifier(int moduleId, int clientId)
    {
        // launchGame treats ModuleIdentifier.EMPTY as a game that cannot be launched.
        return mH5ToAndroidGameMapper.mapToAndroidModuleId(moduleId, clientId);
    }

    public Map<String, String> getPostParameters()
    {
        return mRichMediaMessageUrlBuilder.getPostParameters();
    }

    /**
     * Returns the rich media message load timeout, falling back to the default when none is configured.
     */
    public int getRichMediaMessageLoadTimeout()
    {
        int richMediaMessageTimeout = mSettings.richMediaMessage().getRichMediaMessageTimeout();
        // For example, a setting of 0 gives 60, a setting of 30 gives 30, and a negative value
        // passes through unchanged.
        richMediaMessageTimeout = richMediaMessageTimeout == 0 ? DEFAULT_RICH_MEDIA_MESSAGE_TIMEOUT : richMediaMessageTimeout;
        return richMediaMessageTimeout;
    }

    public IRouter getRouter()
    {
        return mRouter;
    }

    public IVirtualPitBossBroadcaster getVpbBroadcaster()
    {
        return mVPBBroadcaster;
    }

    /**
     * Logs the same response as logPlayerResponseRequest and then closes the message.
     */
    public void handlePageLoadError(String rmmGuid, int displayResponse, int linkIndex)
    {
        LOG.debug("RMM log error : " + rmmGuid + " " + displayResponse + " " + linkIndex);
        mVPBBroadcaster.logPlayerResponseRequest(rmmGuid, displayResponse, linkIndex);
        closeRMM();
    }

    @Override
    protected void init()
    {
        // The builder constructor reads settings, the current session and device info at once, so
        // these must be usable when init() runs.
        mSettings = Settings.unwrap(mSettingsService);
        mRichMediaMessageUrlBuilder = new RichMediaMessageUrlBuilder(mSettings, mRaptorService, mDeviceInfo);
    }

    public void launchAccount()
    {
        sendExitGameIntent();
        mRouter.navigateTo("/profile");
        closeRMM();
    }

    public void launchBanking()
    {
        sendExitGameIntent();
        mRouter.navigateTo("/banking/deposit");
        closeRMM();
    }

    /**
     * Uses reference comparison, so only the EMPTY instance itself leads to the not-available
     * dialog.
     */
    public void launchGame(ModuleIdentifier gameIdentifier)
    {
        if (gameIdentifier != ModuleIdentifier.EMPTY)
        {
            handleLaunchGame(gameIdentifier);
        }
        else
        {
            handleGameNotAvailable();
        }
    }

    public void launchRegistration()
    {
        // When the toggle is off, only a dialog is shown and the message stays open.
        if (!FeatureManager.isFeatureEnabled("feature_full_login"))
        {
            showNotSupportedDialog();
        }
        else
        {
            sendExitGameIntent();
            mRouter.navigateTo("/registration");
            closeRMM();
        }
    }

    public void launchWebPage(String launchUrl)
    {
        sendExitGameIntent();
        // The URL goes in as one encoded query value, for example
        // "/launchWebPage?url=https%3A%2F%2Fx".
        mRouter.navigateTo("/launchWebPage?url=" + encodeUrl(launchUrl));
        closeRMM();
    }

    public void logPlayerResponseRequest(String rmmGuid, int displayResponse, int linkIndex)
    {
        LOG.debug("RMM log response : " + rmmGuid + " " + displayResponse + " " + linkIndex);
        mVPBBroadcaster.logPlayerResponseRequest(rmmGuid, displayResponse, linkIndex);
    }

    /**
     * Pauses both delegates; onResume resumes them in the same order.
     */
    public void onPause()
    {
        mVirtualPitBossDelegate.pause();
        mSessionReminderDelegate.pause();
    }

    public void onResume()
    {
        mVirtualPitBossDelegate.resume();
        mSessionReminderDelegate.resume();
    }

    public void readyToShow()
    {
        // Does nothing when no view is attached.
        if (getView() != null)
        {
            // A matching OS version skips the web view entirely.
            boolean osVersionWithErrors = isOperatingSystemNotSupported();
            if (osVersionWithErrors)
            {
                // show VPB metric for message not displayed
                METRICS.log(VirtualPitBossMetricBuilder.richMediaMessage().notDisplayed());
                // Log via broadcaster that the RichMediaMessage was not displayed
                logPlayerResponseRequest(getView().getRmmGuid(), PLAYER_RESPONSE_RMM_NOT_DISPLAYED, RMM_DISPLAYED_LINK_INDEX);
                // Close underlying RichMediaMessage activity.
                closeRMM();
            }
            else
            {
                // Load html client
                getView().showWebView();
            }
        }
    }

    public void rmmGUID(String guid)
    {
        // Adds to or overwrites the GUID entry in the POST parameter map the builder holds.
        mRichMediaMessageUrlBuilder.rmmGUID(guid);
    }

    /**
     * Closes nothing, so the message stays open behind the dialog.
     */
    public void showNotSupportedDialog()
    {
        BasicDialog dialog = new BasicDialog("INFO_TITLE", "FEATURE_NOT_SUPPORTED_MESSAGE");
        mDialogDelegate.showNormalDialog(dialog, null);
    }

    public void userAgent(String userAgent)
    {
        // Adds to or overwrites the user-agent entry in the same POST parameter map.
        mRichMediaMessageUrlBuilder.userAgent(userAgent);
    }
}
