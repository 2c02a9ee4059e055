/*
 * Contract the licensing presenter uses to fill or hide its footer.
 */
package com.valsavio.android.lobby.licensing;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface LicensingView extends MvpView {
    void updateView(String licensingCountry, String licensingNumber);

    void hide();
}
