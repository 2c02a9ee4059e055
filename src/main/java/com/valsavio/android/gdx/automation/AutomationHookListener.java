/*
 * Callback that takes one untyped event object; AutomationHookService accepts it through
 * setListener.
 */
package com.valsavio.android.gdx.automation;

public interface AutomationHookListener
{
  void eventReceived( Object event );
}
