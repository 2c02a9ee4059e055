/*
 * Shows and hides one CustomDialog at a time by posting the work to a Handler made on the
 * constructing thread. show builds a DialogTheme from the title and content. On the handler thread
 * it then creates the dialog, adds one button per DialogButton and shows it without a cancel
 * option. A click runs the button's Runnable, dismisses the dialog and clears mActive. While
 * mActive is set, further show calls are ignored.
 */
package com.valsavio.android.gdx.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;

public class AndroidDialogView implements DialogView
{
    private CustomDialog mCustomDialog;
    private Context mContext;
    private boolean mActive = false;
    private Handler uiThread;

    public AndroidDialogView(Context context)
    {
        mContext = context;
        // The no-argument Handler binds to the current thread's Looper, so this object has to be
        // constructed on a thread that has one, normally the UI thread.
        uiThread = new Handler();
    }

    @Override
    public void dispose()
    {
        mContext = null;
        uiThread = null;
        mCustomDialog = null;
    }

    @Override
    public void hide()
    {
        if (mActive)
        {
            mActive = false;
            // Queued behind any pending show() runnable, so the dialog exists when this runs.
            uiThread.post(new Runnable() {
                @Override
                public void run()
                {
                    mCustomDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void show(final String title, final String content, final DialogButton... buttons)
    {
        if (!mActive)
        {
            final DialogTheme theme = new DialogTheme();
            theme.title = title;
            theme.content = content;
            // Set before posting rather than inside the runnable, so a second show() made before
            // the post runs is already rejected.
            mActive = true;
            uiThread.post(new Runnable() {
                @Override
                public void run()
                {
                    final CustomDialog dialog = new CustomDialog(mContext, theme);
                    mCustomDialog = dialog;
                    for (final DialogButton button : buttons)
                    {
                        dialog.addButton(button.getText(), button.isHighlighted())
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        button.getRunnable().run();
                                        dialog.dismiss();
                                        mActive = false;
                                    }
                                });
                    }
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            });
        }
    }
}
