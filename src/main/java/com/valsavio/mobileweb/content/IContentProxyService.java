/*
 * Startable service exposing its current content server, or failing with ProxyException.
 */
package com.valsavio.mobileweb.content;

import com.valsavio.android.IStartable;

public interface IContentProxyService extends IStartable {
	ContentServer getServer() throws ProxyException;
}
