/*
 * Holds the inputs that game filters read while deciding visibility: the device description, the
 * game list, the hidden category ids and the hidden-game records. Setters replace each value by
 * reference, and getters return the stored object itself, so callers and the context share the
 * same collections.
 */
package com.valsavio.android.games.filters;

import com.valsavio.android.games.schema.GameList;
import com.valsavio.android.info.IDeviceInfo;
import com.valsavio.android.raptor.thermometer.IThermometerData;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * The default implementation of IGameFilterContext.
 */
public class FilterContext implements IGameFilterContext
{
    private IDeviceInfo mDeviceInformation;
    private GameList mGameList;
    /**
     * Starts as an empty list, so getHiddenCategories returns an empty collection until
     * setHiddenCategories is called; the other fields start null.
     */
    private Collection<Integer> mHiddenCategories = Lists.newArrayList();
    private List<IThermometerData> mHiddenGames;

    @Override
    public IDeviceInfo getDeviceInformation()
    {
        return mDeviceInformation;
    }

    @Override
    public GameList getGamesList()
    {
        return mGameList;
    }

    @Override
    public Collection<Integer> getHiddenCategories()
    {
        return mHiddenCategories;
    }

    @Override
    public List<IThermometerData> getHiddenGames()
    {
        return mHiddenGames;
    }

    @Override
    public void setDeviceInformation(final IDeviceInfo deviceInformation)
    {
        mDeviceInformation = deviceInformation;
    }

    @Override
    public void setGameList(final GameList gameList)
    {
        mGameList = gameList;
    }

    @Override
    public void setHiddenCategories(final @Nonnull Collection<Integer> hiddenCategories)
    {
        // Replaces the default list instead of adding to it.
        mHiddenCategories = hiddenCategories;
    }

    @Override
    public void setHiddenGames(final List<IThermometerData> hiddenGames)
    {
        mHiddenGames = hiddenGames;
    }
}
