/*
 * Has no bindings; the activity passes it to plus when building the graph.
 */
package com.valsavio.android.lobby.rmm;

import dagger.Module;

@Module
public class RichMediaMessageModule {
}
