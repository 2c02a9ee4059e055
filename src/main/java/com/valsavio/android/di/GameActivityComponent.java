/*
 * Marks an activity-scoped component that adds no methods to ActivityComponent.
 */
package com.valsavio.android.di;

@ForActivity
public interface GameActivityComponent extends ActivityComponent {
}
