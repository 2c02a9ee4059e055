/*
 * Adds the two close operations that ActivityPresenter forwards to the view.
 */
package com.valsavio.android.mvp;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface ActivityView extends MvpView {
    void close();
    void closeAndExit();
}
