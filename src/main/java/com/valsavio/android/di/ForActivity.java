/*
 * Declares a scope annotation, retained at runtime, for per-activity bindings.
 */
package com.valsavio.android.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ForActivity {
}
