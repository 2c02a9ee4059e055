/*
 * Marker contract: a startable service that declares no methods of its own.
 */
package com.valsavio.android.vpb;

import com.valsavio.android.IStartable;

public interface IVirtualPitBossService extends IStartable {
}
