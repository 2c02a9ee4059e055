/*
 * Dagger subcomponent, scoped per activity, that builds the browser presenter with
 * XWalkBrowserModule.
 */
package com.valsavio.android.lobby.web;

import com.valsavio.android.di.ForActivity;

import dagger.Subcomponent;

@Subcomponent( modules = { XWalkBrowserModule.class } )
@ForActivity
public interface XWalkBrowserComponent
{
	XWalkBrowserPresenter xwalkBrowserPresenter();
}
