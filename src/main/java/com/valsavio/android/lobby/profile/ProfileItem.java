/*
 * Describes one profile-list row by an integer id, and builds the row list from app settings, the
 * login session, the available languages and a feature toggle.
 */
package com.valsavio.android.lobby.profile;

import com.valsavio.android.featuretoggles.FeatureManager;
import com.valsavio.android.lobby.models.language.ILanguageModel;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.raptor.UserType;
import com.valsavio.android.settings.ISettingsWrapper;

import java.util.ArrayList;

public class ProfileItem {
    /**
     * These ids are also RecyclerView view types and switch cases in ProfileAdapter and
     * ProfileActivity, so each one must be distinct.
     */
    public static class ProfileItemIdentifier {
        public static final int AUTO_LOGIN = 0;
        public static final int LANGUAGE = 2;
        public static final int VIEW_ACCOUNT = 4;
        public static final int RESPONSIBLE_GAMING = 3;
        public static final int LOGOUT = 5;
    }

    private int mItemId;

    public ProfileItem(int id) {
        mItemId = id;
    }

    /**
     * Rows always come in this order: auto login, language, responsible gaming, account view,
     * logout. Logout is always added last, so the list is never empty.
     */
    public static ArrayList<ProfileItem> getItems(ISettingsWrapper appSettings, ILoginManager loginManager, ILanguageModel languageModel) {
        ArrayList<ProfileItem> result = new ArrayList<>();

        // Auto login is offered only while the feature_vanguard_login toggle is off.
        if (!FeatureManager.isFeatureEnabled("feature_vanguard_login")) {
            result.add(new ProfileItem(ProfileItemIdentifier.AUTO_LOGIN));
        }

        // If at least two languages available, show it on the profile.
        if (languageModel.getLanguages().size() > 1) {
            result.add(new ProfileItem(ProfileItemIdentifier.LANGUAGE));
        }

        if (appSettings.getLobby().showResponsibleGaming()) {
            result.add(new ProfileItem(ProfileItemIdentifier.RESPONSIBLE_GAMING));
        }

        // The account view needs both the lobby setting and a session whose user type is REAL.
        if (appSettings.getLobby().showGameHistory() &&
                loginManager.getUserSession().getUserType().equals(UserType.REAL)) {
            result.add(new ProfileItem(ProfileItemIdentifier.VIEW_ACCOUNT));
        }

        result.add(new ProfileItem(ProfileItemIdentifier.LOGOUT));

        return result;
    }

    public int getItemId() { return mItemId; }
}
