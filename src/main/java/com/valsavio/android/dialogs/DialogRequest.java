/*
 * Holds what a dialog should show (title, message, button label keys, cancelability, and optional
 * layout and style ids), plus hook methods a subclass can override. DialogService calls init
 * before building, beforeCreate just before the AlertDialog is created, and afterCreate right
 * after, handing both hooks the same builder.
 */
package com.valsavio.android.dialogs;

import android.content.Context;

import com.valsavio.android.util.StringUtils;
import com.google.common.base.Optional;

public class DialogRequest
{
    protected Optional<String> mTitle;
    protected Optional<String> mMessage;
    protected String mPositiveButtonText;
    protected String mNegativeButtonText;
    protected boolean mCancelable;

    private Optional<Integer> mLayoutId;
    private Optional<Integer> mStyleId;

    public DialogRequest(String message)
    {
        this("", message);
    }

    public DialogRequest(String title, String message)
    {
        // These defaults are translation keys, resolved through the translation map when
        // DialogService sets the buttons.
        mPositiveButtonText = "ok_btn";
        mNegativeButtonText = "cancel_btn";
        mCancelable = false;
        // Title and message are absent whenever StringUtils.hasValue rejects the input, and the
        // builder then skips setting them.
        mTitle = StringUtils.hasValue(title) ? Optional.of(title) : Optional.<String>absent();
        mMessage = StringUtils.hasValue(message) ? Optional.of(message) : Optional.<String>absent();
        mLayoutId = Optional.absent();
        mStyleId = Optional.absent();
    }

    public DialogRequest(String title, String message, boolean isCancelable)
    {
        this(title, message);
        mCancelable = isCancelable;
    }

    public void afterCreate(IDialogBuilder builder)
    {
    }

    public void beforeCreate(IDialogBuilder builder)
    {
    }

    public Optional<Integer> getLayoutId()
    {
        return mLayoutId;
    }

    public Optional<String> getMessage()
    {
        return mMessage;
    }

    public Optional<String> getNegativeButtonText()
    {
        // This is checked at read time, not in the constructor. A subclass that reassigns the
        // protected field in init still decides whether the button appears, because init runs
        // before the buttons are set.
        return StringUtils.hasValue(mNegativeButtonText) ? Optional.of(mNegativeButtonText) : Optional.<String>absent();
    }

    public Optional<String> getPositiveButtonText()
    {
        return StringUtils.hasValue(mPositiveButtonText) ? Optional.of(mPositiveButtonText) : Optional.<String>absent();
    }

    public Optional<Integer> getStyleId()
    {
        return mStyleId;
    }

    public Optional<String> getTitle()
    {
        return mTitle;
    }

    public void init(Context context)
    {
    }

    public boolean isCancelable()
    {
        return mCancelable;
    }

    public void setLayoutId(int layoutId)
    {
        mLayoutId = Optional.of(layoutId);
    }

    public void setStyleId(int styleId)
    {
        mStyleId = Optional.of(styleId);
    }
}
