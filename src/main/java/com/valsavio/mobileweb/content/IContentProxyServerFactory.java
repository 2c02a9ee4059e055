/*
 * Creates content servers on a given port; the factory itself is also startable and disposable.
 */
package com.valsavio.mobileweb.content;

import com.valsavio.android.IDisposable;
import com.valsavio.android.IStartable;

public interface IContentProxyServerFactory extends IDisposable, IStartable  {

	ContentServer createServer( int portNumber );
}
