/*
 * A response that also exposes its payload as an okio BufferedSource.
 */
package com.valsavio.android.raptor.packets;

import okio.BufferedSource;

public interface IBufferedResponse extends IResponse {
    BufferedSource source();
}
