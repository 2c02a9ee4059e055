/*
 * Immutable description of one dialog button: its label, the Runnable run when it is clicked, and
 * whether it is drawn as the highlighted (positive) button.
 */
package com.valsavio.android.gdx.dialog;

public class DialogButton
{
    private String mText;
    private Runnable mRunnable;
    private boolean mHighlighted;

    public DialogButton(String text, Runnable runnable, boolean highlighted)
    {
        mText = text;
        mRunnable = runnable;
        mHighlighted = highlighted;
    }

    public Runnable getRunnable()
    {
        return mRunnable;
    }

    public String getText()
    {
        return mText;
    }

    public boolean isHighlighted()
    {
        return mHighlighted;
    }
}
