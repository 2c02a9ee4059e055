/*
 * Banner actions supply, through getUri, the route string a banner leads to.
 */
package com.valsavio.android.banners.actions;

public interface IBannerAction {
    String getUri();
}
