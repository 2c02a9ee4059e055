/*
 * Parses a standalone launch action from a header of eight little-endian 32-bit ints, followed by
 * an optional UTF-16LE URL. read obtains a buffered source from the response, and parse fills the
 * fields in one pass. The getters return 0 or null until read has run.
 */
package com.valsavio.android.raptor.vpb;

import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.Response;
import com.valsavio.android.raptor.packets.ResponseUtil;

import java.io.IOException;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.BufferedSource;

public class StandAloneLaunchActionResponse extends Response implements IStandAloneLaunchActionResponse {

  private int mClientId;
  private int mInstructionType;
  private int mModuleId;
  private String mUrl;

  private void parse(BufferedSource source) throws IOException {
    mInstructionType = source.readIntLe();
    mModuleId = source.readIntLe();
    mClientId = source.readIntLe();
    // These three ints, and the one after the URL size, are read only to move past them.
    source.readIntLe();
    source.readIntLe();
    source.readIntLe();
    final int urlDataSize = source.readIntLe();
    source.readIntLe();

    // A size of -1 means no URL follows, and mUrl stays null.
    if (urlDataSize != -1) {
      mUrl = readNullTerminatedUTF16String(source);
    }
  }

  // Reads the rest of the buffered payload except its last two bytes and decodes it as UTF-16LE.
  public static String readNullTerminatedUTF16String(BufferedSource reader) throws IOException
  {
    // With 10 bytes buffered the limit is 7, and the loop stops once 8 bytes are copied.
    int maxLineLength = (int) (reader.buffer().size() - 3);
    Buffer buffer = new Buffer();

    while (buffer.size() <= maxLineLength) {
      byte c = reader.readByte();
      buffer.writeByte(c);
    }

    return buffer.readString(Charset.forName("UTF-16LE"));
  }

  @Override
  public int getClientId() {
    return mClientId;
  }

  @Override
  public int getInstructionType() {
    return mInstructionType;
  }

  @Override
  public int getModuleId() {
    return mModuleId;
  }

  @Override
  public String getUrl() {
    return mUrl;
  }

  @Override
  public void read(IResponse response) throws IOException {
    BufferedSource source = ResponseUtil.getBufferedSource(response);

    parse(source);
  }
}
