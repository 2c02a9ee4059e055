/*
 * Disposable contract for reading the text and visibility of scene2d actors, taking an
 * AutomationHookListener through setListener, and dropping listeners with clearListeners.
 */
package com.valsavio.android.gdx.automation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.valsavio.android.IDisposable;

public interface AutomationHookService extends IDisposable
{
    public String getText(Actor actor);
    public boolean isVisible(Actor actor);
    public void setListener(AutomationHookListener listener);
    public void clearListeners();
}
