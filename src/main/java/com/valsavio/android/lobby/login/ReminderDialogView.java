/*
 * View contract through which the reminder presenter shows its formatted duration message.
 */
package com.valsavio.android.lobby.login;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface ReminderDialogView extends MvpView {
    void setMessageText(String message);
}
