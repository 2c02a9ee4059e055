/*
 * An ISettings that can also be disposed and can hand out a snapshot as ISettings.
 */
package com.valsavio.android.settings;

import com.valsavio.android.IDisposable;

public interface ISettingsWrapper extends IDisposable, ISettings {
    ISettings snapshot();
}
