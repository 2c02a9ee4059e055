/*
 * Keeps the selected language on top of ILanguageService and announces changes. doInitialize
 * starts the service and looks up the selection from the service's current language code; until
 * then the selection is null. setSelectedLanguage passes the new code to the service, then emits
 * it to subscribers and logs an analytics event.
 */
package com.valsavio.android.lobby.models.language;

import com.valsavio.android.StartableService;
import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.language.LanguageInfo;
import com.valsavio.android.language.LanguageSet;
import com.valsavio.android.language.UnsupportedLanguageException;
import com.valsavio.android.tracking.analytics.AnalyticsManager;
import com.valsavio.android.tracking.analytics.trackers.IAnalyticsTracker;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.PublishSubject;

public class LanguageModel extends StartableService implements ILanguageModel
{
  private static IAnalyticsTracker ANALYTICS = AnalyticsManager.getTracker();

  /**
   * A PublishSubject replays nothing, so only subscribers present at the time of a change receive
   * it.
   */
  private final PublishSubject<LanguageInfo> mLocalChangedObservable = PublishSubject.create();
  private ILanguageService mLanguageService;
  private LanguageInfo mSelectedLanguage;

  @Inject
  public LanguageModel(ILanguageService languageService)
  {
    mLanguageService = languageService;
  }

  @Override
  protected void doInitialize()
  {
    mLanguageService.start();
    mSelectedLanguage = mLanguageService.getSupportedLanguages().getLanguage(mLanguageService.getCurrentLanguage());
  }

  public LanguageInfo getCurrentLanguageInfo()
  {
    return mSelectedLanguage;
  }

  public LanguageSet getLanguages()
  {
    return mLanguageService.getSupportedLanguages();
  }

  public String getLocale()
  {
    return mSelectedLanguage.getLanguageCode();
  }

  public int getLocaleSelectionIndex()
  {
    // The position is looked up by language code in the supported set on each call, so it follows
    // any change to the selection.
    return mLanguageService.getSupportedLanguages().getLanguagePosition(mSelectedLanguage.getLanguageCode());
  }

  public Observable<LanguageInfo> localeChanged()
  {
    return mLocalChangedObservable;
  }

  public void setSelectedLanguage(LanguageInfo language)
  {
    try
    {
      // The comparison ignores case, so "en" after "EN" counts as no change. Before initialization
      // the selection is null, so any language is applied.
      if (mSelectedLanguage==null || mSelectedLanguage.getLanguageCode().compareToIgnoreCase(language.getLanguageCode())!=0)
      {
        // The field is set before the service call. If the service throws
        // UnsupportedLanguageException, the new selection stays in the field, while the emit and
        // the analytics event are skipped.
        mSelectedLanguage = language;
        mLanguageService.setCurrentLanguage(language.getLanguageCode());

        mLocalChangedObservable.onNext(language);
        ANALYTICS.event("LOBBY", "LANGUAGE_CHANGE", language.getLanguageCode());
      }
    }
    catch (UnsupportedLanguageException e)
    {
      e.printStackTrace();
    }
  }
}
