package com.valsavio.android.ue4;

import android.os.Message;

/**
 * The game side's link to the UE4 game service; the remote handlers pass their messages through it.
 */
public interface IUE4ServiceFacade {

    /**
     * @return false when the message could not be sent.
     */
    boolean sendMessageToService(Message message);
}
