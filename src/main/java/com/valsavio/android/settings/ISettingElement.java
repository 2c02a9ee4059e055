/*
 * A settings part with a single commit method, shared by several setting interfaces.
 */
package com.valsavio.android.settings;

public interface ISettingElement {

    void commit();
}
