/*
 * Exposes the GUID string parsed from a rich media message reply.
 */
package com.valsavio.android.raptor.vpb;

public interface IRichMediaMessageResponse {
  String getGUID();
}
