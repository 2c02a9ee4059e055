/*
 * Holds what a client needs to reach a gaming server: addresses, ports, server id, client type,
 * language and a legacy-socket flag. createDefault fills every field, with ports 1990 and 443,
 * client type 38 and language "en". A context built with the plain constructor leaves the strings
 * unset until their setters run. Ports keep insertion order without duplicates, and string fields
 * compare without regard to case.
 */
package com.valsavio.android.raptor;

import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;

import java.util.Iterator;
import java.util.LinkedHashSet;

import javax.annotation.Nonnull;

public class RaptorConnectionContext implements IRaptorConnectionContext {

    private String mClientLanguage;
    private int mClientType;
    private String mGameAPIAddress;
    private String mGamingServerAddress;
    private String mProgressiveAPIAddress;
    private String mPushAPIAddress;
    private int mServerId;
    private String mUserAPIAddress;
    /**
     * Ports are kept in the order added, and the set drops duplicates.
     */
    private LinkedHashSet<Integer> mPorts;
    /**
     * Starts false and can only be set true, through useLegacySocketFactory.
     */
    private boolean mUseLegacySocketFactory;

    public static RaptorConnectionContext createDefault(@Nonnull String gamingServerAddress, int serverId) {
        RaptorConnectionContext context = new RaptorConnectionContext();
        context.setGamingServerAddress(gamingServerAddress);
        // Both ports are added in this order, so getPorts returns [1990, 443].
        context.addPort(1990, 443);
        context.setClientType(38);
        context.setServerId(serverId);
        context.setClientLanguage("en");

        // These must be empty strings, not null.
        context.setUserAPIAddress("");
        // equals calls equalsIgnoreCase directly on each of these address fields.
        context.setGameAPIAddress("");
        context.setProgressiveAPIAddress("");
        context.setPushAPIAddress("");

        return context;
    }

    public RaptorConnectionContext() {
        mPorts = new LinkedHashSet<>();
        mUseLegacySocketFactory = false;
    }

    /**
     * Each port goes through Guard.againstNegativeOrZero before it is added, and repeats are
     * dropped, e.g. addPort(1990, 443, 1990) leaves [1990, 443]. Calling it with no arguments
     * changes nothing.
     */
    public void addPort(int... port) {
        for (int p : port) {
            mPorts.add(Guard.againstNegativeOrZero(p, "port"));
        }
    }

    @Override
    public boolean equals(Object o) {
        // Compares server id, client type, the gaming server address, the four API addresses and
        // the language, with the strings compared without regard to case. Ports and the legacy
        // flag are not compared.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RaptorConnectionContext that = (RaptorConnectionContext) o;

        if (mServerId != that.mServerId) return false;
        if (mClientType != that.mClientType) return false;
        if (!mGamingServerAddress.equalsIgnoreCase(that.mGamingServerAddress)) return false;
        if (!mUserAPIAddress.equalsIgnoreCase(that.mUserAPIAddress)) return false;
        if (!mGameAPIAddress.equalsIgnoreCase(that.mGameAPIAddress)) return false;
        if (!mProgressiveAPIAddress.equalsIgnoreCase(that.mProgressiveAPIAddress)) return false;
        if (!mPushAPIAddress.equalsIgnoreCase(that.mPushAPIAddress)) return false;
        return mClientLanguage.equalsIgnoreCase(that.mClientLanguage);

    }

    @Override
    public String getClientLanguage() {
        return mClientLanguage;
    }

    @Override
    public int getClientType() {
        return mClientType;
    }

    @Override
    public String getGameAPIAddress() {
        return mGameAPIAddress;
    }

    @Override
    public String getGamingServerAddress() {
        return mGamingServerAddress;
    }

    @Override
    public boolean getLegacySocketFactoryEnabled() {
        return mUseLegacySocketFactory;
    }

    @Override
    public int[] getPorts() {
        int[] portsArray;
        // Copies the set into a fresh array in insertion order; an empty set gives a zero-length
        // array. Changes to the returned array do not reach the set.
        if (mPorts.isEmpty()) {
            portsArray = new int[0];
        } else {
            portsArray = new int[mPorts.size()];
            int index = 0;
            Iterator<Integer> iterator = mPorts.iterator();
            while (iterator.hasNext()) {
                portsArray[index] = iterator.next().intValue();
                index++;
            }
        }
        return portsArray;
    }

    @Override
    public String getProgressiveAPIAddress() {
        return mProgressiveAPIAddress;
    }

    @Override
    public String getPushAPIAddress() {
        return mPushAPIAddress;
    }

    @Override
    public int getServerId() {
        return mServerId;
    }

    @Override
    public String getUserAPIAddress() {
        return mUserAPIAddress;
    }

    @Override
    public int hashCode() {
        // Hashes only fields that equals also compares: server id, client type, the gaming server
        // address and the language, combined with the usual 31 multiplier.
        int result = StringUtils.caseInsensitiveHash(mGamingServerAddress);
        result = 31 * result + StringUtils.caseInsensitiveHash(mClientLanguage);
        result = 31 * result + mServerId;
        result = 31 * result + mClientType;
        return result;
    }

    public void setClientLanguage(@Nonnull String clientLanguage) {
        mClientLanguage = Guard.againstNull(clientLanguage, "clientLanguage");
    }

    public void setClientType(int clientType) {
        mClientType = Guard.againstNegativeOrZero(clientType, "clientType");
    }

    public void setGameAPIAddress(@Nonnull String gameAPIAddress) {
        mGameAPIAddress = Guard.againstNull(gameAPIAddress, "gameAPIAddress");
    }

    public void setGamingServerAddress(@Nonnull String gamingServerAddress) {
        mGamingServerAddress = Guard.againstNull(gamingServerAddress, "gamingServerAddress");
    }

    public void setProgressiveAPIAddress(@Nonnull String progressiveAPIAddress) {
        mProgressiveAPIAddress = Guard.againstNull(progressiveAPIAddress, "progressiveAPIAddress");
    }

    public void setPushAPIAddress(@Nonnull String pushAPIAddress) {
        mPushAPIAddress = Guard.againstNull(pushAPIAddress, "pushAPIAddress");
    }

    public void setServerId(int serverId) {
        mServerId = Guard.againstNegativeOrZero(serverId, "serverId");
    }

    public void setUserAPIAddress(@Nonnull String userAPIAddress) {
        mUserAPIAddress = Guard.againstNull(userAPIAddress, "userAPIAddress");
    }

    /**
     * This one-way switch is read back through getLegacySocketFactoryEnabled, which
     * RaptorClient.connect passes to the socket.
     */
    public void useLegacySocketFactory() {
        mUseLegacySocketFactory = true;
    }

}
