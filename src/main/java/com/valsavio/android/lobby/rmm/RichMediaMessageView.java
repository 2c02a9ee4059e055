/*
 * Operations the presenter calls on the activity: closing it, showing or hiding the web view,
 * sending the exit-game intent and supplying the message GUID.
 */
package com.valsavio.android.lobby.rmm;

import com.valsavio.android.mvp.ActivityView;

public interface RichMediaMessageView extends ActivityView
{
    public void closeRmmActivity();

    public void hideWebView();

    public void sendExitGameIntent();

    public void showWebView();

    String getRmmGuid();
}
