/*
 * Builds the argument list for Crosswalk's Chromium command line: a program name, the fixed
 * XWalkFlags set, model-specific flags and any flags added later. getCommandLine either
 * initialises the global CommandLine from this list or, if that already exists, merges the flags
 * in without overwriting switches already set.
 */
package com.valsavio.mobileweb.xwalk;

import java.util.ArrayList;
import java.util.Arrays;

import org.chromium.base.CommandLine;

public class XWalkCommandLine {
  private final static String FLAG_SHOW_FPS_COUNTER = "--show-fps-counter";
  private final static String FLAG_DISABLE_ACCELERATED_2D_CANVAS = "--disable-accelerated-2d-canvas";

  private ArrayList<String> flags = new ArrayList<String>();
  private CommandLine commandLine = null;
	
  public XWalkCommandLine(DeviceProfile currentDevice) {
	// The command line is made up of a command and some flags
	flags.add("xwalk");
	flags.addAll(Arrays.asList(XWalkFlags.FLAGS));
	applyModelFlags(currentDevice);
  }

  private void applyModelFlags(DeviceProfile currentDevice) {
	// True when the running device's model string contains "N710".
	if (currentDevice.matcher(DeviceModels.N710).matches(DeviceProperty.MODEL)) {
	  flags.add(FLAG_DISABLE_ACCELERATED_2D_CANVAS);
	} 
  }

  public void addFlag(String flag) {
	flags.add(flag);
  }

  public String[] getArgs() {
	String[] result = new String[flags.size()];
	return flags.toArray(result); 
  }
  
  public CommandLine getCommandLine() {
	if (!CommandLine.isInitialized()) {
	  CommandLine.init(getArgs());
	  commandLine = CommandLine.getInstance();
	} else {
	  commandLine = CommandLine.getInstance();
			
	  if (!flags.isEmpty()) {
		// Flags added through addFlag after the first call are merged in on the next call.
		for (String flag : flags.subList(1, flags.size())) {
		  // Splits at the first '=' only, so "--prerender=auto" becomes switch "--prerender" with
		  // value "auto".
		  int posEq = flag.indexOf('=');
				
		  if (posEq == -1) {
			CommandLineSwitches.appendSwitch(commandLine, flag);
		  } else {
			String value = flag.substring(posEq + 1);
			String switchName = flag.substring(0, posEq);
			CommandLineSwitches.appendSwitchWithValue(commandLine, switchName, value);
		  }
		}
	  }
	}
		
	return commandLine;
  }
}
