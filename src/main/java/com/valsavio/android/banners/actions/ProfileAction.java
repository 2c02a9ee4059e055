package com.valsavio.android.banners.actions;

/**
 * An action that will navigate the user to the personal information page.
 */
public class ProfileAction implements IBannerAction {
    @Override
    public String getUri() {
        // Fixed route path with no parameters, unlike the game and web actions.
        return "/profile";
    }
}
