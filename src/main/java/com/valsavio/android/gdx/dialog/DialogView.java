/*
 * Contract for showing a dialog with a title, content and any number of buttons, hiding it again,
 * and disposing of it.
 */
package com.valsavio.android.gdx.dialog;

import com.valsavio.android.IDisposable;

public interface DialogView extends IDisposable
{
    public void hide();
    public void show(String title, String content, DialogButton... buttons);
}
