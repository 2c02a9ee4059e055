package com.valsavio.android.banners.actions;

/**
 * An action that will navigate the user to the deposit page.
 */
public class BankingAction implements IBannerAction {
    @Override
    public String getUri() {
        // A fixed in-app route path, not a full web address.
        return "/banking/deposit";
    }
}
