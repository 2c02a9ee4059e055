package com.valsavio.android.games;

import android.app.Activity;

import com.valsavio.android.raptor.ModuleIdentifier;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The lobby's side of a game launch for tests: the app's lobby bridge (TemplateLobbyBridge) comes
 * with the lobby screens, so this factory's bridges record what a game asks of the lobby.
 */
public final class LobbyRecorder implements ILobbyBridgeFactory {
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public IAndroidLobbyBridge build(Activity activity, ModuleIdentifier identifier) {
        calls.add("build " + identifier.getModuleId() + "/" + identifier.getClientId());
        return (IAndroidLobbyBridge) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IAndroidLobbyBridge.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getLifeCycleCallback")) {
                        return NullGameActivityLifeCycleCallback.INSTANCE;
                    }
                    if (!method.getName().equals("dispose")) {
                        calls.add(method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
                    }
                    return null;
                });
    }
}
