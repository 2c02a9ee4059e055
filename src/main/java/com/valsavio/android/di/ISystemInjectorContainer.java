package com.valsavio.android.di;

/**
 * Implemented by objects that can return a SystemInjector on request.
 */
public interface ISystemInjectorContainer {
    SystemInjector systemInjector();
}
