/*
 * Empty Dagger module; the presenter comes from its @Inject constructor.
 */
package com.valsavio.android.lobby.web;

import dagger.Module;

@Module
public class XWalkBrowserModule
{
}
