/*
 * Describes the shared state that filters read while judging a game: device details, the game
 * list, hidden category ids and hidden-game records. Each has a setter, so the caller fills the
 * context before passing it to FilterManager.getFilteredList.
 */
package com.valsavio.android.games.filters;

import com.valsavio.android.games.schema.GameList;
import com.valsavio.android.info.IDeviceInfo;
import com.valsavio.android.raptor.thermometer.IThermometerData;

import java.util.Collection;
import java.util.List;

import javax.annotation.Nonnull;

public interface IGameFilterContext
{
    IDeviceInfo getDeviceInformation();

    GameList getGamesList();

    Collection<Integer> getHiddenCategories();

    List<IThermometerData> getHiddenGames();

    public void setDeviceInformation(final IDeviceInfo deviceInformation);

    public void setGameList(final GameList gameList);

    public void setHiddenCategories(final @Nonnull Collection<Integer> hiddenCategories);

    void setHiddenGames(final List<IThermometerData> hiddenGames);
}
