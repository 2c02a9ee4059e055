/*
 * Drives a screen that shows a server-hosted form in a web view. init builds a FormInfo from the
 * view's form name, settings, the current player session and the device identifier, and getUrl
 * renders two local Mustache pages that point the view at the forms host. A one-shot Timer guards
 * loading: onLoadForm arms a 90 second timeout, and whichever comes first, onFormRendered or the
 * timeout task, clears it under the presenter's lock and chooses between showing the form and
 * showing an error dialog. A successful Olr result stores credentials and sets mDoLoginOnReturn,
 * which makes navigateBack and goToLogin log in with them instead of routing away.
 */
package com.valsavio.android.lobby.forms;

import android.app.Activity;

import bolts.Task;
import bolts.Continuation;

import com.valsavio.android.Disposer;
import com.valsavio.android.info.IDeviceInfo;
import com.valsavio.android.lobby.dialogs.DialogDelegate;
import com.valsavio.android.lobby.dialogs.DialogResult;
import com.valsavio.android.lobby.dialogs.ErrorDialog;
import com.valsavio.android.lobby.login.LoginDelegate;
import com.valsavio.android.lobby.routing.RoutingAnimationDelegate;
import com.valsavio.android.lobby.session.LogoutDelegate;
import com.valsavio.android.lobby.session.SessionReminderDelegate;
import com.valsavio.android.lobby.vpb.VirtualPitBossDelegate;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.mvp.ActivityPresenter;
import com.valsavio.android.raptor.IPlayerSession;
import com.valsavio.android.raptor.IRaptorService;
import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.routing.IRouter;
import com.valsavio.android.rx.AndroidSubscriptionManager;
import com.valsavio.android.settings.IBannerTagSettings;
import com.valsavio.android.settings.IFormsSettings;
import com.valsavio.android.settings.ILoginSettings;
import com.valsavio.android.settings.IRaptorSettings;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.settings.ISettingsWrapper;
import com.valsavio.android.settings.Settings;
import com.valsavio.android.util.StringUtils;
import com.valsavio.android.vfs.IAndroidVFileStoreFactory;
import com.valsavio.android.vfs.IVDirectoryPath;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.IVFilePath;
import com.valsavio.android.vfs.VFileStores;
import com.valsavio.android.vfs.VFiles;
import com.valsavio.android.vfs.VPaths;
import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements IFormPresenter for a FormView. init must run while a view is attached before getUrl,
 * getOpenSessionObject or getSystemResponse, since all three read mFormInfo and only init sets it.
 */
public class FormPresenter extends ActivityPresenter<FormView> implements IFormPresenter
{
    /**
     * Bolts executor that runs continuations on the main thread; the timeout dialog's follow-up
     * uses it so navigateBack runs on the UI thread.
     */
    public static final Executor UI_THREAD_EXECUTOR = Task.UI_THREAD_EXECUTOR;
    private static final int FORM_LOAD_TIME_OUT_MS = 90 * 1000; // 1.5 mins in ms

    /**
     * Message key handed to the ErrorDialog shown when the form does not render before the
     * timeout.
     */
    private static final String ERROR_MESSAGE = "ERRORSTR_MODULE_NOT_AVAILABLE";

    private static final Logger LOG = LoggerFactory.getLogger(FormPresenter.class);

    /**
     * Built in the constructor with this class's logger and released in dispose.
     */
    private AndroidSubscriptionManager mSubscriptionManager;

    private IRaptorService mRaptorService;
    private ISettingsWrapper mSettings;
    private IAndroidVFileStoreFactory mAndroidVFileStoreFactory;
    private IDeviceInfo mDeviceInfo;
    private IVFileManager mFileManager;
    private IRouter mRouter;
    /**
     * Set only by init, and only when a view is attached; stays null otherwise.
     */
    private FormInfo mFormInfo;
    private DialogDelegate mDialogDelegate;
    private LoginDelegate mLoginDelegate;
    private LogoutDelegate mLogoutDelegate;
    private ILoginManager mLoginManager;
    private SessionReminderDelegate mSessionReminderDelegate;
    private RoutingAnimationDelegate mRoutingAnimationDelegate;
    private VirtualPitBossDelegate mVirtualPitBossDelegate;

    /**
     * True after a successful Olr form result. While it is set, navigateBack and goToLogin log in
     * with the stored credentials instead of routing.
     */
    private boolean mDoLoginOnReturn = false;
    /**
     * Doubles as the still-loading flag: it is non-null until the form renders, the timeout fires
     * or dispose runs. Once clearTimer sets it to null it is never recreated, so the timeout can
     * be armed only once per presenter.
     */
    private Timer mTimer = new Timer("FormTimeOutTimer");

