package com.valsavio.android.beam;

import com.valsavio.android.startup.IStartupCommand;

/**
 * Runs as part of startup through IStartupCommand.
 */
public interface IUpdateService extends IStartupCommand {
    /**
     * Checks for system updates, such as a Beam Client update or Game update.
     */
    void checkForUpdate();
}
