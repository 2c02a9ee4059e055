/*
 * Base presenter for activity views. Attaching a view runs init, detaching runs dispose, and close
 * requests reach the view only while one is attached.
 */
package com.valsavio.android.mvp;

import com.valsavio.android.IDisposable;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

public abstract class ActivityPresenter<V extends ActivityView> extends MvpBasePresenter<V> implements IDisposable {
    @Override
    public void attachView(V view) {
        super.attachView(view);
        init();
    }

    @Override
    public void detachView(boolean retainInstance) {
        // dispose runs before super.detachView, so subclasses can still reach the view while they
        // clean up.
        dispose();
        super.detachView(retainInstance);
    }

    protected abstract void init();

    public void close() {
        // With no attached view the call does nothing.
        if (isViewAttached()) {
            getView().close();
        }
    }

    public void closeAndExit() {
        if (isViewAttached()) {
            getView().closeAndExit();
        }
    }
}
