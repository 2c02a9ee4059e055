/*
 * Marker interface carrying the ForActivity annotation and declaring no members.
 */
package com.valsavio.android.di;

@ForActivity
public interface ActivityComponent {
}
