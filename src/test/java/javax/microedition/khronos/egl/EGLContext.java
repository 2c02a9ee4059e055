/*
 * The host's part: Robolectric has no EGL, so this stands in for the platform class and fails as
 * a device without GL would (an exception instead of the missing native library's link error).
 */
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    public static EGL getEGL() {
        throw new UnsupportedOperationException("No EGL on this host");
    }

    public abstract GL getGL();
}
