/*
 * Creates an Android lobby bridge tied to one activity and one game module identifier.
 */
package com.valsavio.android.games;

import android.app.Activity;

import com.valsavio.android.raptor.ModuleIdentifier;

public interface ILobbyBridgeFactory {

    IAndroidLobbyBridge build(Activity activity, ModuleIdentifier identifier);
}
