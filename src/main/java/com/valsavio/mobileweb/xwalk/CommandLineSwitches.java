/*
 * Adds switches to a Chromium CommandLine only when that switch name is not already present, and
 * logs each addition at trace level. The int and File variants turn the value into text, as
 * decimal digits or an absolute path, and then go through appendSwitchWithValue's same check.
 */
package com.valsavio.mobileweb.xwalk;

import java.io.File;

import org.chromium.base.CommandLine;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CommandLineSwitches {
	private static final Logger LOG = LoggerFactory.getLogger(CommandLineSwitches.class);
	
	private CommandLineSwitches() {}
	
	public static void appendSwitch(CommandLine cl, String name) {
		if (!cl.hasSwitch(name)) {
			LOG.trace("CommandLine.appendSwitch {}", name);
			cl.appendSwitch(name);
		}
	}
	
	public static void appendSwitchWithIntValue(CommandLine cl, String name, int value) {
		appendSwitchWithValue(cl, name, Integer.toString(value));
	}
	
	public static void appendSwitchWithFileValue(CommandLine cl, String name, File value) {
		appendSwitchWithValue(cl, name, value.getAbsolutePath());
	}
	
	public static void appendSwitchWithValue(CommandLine cl, String name, String value) {
		// A switch already on the command line keeps its old value, even if a different one is
		// passed.
		if (!cl.hasSwitch(name)) {
			LOG.trace("CommandLine.appendSwitchWithValue {} = {}", name, value);
			cl.appendSwitchWithValue(name, value);
		}
	}
}
