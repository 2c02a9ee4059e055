/*
 * Lets an object hand out the AutomationHookService through which automation code reads its
 * actors.
 */
package com.valsavio.android.gdx.automation;

public interface Automatable
{
  public AutomationHookService getAutomationHookService();
}
