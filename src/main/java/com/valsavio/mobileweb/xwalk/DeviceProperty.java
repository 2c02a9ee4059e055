/*
 * Device attributes a matcher can compare; DeviceMatcher handles only MODEL.
 */
package com.valsavio.mobileweb.xwalk;

public enum DeviceProperty {
	MODEL
}
