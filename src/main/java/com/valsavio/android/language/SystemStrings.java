/*
 * Holds string id constants used as keys for translation lookups; the abstract class with a
 * protected constructor only groups them.
 */
package com.valsavio.android.language;

public abstract class SystemStrings
{
	protected SystemStrings()
	{
		super();
	}

	public static final String ERRORSTR1 = "errorstr1";
	public static final String ERRORSTR_MODULE_NOT_AVAILABLE = "errorstr_module_not_available";
	public static final String PRACTICE_PLAY = "practice_play";
	public static final String GAME_LOAD_ERROR = "game_load_error";
	public static final String GAME_LOW_SPACE_MESSAGE = "game_low_space_message";
}
