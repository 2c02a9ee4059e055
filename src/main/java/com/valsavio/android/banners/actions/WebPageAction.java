package com.valsavio.android.banners.actions;

import com.valsavio.android.routing.URIUtils;

public class WebPageAction implements IBannerAction {
    private String mUrl;

    public WebPageAction(String url) {
        mUrl = url;
    }

    @Override
    public String getUri() {
        // The target address travels, URL-encoded, as the url query parameter of this route.
        return "/launchWebPage?url=" + URIUtils.encode(mUrl);
    }

    public String getUrl() {
        return mUrl;
    }
}
