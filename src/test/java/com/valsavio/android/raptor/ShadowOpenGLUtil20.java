package com.valsavio.android.raptor;

import com.valsavio.android.info.OpenGLUtil20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The test host has no EGL, so the GL extension query finds none, as on a device without a GL
 * context.
 */
@Implements(OpenGLUtil20.class)
public class ShadowOpenGLUtil20 {
    @Implementation
    public static String getExtensions() {
        return null;
    }
}