    private OLRSuccessHandler mOLRSuccessHandler = new OLRSuccessHandler();
    private AnalyticsResponseHandler mAnalytics = new AnalyticsResponseHandler();


    @Inject
    public FormPresenter(IRaptorService raptorService, ISettingsService settingsService, IAndroidVFileStoreFactory androidVFileStoreFactory,
                           IDeviceInfo deviceInfo, IVFileManager fileManager, DialogDelegate dialogDelegate, IRouter router, LoginDelegate loginDelegate,
                           LogoutDelegate logoutDelegate, ILoginManager loginManager, SessionReminderDelegate sessionReminderDelegate,
                           RoutingAnimationDelegate routingAnimationDelegate, VirtualPitBossDelegate virtualPitBossDelegate)
    {
        mRaptorService = raptorService;
        mDialogDelegate = dialogDelegate;
        mLoginManager = loginManager;
        // Settings.unwrap turns the service into the wrapper whose login, forms, raptor, banner
        // tag and language sections are read later.
        mSettings = Settings.unwrap(settingsService);
        mAndroidVFileStoreFactory = androidVFileStoreFactory;
        mDeviceInfo = deviceInfo;
        mFileManager = fileManager;
        mRouter = router;
        mLoginDelegate = loginDelegate;
        mLogoutDelegate = logoutDelegate;
        mSessionReminderDelegate = sessionReminderDelegate;
        mRoutingAnimationDelegate = routingAnimationDelegate;
        mVirtualPitBossDelegate = virtualPitBossDelegate;

        mSubscriptionManager = new AndroidSubscriptionManager(LOG);
    }

    /**
     * Logs in with the credentials saved by OLRSuccessHandler; any current session is logged out
     * first so the new credentials replace it.
     */
    private void attemptLogin()
    {
        // Cleared before the login starts; otherwise handleLoginResponse, which calls goToLogin or
        // navigateBack, would see the flag still set and start the login again.
        mDoLoginOnReturn = false;
        ILoginSettings settings = mSettings.getLogin();
        Credentials credentials = settings.getRealCredentials();

        if (mLoginManager.isLoggedIn())
        {
            mLoginManager.logout();
        }

        // The continuation receives the login task whether it succeeded, failed or was cancelled,
        // so handleLoginResponse always picks the next screen.
        mLoginDelegate.doLogin(credentials, settings.getAutoLoginEnabled())
                .continueWithTask(new Continuation<Boolean, Task<Void>>()
                {
                    @Override
                    public Task<Void> then(Task<Boolean> task) throws Exception
                    {
                        return handleLoginResponse(task);
                    }
                });
    }

    /**
     * Reads the file as UTF-8 and compiles it with JMustache; an IOException from reading
     * propagates to the caller.
     */
    private Template compileTemplate(IVFile file) throws IOException
    {
        String templateText;
        templateText = VFiles.readUtf8(file);

        Mustache.Compiler compiler = Mustache.compiler();
        // Missing variables render as empty text instead of throwing, and escapeHTML(false)
        // inserts values such as URLs verbatim, so characters like & are not turned into entities.
        compiler = compiler.defaultValue("");
        compiler = compiler.escapeHTML(false);
        Template template = compiler.compile(templateText);
        return template;
    }

    /**
     * Renders forms/formhelper.mustache with formPath set to the given URL and writes the result
     * to forms/formhelper.html in the external file store. Returns that file, or null if reading,
     * rendering or writing throws IOException.
     */
    private IVFile createPath(IVDirectoryPath formsRoot, String formUrl)
    {
        try
        {
            IVFilePath formHelperPath = formsRoot.getFilePath("formhelper.mustache");
            IVFile mustacheFile = mFileManager.getFile(formHelperPath);

            Template template = compileTemplate(mustacheFile);

            Map<String, Object> data = new LinkedHashMap<>();

            data.put("formPath", StringUtils.stripTrailingSlash(formUrl));

            StringWriter writer = new StringWriter();
            template.execute(data, writer);

            String result = writer.toString();

            IVFilePath formPath = formsRoot.getFilePath("formhelper.html");
            return VFileStores.writeUtf8File(mAndroidVFileStoreFactory.getExternalFileStore(), result, formPath, true);

        }
        catch (IOException e)
        {
            LOG.warn("Unable to create formhelper template!");
            return null;
        }
    }

