/*
 * A startable session reminder service adding no members to IStartable.
 */
package com.valsavio.android.login;

import com.valsavio.android.IStartable;

public interface ISessionReminderService extends IStartable {
}
