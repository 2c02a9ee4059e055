/*
 * Holds a device's model string and builds matchers that compare it with another profile's model.
 * DeviceMatcher is a non-static inner class, so it reads the model of the profile that created it
 * as well as the model of the profile passed in. XWalkCommandLine uses this to test the running
 * device against DeviceModels.N710.
 */
package com.valsavio.mobileweb.xwalk;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeviceProfile {
	private static final Logger LOG = LoggerFactory.getLogger(DeviceProfile.class.getSimpleName());
	private String model;   /* Field to check on the device profile */
	
	public class DeviceMatcher{
		private DeviceProfile profile;
		
		public DeviceMatcher(DeviceProfile profile) {
			this.profile = profile;
		}
		
		public boolean matches(DeviceProperty property) {
			boolean result;
			
			switch(property) {
			case MODEL:
				// True when the creating profile's model contains the passed profile's model as a
				// substring. For example, a model "XN710B" matches N710. The model is read at call
				// time, so a later setModel changes the outcome.
				result = model.contains(profile.getModel());
				break;
			default:
				LOG.debug("Trying to match parameter that is not supported by the matcher.");
				result = false;
			}
			
			return result;
		}
	}
	
	public DeviceProfile(String model) {
		this.model = model;
	}
	
	public DeviceMatcher matcher(DeviceProfile profile) {
		return new DeviceMatcher(profile);
	}
	
	public String getModel() {
		return model;
	}
	
	public void setModel(String model) {
		this.model = model;
	}
}
