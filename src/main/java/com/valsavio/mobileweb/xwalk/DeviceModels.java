/*
 * Fixed device profiles, each holding only a model string, to match the running device against.
 */
package com.valsavio.mobileweb.xwalk;

public final class DeviceModels {
	private DeviceModels() {}
	
	public static final DeviceProfile N710 = new DeviceProfile("N710");
	public static final DeviceProfile N750 = new DeviceProfile("N750");
	public static final DeviceProfile N910 = new DeviceProfile("N910");
}
