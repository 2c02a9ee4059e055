/*
 * Builds the set of web view targets, one per WebViewType, from the "Web" section of a Typesafe
 * Config and answers lookups against it. injectSettings picks a parser by the derived schema
 * version: 10 or above reads an object keyed by type value, 5 up to 10 reads an object with global
 * options plus a "urls" list, and anything lower reads the section as a plain list. Each new
 * target starts from its own copy of mDefaultOptions, then has the global options and its own
 * options merged in, in that order. mGlobalOptions is shared state for one injection, and targets
 * are kept across injections.
 */
package com.valsavio.android.settings;

import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;
import com.valsavio.android.web.UnsupportedWebViewException;
import com.valsavio.android.web.WebViewOptionSet;
import com.valsavio.android.web.WebViewType;
import com.typesafe.config.Config;
import com.typesafe.config.ConfigException;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebViewSettings implements IInjectSettings, IWebViewSettings {

  public static final String PARAMETER_BTAGS_KEY = "bannerTags";
  public static final String PARAMETER_DEFAULT_PARAMETERS_KEY = "defaults";
  public static final String PARAMETER_ENCRYPTED_PASSWORD_KEY = "encryptedPassword";
  public static final String PARAMETER_PASSWORD_KEY = "password";
  public static final String PARAMETER_SECURE_KEY = "secure";
  public static final String PARAMETER_USERNAME_KEY = "username";
  public static final String URLS_KEY = "urls";
  public static final String URL_ADDRESS_KEY = "value";
  public static final String URL_ID_KEY = "id";
  public static final String URL_POST_KEY = "post";
  public static final String WEB_SECTION = "Web";
  private static final Logger LOG = LoggerFactory.getLogger(WebViewSettings.class);
  /**
   * Insertion order is kept, so getUrls and toString list targets in the order their types were
   * first added; putting an existing type again replaces the target but keeps its place.
   */
  private LinkedHashMap<WebViewType, WebViewTarget> mUrls = new LinkedHashMap<>();
  private WebViewOptionSet mDefaultOptions = new WebViewOptionSet();
  private WebViewOptionSet mGlobalOptions = new WebViewOptionSet();

  /**
   * Default parameters and username are included by default; banner tags and both password forms
   * are excluded, while post and secure are left unset.
   */
  public WebViewSettings() {

    mDefaultOptions.setIncludeDefaultParameters(WebViewOptionSet.OPTION_TRUE);
    mDefaultOptions.setIncludeBannerTags(WebViewOptionSet.OPTION_FALSE);
    mDefaultOptions.setIncludeUsername(WebViewOptionSet.OPTION_TRUE);
    mDefaultOptions.setIncludePassword(WebViewOptionSet.OPTION_FALSE);
    mDefaultOptions.setIncludeEncryptedPassword(WebViewOptionSet.OPTION_FALSE);
  }

  private void parseFormatV10(Config config) {

    mGlobalOptions = parseOptions(config);

    // Targets already held, from addUrl or an earlier injection, get the new global options merged
    // in before any urls are read.
    if (mUrls.size() > 0) {
      for (WebViewTarget target : mUrls.values()) {
        updateUrl(target, mGlobalOptions);
      }
    }

    if (config.hasPath(URLS_KEY)) parseUrlsV10(config.getConfig(URLS_KEY));
  }

  private void parseFormatV5(@Nonnull Config config) {

    mGlobalOptions = parseOptions(config);

    if (mUrls.size() > 0) {
      for (WebViewTarget target : mUrls.values()) {
        updateUrl(target, mGlobalOptions);
      }
    }

    if (config.hasPath(URLS_KEY)) parseUrlsV1(config.getConfigList(URLS_KEY));
  }

  /**
   * Each option is read from its own key, so one object can serve as either the section-wide
   * options or a single url's options.
   */
  private WebViewOptionSet parseOptions(Config config) {

    WebViewOptionSet options = new WebViewOptionSet();

    options.setUsePost(ConfigUtil.getOptionalBoolean(config, URL_POST_KEY));
    options.setIncludeDefaultParameters(ConfigUtil.getOptionalBoolean(config, PARAMETER_DEFAULT_PARAMETERS_KEY));
    options.setIncludeBannerTags(ConfigUtil.getOptionalBoolean(config, PARAMETER_BTAGS_KEY));
    options.setIncludeUsername(ConfigUtil.getOptionalBoolean(config, PARAMETER_USERNAME_KEY));
    options.setIncludePassword(ConfigUtil.getOptionalBoolean(config, PARAMETER_PASSWORD_KEY));
    options.setIncludeEncryptedPassword(ConfigUtil.getOptionalBoolean(config, PARAMETER_ENCRYPTED_PASSWORD_KEY));
    options.setUseSecure(ConfigUtil.getOptionalBoolean(config, PARAMETER_SECURE_KEY));

    return options;
  }

  private void parseUrl(WebViewType id, Config config) {

    // An existing type is updated in place: its address changes only when a non-empty one is
    // given, and options are merged on top of what it already has.
    boolean updatingDetails = mUrls.containsKey(id);

    String address = ConfigUtil.getOptionalString(config, URL_ADDRESS_KEY).orNull();
    WebViewTarget target;

    if (updatingDetails) {

      target = mUrls.get(id);
      if (StringUtils.hasValue(address)) target.setAddress(address);

    } else {

      // A new type needs an address; without one the entry is skipped entirely and no options are
      // recorded for it.
      if (StringUtils.isNullOrEmpty(address)) {

        LOG.warn("Skipping url with empty address. {}", id);
        return;
      }

      target = new WebViewTarget(id, address);
      // setOptions builds a new option set, so the merges below change the target's options and
      // not mDefaultOptions.
      target.setOptions(mDefaultOptions);
    }

    updateUrl(target, mGlobalOptions);
    updateUrl(target, parseOptions(config));
    addUrl(target);
  }

  private void parseUrl(Config config) {

    // getString throws if the entry has no id key, which aborts the rest of the list.
    String idText = config.getString(URL_ID_KEY);
    WebViewType id = WebViewType.parse(idText);

    if (id == null) {
      LOG.warn("Skipping unsupported WebView type. {}", idText);
    } else {
      parseUrl(id, config);
    }
  }

  private void parseUrlsV1(List<? extends Config> configList) {

    if (configList.size() == 0) return;

    for (Config element : configList) {
      parseUrl(element);
    }
  }

  private void parseUrlsV10(Config config) {

    // Keys are matched in enum order against each type's value; keys that match no type are
    // ignored.
    WebViewType[] identifiers = WebViewType.values();
    for (WebViewType id : identifiers) {
      String idText = id.getValue();
      if (config.hasPath(idText)) parseUrl(id, config.getConfig(idText));
    }
  }

  private void updateUrl(WebViewTarget url, WebViewOptionSet settings) {

    url.getOptions().merge(settings);
  }

  public void addUrl(@Nonnull WebViewTarget webViewDetails) {

    Guard.againstNull(webViewDetails, "webViewDetails");
    mUrls.put(webViewDetails.getId(), webViewDetails);
  }

  public WebViewOptionSet getDefaultOptions() {
    return mDefaultOptions;
  }

  @Override
  public WebViewTarget getUrl(@Nonnull WebViewType id) throws UnsupportedWebViewException {

    Guard.againstNull(id, "id");

    WebViewTarget details = mUrls.get(id);
    if (details == null) throw new UnsupportedWebViewException(id);

    return details;
  }

  @Override
  public List<WebViewTarget> getUrls() {

    // A new list is returned, so callers changing it do not change the held targets.
    return new LinkedList<>(mUrls.values());
  }

  @Override
  public boolean hasUrl(@Nonnull WebViewType id) {

    Guard.againstNull(id, "id");
    return mUrls.get(id) != null;
  }

  @Override
  public void injectSettings(@Nonnull Config config) {

    // Global options are reset on each injection, but mUrls is not cleared, so repeated injections
    // update and add to existing targets.
    mGlobalOptions = new WebViewOptionSet();

    if (config.hasPath(WEB_SECTION)) {
      // For example a derived version of 8 takes the V5 branch, and 10.5 takes the V10 branch.
      float version = CasinoSettings.deriveSchemaVersion(config, 8f);
      if (version >= 10) {
        parseFormatV10(config.getConfig(WEB_SECTION));
      } else if (version >= 5) {
        try {
          parseFormatV5(config.getConfig(WEB_SECTION));
        } catch (ConfigException.WrongType ex) {
          parseUrlsV1(config.getConfigList(WEB_SECTION));
        }
      } else {
        parseUrlsV1(config.getConfigList(WEB_SECTION));
      }
    }
  }

  void setDefaultOptions(WebViewOptionSet value) {
    mDefaultOptions = value;
  }

  @Override
  public String toString() {
    return String.format("WebViewSettings{ids=[%s]}", StringUtils.join(", ", mUrls.keySet()));
  }

}
