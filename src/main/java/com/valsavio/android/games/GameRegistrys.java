/*
 * Static helpers over games. They filter a GameCollection by a case-insensitive substring of the
 * name or of translated text, and turn registry update signals into the current active games. The
 * private constructor on the abstract class keeps it from being instantiated or subclassed.
 */
package com.valsavio.android.games;

import com.valsavio.android.util.StringUtils;

import javax.annotation.Nonnull;

import rx.Observable;
import rx.Unit;
import rx.functions.Func1;

public abstract class GameRegistrys {

    private GameRegistrys() {
    }

    /**
     * A text equal to its key counts as missing, so a query can't match the bare key name. search
     * must already be lower-case. The "&#x2122;" entity is stripped so it never blocks or causes a
     * match.
     */
    private static boolean checkIfAttributeContainsString(@Nonnull IGameInfo game, @Nonnull String search, @Nonnull String key) {
        String text = game.getText(key);
        if (text.equals(key)) {
            return false;
        }
        text = text.toLowerCase().replaceAll("&#x2122;", "");
        return text.contains(search);
    }

    /**
     * Each gamesUpdated signal maps to whatever getActiveGames returns when the signal is handled,
     * not to a copy taken when it was sent.
     */
    public static Observable<GameCollection> observeGamesUpdated(final IGameRegistry gameRegistry) {
        return gameRegistry.gamesUpdated().map(new Func1<Unit, GameCollection>() {
            @Override
            public GameCollection call(Unit unit) {
                return toActiveGames(unit);
            }

            public GameCollection toActiveGames(Unit unit) {
                return gameRegistry.getActiveGames();
            }
        });
    }

    /**
     * Same as the full overload with requireValue true: a query that StringUtils.hasValue rejects
     * gives an empty collection.
     */
    public static GameCollection searchByAttributes(GameCollection originalList, @Nonnull String query,
            boolean searchName, boolean searchDescription, boolean searchFeatures, boolean searchJackpots, boolean searchCategories) {
        return searchByAttributes(originalList, query, searchName, searchDescription, searchFeatures, searchJackpots, searchCategories, true);
    }

    /**
     * With requireValue false and an empty query, "" is contained in every text, so every game
     * with a real translated text in a checked attribute matches. A game whose text equals the key
     * still does not. A null query makes toLowerCase throw NullPointerException.
     */
    public static GameCollection searchByAttributes(GameCollection originalList, @Nonnull String query,
            boolean searchTitle, boolean searchDescription, boolean searchFeatures, boolean searchJackpots,
            boolean searchCategories, boolean requireValue) {
        GameCollection filteredList = new GameCollection();

        if (!requireValue || StringUtils.hasValue(query)) {
            // The query is lower-cased once here because checkIfAttributeContainsString expects a
            // lower-case search.
            query = query.toLowerCase();
            for (IGameInfo game : originalList) {
                // The || chain stops at the first matching attribute, so each game is added at
                // most once.
                if ((searchTitle && checkIfAttributeContainsString(game, query, "title"))
                        || (searchDescription && checkIfAttributeContainsString(game, query, "description"))
                        || (searchFeatures && checkIfAttributeContainsString(game, query, "feature"))
                        || (searchJackpots && checkIfAttributeContainsString(game, query, "jackpot"))
                        || (searchCategories && checkIfAttributeContainsString(game, query, "category"))) {
                    filteredList.add(game);
                }
            }
        }

        return filteredList;
    }

    public static GameCollection searchByName(GameCollection originalList, @Nonnull String name) {
        return searchByName(originalList, name, true);
    }

    /**
     * Matches against getName, not translated text. Both sides are lower-cased, so "Star" finds
     * "superstars". An empty name with requireValue false returns every game.
     */
    public static GameCollection searchByName(GameCollection originalList, String name, boolean requireValue) {
        GameCollection filteredList = new GameCollection();

        if (!requireValue || StringUtils.hasValue(name)) {
            name = name.toLowerCase();
            for (IGameInfo game : originalList) {
                if (game.getName().toLowerCase().contains(name)) {
                    filteredList.add(game);
                }
            }
        }


        return filteredList;
    }

}