    /**
     * Renders forms/form.mustache with host taken from mFormInfo's service URL and writes
     * forms/form.html to the external store. It then wraps form.html's URI in the helper page and
     * returns the helper's URI. An IOException, or a null helper file, yields an empty string
     * instead of an exception.
     */
    private String generateIndexPage()
    {
        try
        {
            IVDirectoryPath formsRoot = VPaths.directory("forms");

            IVFilePath mustachePath = formsRoot.getFilePath("form.mustache");
            IVFile mustacheFile = mFileManager.getFile(mustachePath);

            Template template = compileTemplate(mustacheFile);

            Map<String, Object> data = new LinkedHashMap<>();

            // Needs init to have run, since mFormInfo is read here.
            data.put("host", StringUtils.stripTrailingSlash(mFormInfo.getServiceUrl()));

            StringWriter writer = new StringWriter();
            template.execute(data, writer);

            String result = writer.toString();

            IVFilePath formPath = formsRoot.getFilePath("form.html");
            IVFile htmlForm = VFileStores.writeUtf8File(mAndroidVFileStoreFactory.getExternalFileStore(), result, formPath, true);
            String formUrl = htmlForm.toUri();

            // The helper page gets form.html's URI as formPath, so the URL handed back is the
            // helper page, not form.html itself.
            IVFile htmlHelperForm = createPath(formsRoot, formUrl);

            return htmlHelperForm != null ? htmlHelperForm.toUri() : "";
        }
        catch (IOException e)
        {
            LOG.warn("Unable to create form template!");
            return "";
        }
    }

    /**
     * Synchronized on the presenter, the same lock that onFormRendered and the timeout task hold,
     * so cancelling and nulling is atomic with their null checks. A second call is harmless
     * because it finds null.
     */
    synchronized void clearTimer()
    {
        if (mTimer != null)
        {
            mTimer.cancel();

            mTimer = null; // We are done with this timer.
        }
    }

    /**
     * Shows the module-not-available error. Once the dialog completes successfully, navigateBack
     * runs on the UI thread, so a pending Olr login is still honoured.
     */
    void displayTimeOutDialog()
    {
        ErrorDialog dialogRef = new ErrorDialog(ERROR_MESSAGE, true);
            mDialogDelegate.showNormalDialog(dialogRef, null)
                    .onSuccess(new Continuation<DialogResult, Void>()
                    {
                        @Override
                        public Void then(Task<DialogResult> task) throws Exception
                        {
                            navigateBack();
                            return null;
                        }
                    }, UI_THREAD_EXECUTOR);
    }

    @Override
    public void dispose()
    {
        // The timer is cleared first so a pending timeout cannot fire against a presenter whose
        // references are about to be nulled.
        clearTimer();
        // Each delegate goes through Disposer.dispose and its field takes the returned value;
        // plain services below are just set to null.
        mRoutingAnimationDelegate = Disposer.dispose(mRoutingAnimationDelegate);
        mSessionReminderDelegate = Disposer.dispose(mSessionReminderDelegate);
        mVirtualPitBossDelegate = Disposer.dispose(mVirtualPitBossDelegate);
        mSubscriptionManager = Disposer.dispose(mSubscriptionManager);
        mLoginDelegate = Disposer.dispose(mLoginDelegate);
        mLogoutDelegate = Disposer.dispose(mLogoutDelegate);
        mDialogDelegate = Disposer.dispose(mDialogDelegate);
        mRaptorService = null;
        mSettings = Disposer.dispose(mSettings);
        mAndroidVFileStoreFactory = null;
        mDeviceInfo = null;
        mFileManager = null;
        mLoginManager = null;
        mRouter = null;
    }

    @Override
    public JSONObject getOpenSessionObject() throws JSONException
    {
        return mFormInfo.createOpenSessionObject();
    }

    @Override
    public Map<String, String> getSystemResponse(List<String> requestedFields)
    {
        return mFormInfo.createSystemResponse(requestedFields);
    }

    @Override
    public IVFile resolveFile(IVFilePath path)
    {
        return mFileManager.getFile(path);
    }

    /**
     * Writes both HTML pages on every call and returns the helper page's URI, or an empty string
     * when they cannot be written.
     */
    public String getUrl()
    {
        return generateIndexPage();
    }

    @Override
    public void goToLogin()
    {
        // When an Olr result left credentials to use, log in with them instead of showing the
        // login inputs.
        if (mDoLoginOnReturn)
        {
            attemptLogin();
        }
        else
        {
            // Routes to the login screen's inputs, animates forward and closes this screen.
            mRouter.navigateTo("/login?screen=inputs");
            mRoutingAnimationDelegate.animateToNext();
            close();
        }
    }

    @Override
    public void handleGetFormRequest(String form)
    {
        mAnalytics.trackScreen(form);
    }

