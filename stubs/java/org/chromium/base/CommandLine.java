/*
 * Stand-in for Chromium's CommandLine inside Crosswalk (a web renderer served by no registry):
 * the renderer's process-wide switch list. The stand-in renderer reads no switches; the list is
 * kept as given. Only the members this project calls.
 */
package org.chromium.base;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommandLine {
    private static CommandLine sInstance;

    private final Map<String, String> mSwitches = new LinkedHashMap<>();

    public static synchronized boolean isInitialized() {
        return sInstance != null;
    }

    /** args[0] names the program; the others are "--name" or "--name=value". */
    public static synchronized void init(String[] args) {
        sInstance = new CommandLine();
        for (int i = 1; i < args.length; i++) {
            String arg = args[i];
            int equals = arg.indexOf('=');
            if (equals == -1) {
                sInstance.appendSwitch(arg);
            } else {
                sInstance.appendSwitchWithValue(arg.substring(0, equals), arg.substring(equals + 1));
            }
        }
    }

    public static synchronized CommandLine getInstance() {
        if (sInstance == null) {
            init(new String[] {""});
        }
        return sInstance;
    }

    private static String name(String switchString) {
        return switchString.startsWith("--") ? switchString.substring(2) : switchString;
    }

    public synchronized boolean hasSwitch(String switchString) {
        return mSwitches.containsKey(name(switchString));
    }

    public synchronized void appendSwitch(String switchString) {
        appendSwitchWithValue(switchString, null);
    }

    public synchronized void appendSwitchWithValue(String switchString, String value) {
        mSwitches.put(name(switchString), value);
    }
}
