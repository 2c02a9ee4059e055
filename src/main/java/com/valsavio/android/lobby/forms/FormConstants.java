/*
 * Holds the intent key for a form name, the known server-side form names, and the success status
 * code.
 */
package com.valsavio.android.lobby.forms;

public class FormConstants {
	public static final String KEY = "formName";

	public static final String REGISTRATION = "Olr";

	public static final String FORGOT_PASSWORD = "PasswordReset";

	public static final String RESPONSIBLE_GAMING = "ResponsibleGaming";

	public static final String SESSION_HISTORY = "SessionHistory";

	public static final String BANKING = "PurchaseMethods";

	public static final String WITHDRAW = "WithdrawalPaymentMethod";

	/**
	 * Any other status code, for example 1, is treated as a failure.
	 */
	public static final int FORM_STATUS_SUCCESS = 0;


	private FormConstants() {

	}
}
