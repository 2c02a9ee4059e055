/*
 * Empty module used when building the form component.
 */
package com.valsavio.android.lobby.forms;

public class FormModule {

}
