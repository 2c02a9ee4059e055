/*
 * Implemented by objects that can return a SystemComponent on request.
 */
package com.valsavio.android.di;

public interface ISystemComponentContainer {
    SystemComponent systemComponent();
}
