/*
 * A libGDX application listener that also hands out its automation hook service.
 */
package com.valsavio.android.gdx;

import com.badlogic.gdx.ApplicationListener;
import com.valsavio.android.gdx.automation.AutomationHookService;

public interface CasinoGame extends ApplicationListener {
    AutomationHookService getAutomationHookService();
}
