/*
 * Read-only access to the forms server address.
 */
package com.valsavio.android.settings;

public interface IFormsSettings {

    String getFormsServerAddress();
}
