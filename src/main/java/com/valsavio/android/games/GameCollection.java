/*
 * Stores games keyed by ModuleIdentifier in a LinkedHashMap, so iteration follows insertion order
 * until sortByTitle rebuilds the map in title order. Every read and write synchronizes on the map,
 * and iterator() and asSet() hand out copies, so callers never touch the live map. Adding a game
 * whose id is already present replaces it in place. Any add clears the sorted flag, which
 * sortByTitle checks to skip needless re-sorting.
 */
package com.valsavio.android.games;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

public class GameCollection implements Iterable<IGameInfo>
{
    private final LinkedHashMap<ModuleIdentifier, IGameInfo> mGames;
    /**
     * Starts true because an empty collection is trivially sorted.
     */
    private AtomicBoolean mSortedByTitle;

    public GameCollection() {
        mGames = new LinkedHashMap<ModuleIdentifier, IGameInfo>();
        mSortedByTitle = new AtomicBoolean(true);
    }

    public GameCollection(@Nonnull Iterable<IGameInfo> games) {
        this();
        addAll(games);
    }

    /**
     * Orders null titles before non-null ones and compares the rest with String.compareTo, which
     * is case-sensitive. In the TreeSet built by asSet, two games with equal titles, or two with
     * no title, count as one element.
     */
    private static final Comparator<IGameInfo> NAME_COMPARATOR = new Comparator<IGameInfo>() {
        public int compare(IGameInfo game1, IGameInfo game2) {
            return compareTitles(game1, game2);
        }

        public int compareTitles(IGameInfo game1, IGameInfo game2) {
            String title1 = game1.getGameTitle();
            String title2 = game2.getGameTitle();

            if(title1 == null && title2 == null) {
                return 0;
            } else if(title1 == null) {
                return -1;
            } else if(title2 == null) {
                return 1;
            }

            return title1.compareTo(title2);
        }
    };

    /**
     * Same ordering as NAME_COMPARATOR. Collections.sort is stable, so games with equal titles
     * keep their existing relative order.
     */
    private static final Comparator<IGameInfo> TITLE_COMPARATOR = new Comparator<IGameInfo>() {
        public int compare(IGameInfo game1, IGameInfo game2) {
            return compareTitles(game1, game2);
        }

        public int compareTitles(IGameInfo game1, IGameInfo game2) {
            String title1 = game1.getGameTitle();
            String title2 = game2.getGameTitle();

            if(title1 == null && title2 == null) {
                return 0;
            } else if(title1 == null) {
                return -1;
            } else if(title2 == null) {
                return 1;
            }

            return title1.compareTo(title2);
        }
    };

    /**
     * Returns true in every case, including when an existing game with the same id was replaced.
     */
    public boolean add(@Nonnull IGameInfo game) {
        Guard.againstNull(game, "game");

        synchronized(mGames) {
            mGames.put(game.getGameId(), game);
            mSortedByTitle.set(false);
            return true;
        }
    }

    /**
     * When the input is an empty Collection, the lock and the flag reset are both skipped. A
     * non-Collection iterable always takes the lock and clears the flag, even if it yields
     * nothing. Returns true in every case.
     */
    public boolean addAll(Iterable<IGameInfo> games) {
        Guard.againstNullElements(games, "games");

        boolean result = true;

        if(!((games instanceof Collection<?>) && ((Collection<?>)games).size() == 0)) {
            synchronized(mGames) {
                for(IGameInfo game : games) {
                    mGames.put(game.getGameId(), game);
                }

                mSortedByTitle.set(false);
            }
        }

        return result;
    }

    /**
     * Returns the shared immutable empty set when there are no games; otherwise it returns a fresh
     * TreeSet sorted by title that the caller may modify without affecting this collection.
     */
    public Set<IGameInfo> asSet() {
        Set<IGameInfo> result;
        synchronized(mGames) {
            if(mGames.isEmpty()) {
                result = Collections.emptySet();
            } else {
                result = new TreeSet<IGameInfo>(NAME_COMPARATOR);
                ((TreeSet<IGameInfo>) result).addAll(mGames.values());
            }
        }

        return result;
    }

    public void clear() {
        synchronized(mGames) {
            mGames.clear();
        }
    }

    /**
     * Returns null for a null or empty name, or for an empty collection. Otherwise it scans in
     * current map order and returns the first game whose getName() matches case-insensitively.
     */
    public IGameInfo findByName(String name) {
        IGameInfo result = null;

        if(StringUtils.isNullOrEmpty(name)) {
            return result;
        }

        synchronized(mGames) {
            if(mGames.size() == 0) {
                return result;
            }

            for(IGameInfo game : mGames.values()) {
                if(game.getName().equalsIgnoreCase(name)) {
                    result = game;
                    break;
                }
            }
        }

        return result;
    }

    public IGameInfo get(@Nonnull ModuleIdentifier gameId) {
        Guard.againstNull(gameId, "gameId");

        synchronized(mGames) {
            return mGames.get(gameId);
        }
    }

    public boolean has(@Nonnull ModuleIdentifier gameId) {
        Guard.againstNull(gameId, "gameId");

        synchronized(mGames) {
            return mGames.containsKey(gameId);
        }
    }

    /**
     * Copies the values under the lock and iterates over the copy, so later changes do not cause
     * ConcurrentModificationException and iterator removal does not affect this collection.
     */
    @Nonnull
    public Iterator<IGameInfo> iterator() {
        ArrayList<IGameInfo> items = new ArrayList<IGameInfo>();

        synchronized(mGames) {
            items.addAll(mGames.values());
            return items.iterator();
        }
    }

    public int size() {
        synchronized(mGames) {
            return mGames.size();
        }
    }

    /**
     * Rebuilds the map so its iteration order follows title order. For example, titles "B", "A"
     * and null become null, "A", "B". Collections of zero or one game return at once, and an
     * already sorted collection is left untouched.
     */
    public void sortByTitle() {
        synchronized(mGames) {
            if(mGames.size() < 2) {
                return;
            }

            if(!mSortedByTitle.get()) {
                ArrayList<IGameInfo> models = new ArrayList<IGameInfo>();
                models.addAll(mGames.values());

                Collections.sort(models, TITLE_COMPARATOR);

                // The map has to be cleared and refilled, because re-putting an existing key does
                // not move it in a LinkedHashMap.
                mGames.clear();

                for(IGameInfo game : models) {
                    mGames.put(game.getGameId(), game);
                }

                // This runs under the map lock, so it has the same effect as set(true).
                mSortedByTitle.compareAndSet(false, true);
            }
        }
    }
}
