/*
 * Holds the connection settings for a content proxy: one local port plus ordered fallback ports,
 * remote origin and CDN URIs, three timeouts in seconds and a lobby name. Each value starts at a
 * built-in default. injectSettings overwrites it from the ContentProxy section of a Typesafe
 * Config, or a setter does, and the last write wins. The getters read the fields directly, except
 * getLocalUri and getLocalUriPorts, which build new objects from the stored port numbers on each
 * call.
 */
package com.valsavio.android.settings;

import com.google.common.base.Optional;
import com.typesafe.config.Config;

import java.net.URI;
import java.util.LinkedHashSet;
import java.util.List;

import javax.annotation.Nonnull;

public class ContentProxySettings implements IContentProxySettings, IInjectSettings {
    private static final String CONTENT_PROXY_SECTION = "ContentProxy";
    private static final String CONTENT_PROXY_LOCAL_URI = "localUri";
    private static final String CONTENT_PROXY_LOCAL_URI_FALLBACK_PORTS = "localUriFallbackPorts";
    private static final String CONTENT_PROXY_REMOTE_ORIGIN_URI = "remoteOriginUri";
    private static final String CONTENT_PROXY_REMOTE_CDN_URI = "remoteCdnUri";
    private static final String CONTENT_PROXY_REMOTE_CONNECT_TIMEOUT_IN_SECONDS = "remoteConnectTimeout";
    private static final String CONTENT_PROXY_REMOTE_READ_TIMEOUT_IN_SECONDS = "remoteReadTimeout";
    private static final String CONTENT_PROXY_LOCAL_READ_TIMEOUT_IN_SECONDS = "localReadTimeout";
    private static final String CONTENT_PROXY_LOBBY_NAME = "lobby";
    private static final String CONTENT_PROXY_REMOTE_URI = "remoteUri";

    /**
     * Only the port of the local URI is stored; the host and path are fixed in getLocalUri.
     */
    private int mLocalUriPort = 3055;
    /**
     * Kept in insertion order without duplicates; getLocalUriPorts places these after the main
     * port.
     */
    private LinkedHashSet<Integer> mLocalUriFallbackPorts = new LinkedHashSet<>();
    /**
     * Null until injectSettings or setRemoteOriginUri assigns it.
     */
    private URI mRemoteOriginUri;
    private URI mRemoteCdnUri;
    private int mRemoteConnectTimeoutInSeconds = 20; // 20 seconds
    private int mRemoteReadTimeoutInSeconds = 5; // 5 seconds
    private int mLocalReadTimeoutInSeconds = 30; // 30 seconds
    private String mLobbyName = "ShowcaseiOS";

    public String getLobbyName() {
        return mLobbyName;
    }

    public int getLocalReadTimeoutInSeconds() {
        return mLocalReadTimeoutInSeconds;
    }

    public URI getLocalUri() {
        return URI.create("http://localhost:" + mLocalUriPort + "/MobileWebGames");
    }

    public Iterable<Integer> getLocalUriPorts() {
        // Builds a fresh set on each call, so the caller cannot alter the stored ports. The main
        // port goes first and a fallback equal to it is dropped, e.g. port 3055 with fallbacks
        // 3056 and 3055 gives 3055, 3056.
        LinkedHashSet<Integer> ports = new LinkedHashSet<>(mLocalUriFallbackPorts.size() + 1);
        ports.add(mLocalUriPort);
        ports.addAll(mLocalUriFallbackPorts);
        return ports;
    }

    public URI getRemoteCdnUri() {
        return mRemoteCdnUri;
    }

    public int getRemoteConnectTimeoutInSeconds() {
        return mRemoteConnectTimeoutInSeconds;
    }

    public URI getRemoteOriginUri() {
        return mRemoteOriginUri;
    }

    public int getRemoteReadTimeoutInSeconds() {
        return mRemoteReadTimeoutInSeconds;
    }

