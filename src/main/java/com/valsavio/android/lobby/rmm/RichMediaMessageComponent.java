/*
 * Exposes the RichMediaMessagePresenter from this activity-scoped graph.
 */
package com.valsavio.android.lobby.rmm;

import com.valsavio.android.di.ForActivity;

@ForActivity
public interface RichMediaMessageComponent {

    RichMediaMessagePresenter richMediaMessagePresenter();
}
