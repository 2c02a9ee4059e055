/*
 * Keeps the language row showing the active language. init first writes the language model's
 * current display text. It then subscribes to the locale change stream and writes the display text
 * of each new LanguageInfo. dispose ends the subscription and clears the model, so init must not
 * run after dispose.
 */
package com.valsavio.android.lobby.profile.settings;

import com.valsavio.android.Disposer;
import com.valsavio.android.language.LanguageInfo;
import com.valsavio.android.lobby.models.language.ILanguageModel;
import com.valsavio.android.mvp.LayoutPresenter;
import com.valsavio.android.rx.ActionOnlySubscriber;

import javax.inject.Inject;

import rx.Subscription;

public class LanguageSelectionPresenter
    extends LayoutPresenter<LanguageItemLayout> {
    private ILanguageModel mLanguageModel;
    private Subscription mSubscription;

    @Inject
    public LanguageSelectionPresenter(final ILanguageModel languageModel) {
        mLanguageModel = languageModel;
    }

    @Override
    public void dispose() {
        mSubscription = Disposer.dispose(mSubscription);
        mLanguageModel = null;
    }

    @Override
    protected void init() {
        getView().updateSelectedLanguage(mLanguageModel.getCurrentLanguageInfo().getDisplayText());

        // Hands any earlier subscription to Disposer first, so a repeated init keeps only the new
        // listener in the field.
        mSubscription = Disposer.dispose(mSubscription);
        mSubscription = mLanguageModel.localeChanged().subscribe(new ActionOnlySubscriber<LanguageInfo>() {
            @Override
            public void call(final LanguageInfo locale) {
                if (isViewAttached()) {
                    getView().updateSelectedLanguage(locale.getDisplayText());
                }
            }
        });
    }
}
