/*
 * Empty module; StartupActivity passes a new instance to plus().
 */
package com.valsavio.android.lobby.startup;

public class StartupModule {
}
