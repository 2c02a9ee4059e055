/*
 * Exposes an XWalkLoader as the XWalkLoadable interface by returning the same instance unchanged.
 */
package com.valsavio.mobileweb.xwalk;

public class XWalkLoaderModule {
	
	public XWalkLoadable provideXWalkLoader(XWalkLoader xwalkLoader) {
		return xwalkLoader;
	}
}
