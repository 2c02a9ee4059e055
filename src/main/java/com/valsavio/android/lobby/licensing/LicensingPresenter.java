/*
 * Supplies the licensing footer with the licensing name and number from settings and routes
 * licence taps. The constructor reads the licensing settings once and then disposes the settings
 * wrapper. init either hides the view when licensing is unavailable, or pushes the values at once
 * and again on every locale change. dispose ends the locale subscription and clears the router and
 * settings, so init must not run after it.
 */
package com.valsavio.android.lobby.licensing;

import com.valsavio.android.Disposer;
import com.valsavio.android.language.LanguageInfo;
import com.valsavio.android.lobby.models.language.ILanguageModel;
import com.valsavio.android.mvp.LayoutPresenter;
import com.valsavio.android.routing.IRouter;
import com.valsavio.android.rx.ActionOnlySubscriber;
import com.valsavio.android.settings.ILicensingSettings;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.settings.ISettingsWrapper;
import com.valsavio.android.settings.Settings;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class LicensingPresenter extends LayoutPresenter<LicensingView> {

    private ILicensingSettings mLicensingSettings;
    private ILanguageModel mLanguageModel;
    private Subscription mLocaleChangeSubscription;
    private IRouter mRouter;

    @Inject
    public LicensingPresenter(ISettingsService settingsService, ILanguageModel languageModel, IRouter router) {
        mLanguageModel = languageModel;
        mRouter = router;

        // Only the licensing section is kept; the wrapper is disposed right after it has been
        // read.
        final ISettingsWrapper wrapper = Settings.unwrap(settingsService);
        mLicensingSettings = wrapper.licensing();
        wrapper.dispose();
    }

    private void updateView() {
        // Locale events can arrive while no view is attached; those are ignored.
        if (isViewAttached()) {
            getView().updateView(mLicensingSettings.getName(), mLicensingSettings.getNumber());
        }
    }

    @Override
    public void dispose() {
        mRouter = Disposer.dispose(mRouter);
        mLocaleChangeSubscription = Disposer.dispose(mLocaleChangeSubscription);
        mLicensingSettings = null;
    }

    @Override
    protected void init() {
        if (!mLicensingSettings.isAvailable()) {
            getView().hide();
        } else {
            // Each locale change pushes the values again, so the view rebuilds its text from the
            // resource strings it formats them with.
            mLocaleChangeSubscription = mLanguageModel
                    .localeChanged()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ActionOnlySubscriber<LanguageInfo>() {
                        @Override
                        public void call(LanguageInfo languageInfo) {
                            updateView();
                        }
                    });

            updateView();
        }
    }

    public void navigateToLicense() {
        mRouter.navigateTo("/license");
    }
}
