/*
 * Merges the provider, receiver and service injection interfaces into one type.
 */
package com.valsavio.android.di;

public interface SystemInjector extends ISystemProviderInjector, ISystemReceiverInjector, ISystemServiceInjector {
}
