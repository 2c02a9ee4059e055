/*
 * Holds one web view type's address together with its own option set. The constructor and
 * setAddress both reject a null or empty address. setOptions stores a new set built from its
 * argument, while getOptions returns the held set itself, which WebViewSettings merges further
 * options into in place.
 */
package com.valsavio.android.settings;

import com.valsavio.android.util.Guard;
import com.valsavio.android.web.WebViewOptionSet;
import com.valsavio.android.web.WebViewType;

import javax.annotation.Nonnull;

public class WebViewTarget {

  private String mAddress;
  private WebViewOptionSet mOptions = new WebViewOptionSet();
  private WebViewType mId;

  public WebViewTarget(@Nonnull WebViewType id, String address) {

    mId = Guard.againstNull(id, "id");
    setAddress(address);
  }

  public String getAddress() {
    return mAddress;
  }

  public WebViewType getId() {
    return mId;
  }

  public WebViewOptionSet getOptions() {
    return mOptions;
  }

  public void setAddress(@Nonnull String value) {
    Guard.againstNullOrEmpty(value, "address");
    mAddress = value;
  }

  public void setOptions(@Nonnull WebViewOptionSet value) {
    mOptions = new WebViewOptionSet(Guard.againstNull(value, "value"));
  }

  @Override
  public String toString() {
    return String.format("WebViewDetails{Id=%s, %s}", mId, mAddress);
  }
}