    @Override
    public void injectSettings(@Nonnull Config config) {
        // Without a ContentProxy section every field keeps its current value.
        if (config.hasPath(CONTENT_PROXY_SECTION)) {
            final Config section = config.getConfig(CONTENT_PROXY_SECTION);
            // only the port of the configured local URI is used
            final Optional<String> localUri = ConfigUtil.getOptionalString(section, CONTENT_PROXY_LOCAL_URI);
            if (localUri.isPresent()) {
                final URI uri = URI.create(localUri.get());
                if (uri.getPort() != -1) {
                    mLocalUriPort = uri.getPort();
                }
            }
            final Optional<String> remoteOriginUri = ConfigUtil.getOptionalString(section, CONTENT_PROXY_REMOTE_ORIGIN_URI);
            final Optional<String> remoteCdnUri = ConfigUtil.getOptionalString(section, CONTENT_PROXY_REMOTE_CDN_URI);

            final Optional<List<Integer>> localUriFallbackPorts = ConfigUtil.getOptionalIntList(section, CONTENT_PROXY_LOCAL_URI_FALLBACK_PORTS);
            if (localUriFallbackPorts.isPresent()) {
                // Added to the ports already held; nothing in this class removes fallback ports,
                // so injecting twice keeps both lists.
                mLocalUriFallbackPorts.addAll(localUriFallbackPorts.get());
            }

            // remoteOriginUri wins and remoteCdnUri is the fallback, so a config with only
            // remoteCdnUri sets both origin and CDN to the same URI.
            if (remoteOriginUri.isPresent()) {
                mRemoteOriginUri = URI.create(remoteOriginUri.get());
            } else if (remoteCdnUri.isPresent()) {
                mRemoteOriginUri = URI.create(remoteCdnUri.get());
            }

            final Optional<String> remoteUri = ConfigUtil.getOptionalString(section, CONTENT_PROXY_REMOTE_URI);
            // Here the key remoteUri takes priority over remoteCdnUri; with neither present the
            // CDN URI is left as it was.
            if (remoteUri.isPresent()) {
                mRemoteCdnUri = URI.create(remoteUri.get());
            } else if (remoteCdnUri.isPresent()) {
                mRemoteCdnUri = URI.create(remoteCdnUri.get());
            }

            // Timeouts are copied as given, with no range check.
            final Optional<Integer> remoteConnectTimeoutInSeconds = ConfigUtil.getOptionalInt(section, CONTENT_PROXY_REMOTE_CONNECT_TIMEOUT_IN_SECONDS);
            if (remoteConnectTimeoutInSeconds.isPresent()) {
                mRemoteConnectTimeoutInSeconds = remoteConnectTimeoutInSeconds.get();
            }
            final Optional<Integer> remoteReadTimeoutInSeconds = ConfigUtil.getOptionalInt(section, CONTENT_PROXY_REMOTE_READ_TIMEOUT_IN_SECONDS);
            if (remoteReadTimeoutInSeconds.isPresent()) {
                mRemoteReadTimeoutInSeconds = remoteReadTimeoutInSeconds.get();
            }

            final Optional<Integer> localReadTimeoutInSeconds = ConfigUtil.getOptionalInt(section, CONTENT_PROXY_LOCAL_READ_TIMEOUT_IN_SECONDS);
            if (localReadTimeoutInSeconds.isPresent()) {
                mLocalReadTimeoutInSeconds = localReadTimeoutInSeconds.get();
            }

            final Optional<String> lobbyName = ConfigUtil.getOptionalString(section, CONTENT_PROXY_LOBBY_NAME);
            if (lobbyName.isPresent()) {
                mLobbyName = lobbyName.get();
            }
        }
    }


    public void setLobbyName(String value) {
        mLobbyName = value;
    }

    public void setLocalReadTimeoutInSeconds(int value) {
        mLocalReadTimeoutInSeconds = value;
    }

    public void setLocalUri(URI value) {
        // Same rule as in injectSettings: a URI without an explicit port leaves the stored port
        // unchanged.
        if (value.getPort() != -1) {
            mLocalUriPort = value.getPort();
        }
    }

    public void setRemoteCdnUri(URI value) {
        mRemoteCdnUri = value;
    }

    public void setRemoteConnectTimeoutInSeconds(int value) {
        mRemoteConnectTimeoutInSeconds = value;
    }

    public void setRemoteOriginUri(URI value) {
        mRemoteOriginUri = value;
    }

    public void setRemoteReadTimeoutInSeconds(int value) {
        mRemoteReadTimeoutInSeconds = value;
    }

}
