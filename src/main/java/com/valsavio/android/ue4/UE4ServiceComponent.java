package com.valsavio.android.ue4;

import com.valsavio.android.di.SingleIn;

/**
 * Scope annotation tying bindings to the UE4GameService lifetime.
 */
@SingleIn(UE4GameService.class)
public interface UE4ServiceComponent {

    void inject(UE4GameService target);
}
