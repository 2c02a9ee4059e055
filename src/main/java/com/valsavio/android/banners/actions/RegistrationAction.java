package com.valsavio.android.banners.actions;

/**
 * An action that will navigate the user to the registration page.
 */
public class RegistrationAction implements IBannerAction {
    @Override
    public String getUri() {
        // Fixed route path with no parameters, unlike the game and web actions.
        return "/registration";
    }
}
