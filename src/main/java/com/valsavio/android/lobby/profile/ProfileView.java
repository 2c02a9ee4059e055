/*
 * Declares the calls a profile screen must accept beyond ActivityView; ProfilePresenter uses
 * doLogout and resetLocale from them.
 */
package com.valsavio.android.lobby.profile;

import com.valsavio.android.language.LanguageInfo;
import com.valsavio.android.mvp.ActivityView;

import java.util.ArrayList;

public interface ProfileView extends ActivityView {
    void doLogout();

    void populateProfileListView(ArrayList<ProfileItem> list);

    void resetLocale(LanguageInfo language);

    void setVersionNumber(String buildVersion);
}
