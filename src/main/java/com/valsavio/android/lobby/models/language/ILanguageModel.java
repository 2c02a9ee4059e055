/*
 * Contract for the app's current-language state: the supported languages, the selection read as
 * info, code or list position, changing that selection, and a stream of changes.
 */
package com.valsavio.android.lobby.models.language;

import com.valsavio.android.IStartable;
import com.valsavio.android.language.LanguageInfo;
import com.valsavio.android.language.LanguageSet;

import rx.Observable;

public interface ILanguageModel extends IStartable
{
  Observable<LanguageInfo> localeChanged();
  LanguageSet getLanguages();
  
  LanguageInfo getCurrentLanguageInfo();
  int getLocaleSelectionIndex();
  
  void setSelectedLanguage(LanguageInfo language);
  String getLocale();
}
