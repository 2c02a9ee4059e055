/*
 * Holds the URLs the proxy works with: the local address it listens on and the remote origin and
 * CDN it fetches from. The remote URLs are fixed at construction, while the local URL can be
 * rebuilt with a new port. The path getters make each URL's encoded path end with a slash.
 */
package com.valsavio.mobileweb.content;

import com.valsavio.android.settings.IContentProxySettings;
import com.valsavio.android.util.Guard;
import com.squareup.okhttp.HttpUrl;

import java.net.URI;

/**
 * Configuration of proxy paths.
 */
public class ProxyUrls {

	/**
	 * Local URL used by fromSettings and by the two-argument constructor.
	 */
	static final HttpUrl DEFAULT_LOCAL_URL = HttpUrl.parse("http://localhost:3055/MobileWebGames/");
	private int localReadTimeoutSeconds = 30;

	private HttpUrl localUrl;

	private final HttpUrl remoteOriginUrl;
	private final HttpUrl remoteCdnUrl;

	@Deprecated
	public ProxyUrls(HttpUrl remoteOriginUrl, HttpUrl remoteCdnUrl) {
		this(DEFAULT_LOCAL_URL, remoteOriginUrl, remoteCdnUrl);
	}

	public ProxyUrls(HttpUrl localUrl, HttpUrl remoteOriginUrl, HttpUrl remoteCdnUrl) {
		this.localUrl = localUrl;
		this.remoteOriginUrl = remoteOriginUrl;

		this.remoteCdnUrl = remoteCdnUrl;
	}


	public static ProxyUrls fromSettings(IContentProxySettings proxySettings) {

		Guard.againstNull(proxySettings, "proxySettings");

		URI settingsLocal = proxySettings.getLocalUri();
		URI settingsOrigin = proxySettings.getRemoteOriginUri();

		URI settingsCdn = proxySettings.getRemoteCdnUri();

		Guard.againstNull(settingsLocal, "proxySettings.localUri");
		Guard.againstNull(settingsOrigin, "proxySettings.remoteOriginUri");

		// Without a CDN URI, the CDN URL falls back to the origin URL.
		if (settingsCdn == null) {
			settingsCdn = settingsOrigin;
		}

		// Uses DEFAULT_LOCAL_URL whatever settingsLocal holds, since that value is only
		// null-checked above; HttpUrl.get returns null for a URI that is not http or https.
		ProxyUrls proxyUrls = new ProxyUrls(DEFAULT_LOCAL_URL, HttpUrl.get(settingsOrigin), HttpUrl.get(settingsCdn));

		// Only instances built from settings get a configured read timeout; others keep 30
		// seconds.
		proxyUrls.localReadTimeoutSeconds = proxySettings.getLocalReadTimeoutInSeconds();

		return proxyUrls;
	}

	/**
	 * Constructs a new ProxyUrls from string values.
	 */
	public static ProxyUrls fromStrings(String localUri, String remoteOriginUri, String remoteCdnUri) {
		Guard.againstNullOrEmpty(localUri, "localUri");
		Guard.againstNullOrEmpty(remoteOriginUri, "remoteOriginUri");
		Guard.againstNullOrEmpty(remoteCdnUri, "remoteCdnUri");

		return new ProxyUrls(HttpUrl.parse(localUri), HttpUrl.parse(remoteOriginUri), HttpUrl.parse(remoteCdnUri));
	}


	public HttpUrl getLocalUrl() {
		return localUrl;
	}

	@Deprecated
	public String orEmpty(String value) {

		// Returns an empty string for null and the value unchanged otherwise.
		if (value == null) {
			value = "";
		} else if (localUrl == null) {
		}
		return value;
	}

	public void setLocalPort(int portNumber) {
		// HttpUrl is immutable, so the URL is rebuilt; for the default local URL with port 8080,
		// host and path stay the same and only the port changes from 3055 to 8080.
		localUrl = localUrl.newBuilder().port(portNumber).build();
	}

	public HttpUrl getRemoteOriginUrl() {
		return remoteOriginUrl;
	}

	public HttpUrl getRemoteCdnUrl() {
		return remoteCdnUrl;
	}

	/**
	 * Url host of the remote origin.
	 */
	public String getRemoteHost() {
		return remoteOriginUrl.host();
	}

	/**
	 * Port the local proxy is running on.
	 */
	public int getLocalPort() {
		return localUrl.port();
	}

	public int getLocalReadTimeout() {
		return localReadTimeoutSeconds;
	}

	public String getLocalPath() {
		return PathUtils.ensureTrailingSlash(localUrl.encodedPath());
	}

	public String getRemoteOriginPath() {
		return PathUtils.ensureTrailingSlash(remoteOriginUrl.encodedPath());
	}

	public String getRemoteCdnPath() {
		return PathUtils.ensureTrailingSlash(remoteCdnUrl.encodedPath());
	}
}
