/*
 * Holds the lobby's display and feature flags. injectSettings loads them in one pass from a
 * Typesafe Config, and simple getters read them back. Scalar values fall back to fixed defaults
 * when their key is absent, but the drawer-item and hidden-category lists are replaced only when
 * their key exists. The region is the only value written back to user preferences, through the
 * inherited write. The real-user flag is set at runtime and gates the game-history and
 * responsible-gaming checks.
 */
package com.valsavio.android.settings;

import com.google.common.collect.Lists;
import com.typesafe.config.Config;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LobbySettings extends UserPreferencesSettingElement implements IInjectSettings, ILobbySettings {
  public static final String AUTOPLAY_ENABLED = "Client.autoplayEnabled";
  public static final String AUTOPLAY_VALUES = "Client.autoplayValues";
  public static final String DISABLE_POWERED_BY = "Client.disablePoweredBy";
  public static final String DRAWER_ITEMS = "Client.drawerItems";
  public static final String GAME_HISTORY_MODE = "Client.gameHistoryMode";
  public static final String HIDE_CATEGORIES = "Client.hideCategories";
  /**
   * Same key string as REGION, so setRegion persists the region under the key that injectSettings
   * reads.
   */
  public static final String PREFERENCE_REGION = "region.value";
  public static final String REGION = "region.value";
  public static final String RESPONSIBLE_GAMING_MODE = "Client.responsibleGamingMode";
  public static final String SESSION_REMINDERS_ENABLED = "Client.sessionRemindersEnabled";
  public static final String SHOW_CATEGORY_COUNTER = "Client.showCategoryCounter";
  public static final String SHOW_CLOCK = "Client.showClock";
  public static final String SHOW_CURRENCY = "Client.displayCurrency";
  public static final String SHOW_SEARCH_GAMES = "Client.showSearchGames";
  public static final String USE_SESSION_REGION = "Client.useSessionRegion";

  private static final Logger LOG = LoggerFactory.getLogger(LobbySettings.class);
  /**
   * Autoplay steps used when Client.autoplayValues is absent; the field below starts out pointing
   * at this same list instance.
   */
  private static final List<Integer> AUTOPLAY_DEFAULT_VALUES = Lists.newArrayList(10, 25, 50, 75, 100);

  private String mRegion = "";
  private boolean mDisplayCurrency = true;
  private boolean mShowClock = false;
  private boolean mDisablePoweredBy = true;
  private boolean mUseSessionRegion = true;
  private boolean mAutoplayEnabled = true;
  private List<Integer> mAutoplayValues = AUTOPLAY_DEFAULT_VALUES;
  private boolean mSessionRemindersEnabled = false;
  /**
   * Holds lowercase names; an empty list means every drawer item is shown.
   */
  private List<String> mDrawerItems = new LinkedList<String>();
  private List<Integer> mHiddenCategories = new LinkedList<Integer>();
  private boolean mShowCategoryCounter = true;
  private boolean mShowSearchGames = true;
  private ProfileItemMode mResponsibleGamingMode = ProfileItemMode.HIDDEN;
  private ProfileItemMode mGameHistoryMode = ProfileItemMode.HIDDEN;
  /**
   * Not read from configuration; only setRealUserLoggedIn changes it.
   */
  private boolean mRealUserLoggedIn = false;

  @Override
  public boolean autoplayEnabled() {
    return mAutoplayEnabled;
  }

  @Override
  public List<Integer> autoplayValues() {
    return mAutoplayValues;
  }

  @Override
  public boolean disablePoweredBy() {
    return mDisablePoweredBy;
  }

  @Override
  public boolean displayCurrency() {
    return mDisplayCurrency;
  }

  @Override
  public boolean displayDrawerItem(String itemName) {
    // An empty list shows every item. Otherwise itemName is lowercased to match the stored names,
    // so with drawer items ["Help"] both "help" and "HELP" return true. itemName is only
    // dereferenced when the list is non-empty.
    return mDrawerItems.isEmpty() || mDrawerItems.contains(itemName.toLowerCase());
  }

  @Override
  public ProfileItemMode gameHistoryMode() {
    return mGameHistoryMode;
  }

  @Override
  public Collection<Integer> getHiddenCategories() {
    // Returns the live list, not a copy; injectSettings clears and refills this same object, so
    // callers see later changes.
    return mHiddenCategories;
  }

  @Override
  protected Logger getLogger() {
    return LOG;
  }

  @Override
  public String getRegion() {
    return mRegion;
  }

  @Override
  public Collection<String> getVisibleDrawerItems() {
    return this.mDrawerItems;
  }

  @Override
  public boolean hideCategory(int id) {
    return !mHiddenCategories.isEmpty() && mHiddenCategories.contains(id);
  }

  @Override
  public void injectSettings(@Nonnull Config configuration) {
    mRegion = ConfigUtil.getStringOrDefault(configuration, REGION, "");
    mDisplayCurrency = ConfigUtil.getBooleanOrDefault(configuration, SHOW_CURRENCY, true);
    mShowClock = ConfigUtil.getBooleanOrDefault(configuration, SHOW_CLOCK, true);
    mDisablePoweredBy = ConfigUtil.getBooleanOrDefault(configuration, DISABLE_POWERED_BY, true);
    mUseSessionRegion = ConfigUtil.getBooleanOrDefault(configuration, USE_SESSION_REGION, true);
    mAutoplayEnabled = ConfigUtil.getBooleanOrDefault(configuration, AUTOPLAY_ENABLED, true);
    mAutoplayValues = ConfigUtil.getIntListOrDefault(configuration, AUTOPLAY_VALUES, AUTOPLAY_DEFAULT_VALUES);
    mSessionRemindersEnabled = ConfigUtil.getBooleanOrDefault(configuration, SESSION_REMINDERS_ENABLED, false);
    mShowCategoryCounter = ConfigUtil.getBooleanOrDefault(configuration, SHOW_CATEGORY_COUNTER, true);
    mShowSearchGames = ConfigUtil.getBooleanOrDefault(configuration, SHOW_SEARCH_GAMES, true);
    // The default is the lowercase name "hidden"; parse matches case-insensitively and also maps
    // unknown text to HIDDEN.
    mResponsibleGamingMode = ProfileItemMode.parse(ConfigUtil.getStringOrDefault(configuration, RESPONSIBLE_GAMING_MODE, ProfileItemMode.HIDDEN.toString().toLowerCase()));
    mGameHistoryMode = ProfileItemMode.parse(ConfigUtil.getStringOrDefault(configuration, GAME_HISTORY_MODE, ProfileItemMode.HIDDEN.toString().toLowerCase()));

    // An absent key keeps the current list. A present key replaces the list, cleared first so a
    // second injection does not append; for example ["Games","Help"] becomes games, help.
    if (configuration.hasPath(DRAWER_ITEMS)) {
      mDrawerItems.clear();
      List<String> visibleDrawerItems = configuration.getStringList(DRAWER_ITEMS);
      for (String currentDrawerItem : visibleDrawerItems) {
        mDrawerItems.add(currentDrawerItem.toLowerCase());
      }
    }

    // Entries are read as strings and parsed with Integer.parseInt, so "12" becomes 12. A
    // non-numeric entry throws NumberFormatException after the clear, leaving only the entries
    // before it.
    if (configuration.hasPath(HIDE_CATEGORIES)) {
      mHiddenCategories.clear();
      List<String> hiddenCategories = configuration.getStringList(HIDE_CATEGORIES);
      for (String currentCategory : hiddenCategories) {
        mHiddenCategories.add(Integer.parseInt(currentCategory));
      }
    }
  }

  @Override
  public ProfileItemMode responsibleGamingMode() {
    return mResponsibleGamingMode;
  }

  @Override
  public boolean sessionRemindersEnabled() {
    return mSessionRemindersEnabled;
  }

  @Override
  public void setRealUserLoggedIn(boolean loggedIn) {
    mRealUserLoggedIn = loggedIn;
  }

  @Override
  public void setRegion(String region) {
    mRegion = region;
    // This setter also writes the value through to preferences; it does not call commit.
    write(PREFERENCE_REGION, mRegion);
  }

  @Override
  public void setSessionRemindersEnabled(boolean enabled) {
    // Changes only the in-memory flag; nothing is written to preferences.
    mSessionRemindersEnabled = enabled;
  }

  @Override
  public boolean showCategoryCounter() {
    return mShowCategoryCounter;
  }

  @Override
  public boolean showClock() {
    return mShowClock;
  }

  @Override
  public boolean showGameHistory() {
    // Requires both a non-HIDDEN mode from configuration and a real user logged in; FORM and LINK
    // are treated alike here.
    return mGameHistoryMode != ProfileItemMode.HIDDEN && mRealUserLoggedIn;
  }

  @Override
  public boolean showResponsibleGaming() {
    return mResponsibleGamingMode != ProfileItemMode.HIDDEN && mRealUserLoggedIn;
  }

  @Override
  public boolean showSearchGames() {
    return mShowSearchGames;
  }

  @Override
  public boolean useSessionRegion() {
    return mUseSessionRegion;
  }
}
