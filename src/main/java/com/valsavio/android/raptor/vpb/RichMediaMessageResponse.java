/*
 * Parses a rich media message reply whose payload is a single null-terminated UTF-8 GUID. read
 * gets a buffered source from the response and hands it to parse.
 */
package com.valsavio.android.raptor.vpb;

import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.Response;
import com.valsavio.android.raptor.packets.ResponseUtil;
import com.valsavio.android.raptor.stream.BytesUtility;

import java.io.IOException;

import okio.BufferedSource;

public class RichMediaMessageResponse extends Response implements IRichMediaMessageResponse {
  String mGUID = "";

  private void parse(BufferedSource source) throws IOException {
    // The read limit is the byte count already buffered, cast to int. mGUID stays empty until read
    // runs.
    mGUID = BytesUtility.readNullTerminatedUtf8(source, (int) source.buffer().size());
  }

  @Override
  public String getGUID() {
    return mGUID;
  }

  @Override
  public void read(IResponse response) throws IOException {
    BufferedSource source = ResponseUtil.getBufferedSource(response);

    parse(source);
  }
}
