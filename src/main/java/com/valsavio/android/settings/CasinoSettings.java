/*
 * Aggregates the casino setting groups. The constructor creates one instance of each group, and
 * injectSettings passes the same Config to every group in a fixed order. Accessors expose each
 * group through its interface. The core settings come from the caller and are not injected here.
 * setUserPreferences links a preferences store to the language, login, lobby and Beam groups.
 */
package com.valsavio.android.settings;

import com.valsavio.android.util.Guard;
import com.google.common.base.Optional;
import com.typesafe.config.Config;
import com.typesafe.config.ConfigException;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CasinoSettings implements IInjectSettings, ISettings {

    /**
     * The default schema version of the casino Typesafe config object.
     */
    public static final float DEFAULT_SCHEMA_VERSION = 8.0f;

    private static final Logger LOG = LoggerFactory.getLogger(CasinoSettings.class);

    private final ICoreSettings mCoreSettings;

    private RaptorSettings mRaptor;
    private WebViewSettings mWeb;
    private LanguageSettings mLanguage;
    private LoginSettings mLogin;
    private LobbySettings mLobby;
    private BeamSettings mBeamSettings;
    private MetricsSettings mMetricsSettings;
    private ContentProxySettings mContentProxySettings;
    private BannerTagSettings mBannerTagSettings;
    private FormsSettings mFormsSettings;
    private LicensingSetting mLicensingSetting;
    private RichMediaMessageSettings mRichMediaMessageSettings;
    private PromoBannerSettings mPromoBannerSettings;

    public CasinoSettings(@Nonnull ICoreSettings coreSettings) {
        // Rejected when null. The core settings are kept as supplied and injectSettings does not
        // pass them any Config.
        mCoreSettings = Guard.againstNull(coreSettings, "coreSettings");
        mRaptor = new RaptorSettings();
        mWeb = new WebViewSettings();
        mLanguage = new LanguageSettings();
        mLogin = new LoginSettings();
        mLobby = new LobbySettings();
        mBeamSettings = new BeamSettings();
        mMetricsSettings = new MetricsSettings();
        mContentProxySettings = new ContentProxySettings();
        mBannerTagSettings = new BannerTagSettings();
        mFormsSettings = new FormsSettings();
        mLicensingSetting = new LicensingSetting();
        mRichMediaMessageSettings = new RichMediaMessageSettings();
        mPromoBannerSettings = new PromoBannerSettings();
    }

    /**
     * Reads a top-level schemaVersion as a double narrowed to float. For example, 8.5 gives 8.5f,
     * and an absent key returns currentVersion unchanged.
     */
    public static float deriveSchemaVersion(@Nonnull Config config, float currentVersion) {
        Optional<Float> opt = ConfigUtil.getOptionalFloat(config, "schemaVersion");

        return opt.isPresent() ? opt.get() : currentVersion;
    }

    @Override
    public IBannerTagSettings bannerTags() {
        return mBannerTagSettings;
    }

    @Override
    public IBeamSettings beam() {
        return mBeamSettings;
    }

    @Override
    public ICoreSettings core() {
        return mCoreSettings;
    }

    @Override
    public IFormsSettings forms() {
        return mFormsSettings;
    }

    @Override
    public IContentProxySettings gameContentProxy() {
        return mContentProxySettings;
    }

    @Override
    public ILanguageSettings getLanguage() {
        return mLanguage;
    }

    @Override
    public ILobbySettings getLobby() {
        return mLobby;
    }

    @Override
    public ILoginSettings getLogin() {
        return mLogin;
    }

    @Override
    public IRaptorSettings getRaptor() {
        return mRaptor;
    }

    @Override
    public IWebViewSettings getUrls() {
        return mWeb;
    }

    @Override
    public void injectSettings(@Nonnull Config config) {
        Guard.againstNull(config, "config");

        // A single catch covers every group. If one group throws a ConfigException, the groups
        // before it are already updated, and the groups after it keep their previous values.
        try {
        /*
         * Casino specific settings.
         */
            mRaptor.injectSettings(config);
            mWeb.injectSettings(config);
            mLanguage.injectSettings(config);
            mLogin.injectSettings(config);
            mLobby.injectSettings(config);
            mBeamSettings.injectSettings(config);
            mMetricsSettings.injectSettings(config);
            mContentProxySettings.injectSettings(config);
            mBannerTagSettings.injectSettings(config);
            mFormsSettings.injectSettings(config);
            mLicensingSetting.injectSettings(config);
            mRichMediaMessageSettings.injectSettings(config);
            mPromoBannerSettings.injectSettings(config);
        } catch (ConfigException e) {
            LOG.warn("Config Error", e);
        }
    }

    @Override
    public ILicensingSettings licensing() {
        return mLicensingSetting;
    }

    @Override
    public IMetricsSettings metrics() {
        return mMetricsSettings;
    }

    @Override
    public IPromoBannerSettings promoBannerSettings() {
        return mPromoBannerSettings;
    }

    @Override
    public IRichMediaMessageSettings richMediaMessage() {
        return mRichMediaMessageSettings;
    }

    /**
     * Passes the same store to these four groups only. The other groups get no preferences link
     * from this method.
     */
    public void setUserPreferences(UserPreferences userPreferences) {
        mLanguage.setUserPreferences(userPreferences);
        mLogin.setUserPreferences(userPreferences);
        mLobby.setUserPreferences(userPreferences);
        mBeamSettings.setUserPreferences(userPreferences);
    }
}
