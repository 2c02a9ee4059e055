/*
 * DialogContext holds the settings a dialog is built from: title, message, button text keys,
 * cancelability, and optional layout and style ids. The beforeCreate, afterCreate and init methods
 * are empty hooks that subclasses override to adjust an IDialogBuilder or read a Context. Blank
 * title and message values are stored as absent Optionals. Button texts are kept as raw strings
 * and turned into Optionals only when read, so a subclass can overwrite them in its constructor.
 */
package com.valsavio.android.lobby.dialogs;

import android.content.Context;

import com.valsavio.android.util.StringUtils;
import com.google.common.base.Optional;

public class DialogContext {
    /**
     * Default button text keys; subclasses replace them by assigning these fields directly.
     */
    protected String mPositiveButtonText = "ok_btn";
    protected String mNegativeButtonText = "cancel_btn";
    protected boolean mCancelable = false;
    protected Optional<String> mTitle;
    protected Optional<String> mMessage;
    private Optional<Integer> mLayoutId;
    private Optional<Integer> mStyleId;
    private IDialogBuilder mBuilder;

    public DialogContext(String title) {
        this(title, "");
    }

    /**
     * A title or message that StringUtils.hasValue rejects is stored as absent rather than as an
     * empty string. Layout and style ids start absent until their setters are called.
     */
    public DialogContext(String title, String message) {
        mTitle = StringUtils.hasValue(title) ? Optional.of(title) : Optional.<String>absent();
        mMessage = StringUtils.hasValue(message) ? Optional.of(message) : Optional.<String>absent();
        mLayoutId = Optional.absent();
        mStyleId = Optional.absent();
    }

    public DialogContext(String title, String message, boolean cancelable) {
        this(title, message);
        mCancelable = cancelable;
    }

    /**
     * Hook called with the builder after the dialog is created; empty here.
     */
    public void afterCreate(IDialogBuilder builder) {
    }

    /**
     * Hook called with the builder before the dialog is created; empty here.
     */
    public void beforeCreate(IDialogBuilder builder) {
    }

    public IDialogBuilder getBuilder() {
        return mBuilder;
    }

    public Optional<Integer> getLayoutId() {
        return mLayoutId;
    }

    public Optional<String> getMessage() {
        return mMessage;
    }

    /**
     * The Optional is rebuilt on every call, so setting the text to "" later makes this return
     * absent and the button is left out.
     */
    public Optional<String> getNegativeButtonText() {
        return StringUtils.hasValue(mNegativeButtonText) ? Optional.of(mNegativeButtonText) : Optional.<String>absent();
    }

    public Optional<String> getPositiveButtonText() {
        return StringUtils.hasValue(mPositiveButtonText) ? Optional.of(mPositiveButtonText) : Optional.<String>absent();
    }

    public Optional<Integer> getStyleId() {
        return mStyleId;
    }

    public Optional<String> getTitle() {
        return mTitle;
    }

    /**
     * Hook that lets subclasses read a Context, such as a theme or resources; empty here.
     */
    public void init(Context context) {
    }

    public boolean isCancelable() {
        return mCancelable;
    }

    public void setBuilder(IDialogBuilder builder) {
        mBuilder = builder;
    }

    public void setLayoutId(int layoutId) {
        mLayoutId = Optional.of(layoutId);
    }

    public void setNegativeButtonText(String text) {
        mNegativeButtonText = text;
    }

    public void setPositiveButtonText(String text) {
        mPositiveButtonText = text;
    }

    public void setStyleId(int styleId) {
        mStyleId = Optional.of(styleId);
    }
}
