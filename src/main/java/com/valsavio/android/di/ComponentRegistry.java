/*
 * Stores DI component objects per Activity and hands them back by interface type. setComponent
 * files a component under each interface its class implements, each key prefixed with a scope
 * string taken from the Activity behind the given Context. getComponent looks a component up by
 * interface and scope, and cleanScope drops every component in that scope. All state lives in
 * static maps, so every caller in the process shares it, with no locking.
 */
package com.valsavio.android.di;

import android.app.Activity;
import android.content.Context;
import android.view.ContextThemeWrapper;

import com.valsavio.android.IDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registry of DI components.
 */
public class ComponentRegistry {

    private static final Logger LOG = LoggerFactory.getLogger(ComponentRegistry.class.getSimpleName());
    /**
     * Each "scope:interface" key maps to its holder; one holder can sit under several keys.
     */
    private static final LinkedHashMap<String, RegisteredComponent> sComponentsMap = new LinkedHashMap<>();
    private static final LinkedHashMap<String, List<RegisteredComponent>> sScopeComponentsMap = new LinkedHashMap<>();

    private ComponentRegistry() {
    }

    public static void cleanScope(Context context) {
        String scope = getScope(context);
        List<RegisteredComponent> registeredComponents = getScopedComponents(scope);
        for (RegisteredComponent registeredComponent : registeredComponents) {
            // Iterates over a copy because dispose, on the first key, clears and nulls the
            // holder's key list. The remaining keys in the copy are still removed from the map,
            // and the repeated dispose calls do nothing.
            for (String key : new ArrayList<>(registeredComponent.getKeys())) {
                sComponentsMap.remove(key);
                registeredComponent.dispose();
            }
        }
        // Also drops the empty list that getScopedComponents may have just created for an unknown
        // scope.
        sScopeComponentsMap.remove(scope);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getComponent(Class<T> clazz, Context context) {
        final String key = getKey(getScope(context), clazz);
        if (!sComponentsMap.containsKey(key)) {
            LOG.error(String.format(
                    "Cannot find DI component [%s] in context [%s]",
                    clazz.getSimpleName(),
                    context.getClass().getSimpleName()));
            // A missing component is logged and returned as null.
            return null;
        } else {
            return (T) sComponentsMap.get(key).getComponent();
        }
    }

    /**
     * Builds "scope:canonical name". A null scope appends as "null", so every context without an
     * Activity shares one scope.
     */
    private static String getKey(String scope, Class clazz) {
        StringBuilder builder = new StringBuilder();
        builder.append(scope);
        builder.append(":");
        builder.append(clazz.getCanonicalName());
        return builder.toString();
    }

    private static String getScope(Context context) {
        // Activity is itself a ContextThemeWrapper, so it must be tested first; otherwise it would
        // be unwrapped to its base context and lose its scope.
        if (context instanceof Activity) {
            return context.toString();
        } else if (context instanceof ContextThemeWrapper) {
            // Wrappers are unwrapped recursively until an Activity or some other context is
            // reached.
            return getScope(((ContextThemeWrapper) context).getBaseContext());
        } else if (context instanceof android.support.v7.view.ContextThemeWrapper) {
            return getScope(((android.support.v7.view.ContextThemeWrapper) context).getBaseContext());
        } else {
            return null;
        }
    }

    private static List<RegisteredComponent> getScopedComponents(String scope) {
        if (!sScopeComponentsMap.containsKey(scope)) {
            sScopeComponentsMap.put(scope, new ArrayList<RegisteredComponent>());
        }
        return sScopeComponentsMap.get(scope);
    }

    public static <T> T setComponent(T component, Context context) {
        String scope = getScope(context);
        // Reuses a holder already registered under the component's own class key; otherwise a new
        // holder registers its interface keys.
        RegisteredComponent rc = RegisteredComponent.obtain(scope, component);
        for (String key : rc.getKeys()) {
            sComponentsMap.put(key, rc);
        }
        // Adding the holder to the scope list is what lets cleanScope release it later.
        getScopedComponents(scope).add(rc);
        return component;
    }

    /**
     * Holds a component together with all keys it is registered under (one per implemented
     * interface), so that they can all be released at the same time.
     */
    private static class RegisteredComponent implements IDisposable {
        private static HashMap<String, RegisteredComponent> registry = new HashMap<>();
        private List<String> keys = new LinkedList<>();
        private Object component;

        private RegisteredComponent(String scope, Object component) {
            this.component = component;
            // getInterfaces lists only the interfaces the class declares directly, not those of
            // its superclasses, so the component is found only through those interfaces and their
            // superinterfaces.
            Class[] interfaces = component.getClass().getInterfaces();
            registerAll(scope, interfaces);
        }

        public static RegisteredComponent obtain(String scope, Object component) {
            String key = getKey(scope, component.getClass());
            if (registry.containsKey(key)) {
                return registry.get(key);
            } else {
                return new RegisteredComponent(scope, component);
            }
        }

        private void register(String scope, Class clazz) {
            String key = getKey(scope, clazz);
            keys.add(key);
            registry.put(key, this);
        }

        private void registerAll(String scope, Class<?>[] interfaces) {
            if (interfaces == null || interfaces.length == 0) {
                return;
            }
            // Recursion adds each superinterface too. An interface reached by two paths is listed
            // twice, which the removals tolerate.
            for (Class<?> clazz : interfaces) {
                register(scope, clazz);
                registerAll(scope, clazz.getInterfaces());
            }
        }

        public Object getComponent() {
            return component;
        }

        public List<String> getKeys() {
            return keys;
        }

        @Override
        public void dispose() {
            // keys is null after the first dispose, so later calls do nothing.
            if (keys != null) {
                for (String key : keys) {
                    registry.remove(key);
                }
                keys.clear();
                keys = null;
                component = null;
            }
        }
    }

}