    /**
     * Continuation body for attemptLogin. A cancelled or faulted login falls to goToLogin, which
     * now routes to the login inputs because attemptLogin cleared the flag. A completed login goes
     * through navigateBack, which routes onward for the same reason.
     */
    Task<Void> handleLoginResponse(Task<Boolean> response)
    {
        if (response.isCancelled() || response.isFaulted())
        {
            goToLogin();
        }
        else
        {
            navigateBack();
        }
        return null;
    }

    @Override
    public void handleProcessFormResponse(String form, HashMap<String, String> parameters, int rawResultType)
    {
        LOG.debug("Handling process form response for [" + form + "]");

        mAnalytics.trackFormResult(form, rawResultType);
        // Requests a balance refresh after each processed form, whatever its result.
        mRaptorService.getRaptorClient().getBalance();

        // Only the Olr form touches the login flag, and it overwrites it: a later Olr result that
        // fails sets it back to false.
        if (form.equalsIgnoreCase("Olr"))
        {
            boolean success = mOLRSuccessHandler.handleOlrSuccess(form, parameters, mSettings.getLogin(), rawResultType);
            mDoLoginOnReturn = success;
        }
    }

    @Override
    protected void init()
    {
        // Without an attached view there is no form name, so mFormInfo is left unset.
        if (isViewAttached())
        {
            String form = getView().getFormName();

            IFormsSettings formsSettings = mSettings.forms();
            IPlayerSession network = mRaptorService.getRaptorClient().getCurrentSession();
            IRaptorSettings raptorServer = mSettings.getRaptor();
            IBannerTagSettings bannerTag = mSettings.bannerTags();
            String language = mSettings.getLanguage().getCurrentLanguage();
            String hardwareSerialNumber = mDeviceInfo.getHardwareIdentifier();

            // Gathers the form name, forms server address, current session, raptor and banner tag
            // settings, hardware identifier and current language into the FormInfo that later
            // answers the page's session and system requests.
            mFormInfo = FormInfo.create(form, formsSettings.getFormsServerAddress(),
                    network, raptorServer, bannerTag, hardwareSerialNumber, language);
        }
    }

    @Override
    public void logoutUser()
    {
        mLogoutDelegate.doLogout();
    }

    @Override
    public void navigateBack()
    {
        // Same login detour as goToLogin.
        if (mDoLoginOnReturn)
        {
            attemptLogin();
        }
        else
        {
            // navigateToNext reports whether a next route existed; if not, the default view is
            // shown with its own animation. Either way this screen closes afterwards.
            if (mRouter.navigateToNext())
            {
                mRoutingAnimationDelegate.animateToNext();
            }
            else
            {
                mRouter.navigateToDefaultView();
                mRoutingAnimationDelegate.animateToDefault();
            }

            close();
        }
    }

    @Override
    public void onFormRendered()
    {
        //cancel the timer and display the webview
        boolean timerActive;
        // Reading and clearing the timer under one lock means only one of this method and the
        // timeout task sees a live timer.
        synchronized (this)
        {
            timerActive = mTimer != null;
            clearTimer();
        }
        // The form is shown only if this call stopped the timer, or onLoadForm never armed it. If
        // the timeout already fired, the error dialog owns the screen and the form stays hidden.
        if (getView() != null && timerActive)
        {
            getView().showForm();
        }
    }

    @Override
    public synchronized void onLoadForm()
    {
        // If the timer is not null use it or just let the form load.
        // Timer will be null if the form was already loaded    
        if (mTimer != null)
        {
            // The task runs on the Timer's own background thread after FORM_LOAD_TIME_OUT_MS, that
            // is 90,000 ms.
            mTimer.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    synchronized (FormPresenter.this)
                    {
                        // onFormRendered or dispose took the lock first and cleared the timer, so
                        // the form is already handled and no dialog is shown.
                        if (mTimer == null)
                        {
                            return;
                        }
                        clearTimer(); // Just clean up the timer object.
                    }
                    // The view is cast to Activity so the dialog can be posted to the main thread;
                    // the view implementation must therefore be an Activity.
                    Activity activity = (Activity)getView();
                    if (activity != null)
                    {
                        activity.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                displayTimeOutDialog();    
                            }
                        });
                    }
                }
            }, FORM_LOAD_TIME_OUT_MS /*form timeOut*/);
        }
    }

    public void pause()
    {
        mSessionReminderDelegate.pause();
        mVirtualPitBossDelegate.pause();
    }

    /**
     * Resumes both delegates and refreshes the balance when logged in; mLoginManager is checked
     * because dispose sets it to null.
     */
    public void resume()
    {
        mSessionReminderDelegate.resume();
        mVirtualPitBossDelegate.resume();

        if (mLoginManager != null)
        {
            if (mLoginManager.isLoggedIn())
            {
                mLoginManager.updateBalance();
            }
        }
    }
}
