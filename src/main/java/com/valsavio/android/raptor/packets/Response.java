package com.valsavio.android.raptor.packets;

import java.io.IOException;

/**
 * Base class of the parsed responses: read fills the fields from a raw response.
 */
public abstract class Response {
    public abstract void read(IResponse response) throws IOException;
}
