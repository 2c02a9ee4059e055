package com.valsavio.android.banners.actions;

public class WebPageAction implements IBannerAction {
    private String mUrl;

    public WebPageAction(String url) {
        mUrl = url;
    }

    @Override
    public String getUri() {
        // The target address travels as the url query parameter of this route.
        return "/launchWebPage?url=" + mUrl;
    }

    public String getUrl() {
        return mUrl;
    }
}
