/*
 * Provides shared notification messages built from "HostPause" and "HostResume". Because
 * GameMessage has public setters, changing one of these instances changes it for every sender.
 */
package com.valsavio.android.games.messaging;

public final class HostNotificationMessages {

	public static final NotificationMessage Pause = new NotificationMessage("HostPause");
	public static final NotificationMessage Resume = new NotificationMessage("HostResume");

	private HostNotificationMessages() {
	}
}
