/*
 * Enumerates three toolbar navigation actions: open, back and close.
 */
package com.valsavio.android.lobby.enums;

public enum ToolbarAction {
	OPEN,
	BACK,
	CLOSE;
}
