/*
 * Gives the profile screen its presenter, along with the auto-login and language-selection
 * presenters used by its settings rows.
 */
package com.valsavio.android.lobby.profile;

import com.valsavio.android.di.ForActivity;
import com.valsavio.android.lobby.profile.settings.AutoLoginPresenter;
import com.valsavio.android.lobby.profile.settings.LanguageSelectionPresenter;

@ForActivity
public interface ProfileComponent {
    AutoLoginPresenter autoLoginPresenter();
    LanguageSelectionPresenter languageSelectionPresenter();
    ProfilePresenter profilePresenter();
}
