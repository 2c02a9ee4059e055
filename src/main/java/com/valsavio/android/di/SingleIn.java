/*
 * Custom injection scope kept at runtime; its Class argument tells apart which scope is meant.
 */
package com.valsavio.android.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface SingleIn {
	Class<?> value();
}
