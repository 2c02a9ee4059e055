/*
 * Lobby display options, mostly boolean switches for features such as game history, search, clock
 * and autoplay. It also gives visible drawer items, hidden category ids, a region, two
 * ProfileItemMode values and autoplay values. Region, logged-in state and session reminders can be
 * set, and commit comes from ISettingElement.
 */
package com.valsavio.android.settings;

import java.util.Collection;
import java.util.List;

public interface ILobbySettings extends ISettingElement {

    boolean showGameHistory();

    boolean displayCurrency();

    boolean showSearchGames();

    boolean displayDrawerItem(String name);

    Collection<String> getVisibleDrawerItems();

    boolean showCategoryCounter();

    Collection<Integer> getHiddenCategories();

    boolean hideCategory(int categoryId);

    String getRegion();

    void setRegion(String region);

    boolean showClock();

    ProfileItemMode responsibleGamingMode();

    ProfileItemMode gameHistoryMode();

    boolean showResponsibleGaming();

    void setRealUserLoggedIn(boolean isLoggedIn);

    boolean autoplayEnabled();

    List<Integer> autoplayValues();

    boolean useSessionRegion();

    boolean sessionRemindersEnabled();

    void setSessionRemindersEnabled(boolean enabled);

    boolean disablePoweredBy();
}
