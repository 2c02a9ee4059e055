/*
 * BasicDialog is a dialog context that applies the app's dialog theme when it is initialised with
 * a context. It resolves the theme from the app theme's dialog attribute, records it as the style
 * id, and then hands off to the base init.
 */
package com.valsavio.android.lobby.dialogs;

import android.content.Context;
import android.content.res.TypedArray;

import com.valsavio.android.lobby.R;

public class BasicDialog extends DialogContext {
    public BasicDialog(String title) {
        super(title);
    }

    public BasicDialog(String title, String message) {
        super(title, message);
    }

    public BasicDialog(String title, String message, boolean cancelable) {
        super(title, message, cancelable);
    }

    @Override
    public void init(Context context) {
        // With a null context no style is set, so getStyleId stays absent.
        if (context != null) {
            // Get theme from theme attr
            int[] attr = new int[]{R.attr.dialogTheme};
            TypedArray typedArray = context.obtainStyledAttributes(R.style.AppTheme, attr);
            // If the attribute is not defined, getResourceId returns the default 0, and 0 is still
            // stored as the style id.
            int dlgTheme = typedArray.getResourceId(0, 0);
            typedArray.recycle();

            setStyleId(dlgTheme);
        }

        super.init(context);
    }
}
