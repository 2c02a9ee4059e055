/*
 * Gives any MvpView presenter the ActivityPresenter lifecycle: init runs after the view is
 * attached, and dispose runs before it is detached.
 */
package com.valsavio.android.mvp;

import com.valsavio.android.IDisposable;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;

public abstract class LayoutPresenter<V extends MvpView> extends MvpBasePresenter<V> implements IDisposable {
    @Override
    public void attachView(V view) {
        super.attachView(view);
        init();
    }

    @Override
    public void detachView(boolean retainInstance) {
        dispose();
        super.detachView(retainInstance);
    }

    protected abstract void init();
}
