/*
 * Template for login replies. update(raw, session) parses the packet with read, then lets the
 * subclass copy the parsed values into the session.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.Response;

import java.io.IOException;

public abstract class LoginResponse extends Response {
    abstract void update(PlayerSession player);

    public void update(IResponse raw, PlayerSession playerSession) throws IOException {
        read(raw);
        update(playerSession);
    }
}
