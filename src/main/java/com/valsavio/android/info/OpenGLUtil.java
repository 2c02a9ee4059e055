/*
 * Reads the OpenGL ES extension string and tests it for texture compression support. getExtensions
 * uses OpenGLUtil20 on API level 17 and above. Below that it builds a throwaway instance whose
 * constructor sets up an EGL display, a 64 by 64 offscreen pbuffer and an ES 1 context, and makes
 * them current on the calling thread, since glGetString needs a current context. dispose tears
 * that state down once. The supports methods pass the string to hasExtension along with the
 * extension names for each format.
 */
package com.valsavio.android.info;

import android.opengl.EGL14;
import android.opengl.GLES10;
import android.os.Build;

import com.valsavio.android.IDisposable;
import com.valsavio.android.util.StringUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenGLUtil implements IDisposable {
    private final static Logger LOG = LoggerFactory.getLogger(OpenGLUtil.class);
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Both EGL fields are filled during field initialization, before the constructor body runs, so
     * the constructor can use mDisplay right away.
     */
    private EGL10 mEGL10 = (EGL10) EGLContext.getEGL();
    private EGLDisplay mDisplay = mEGL10.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
    private EGLSurface mSurface;
    private EGLContext mContext;

    OpenGLUtil() {
        int[] version = new int[2];
        mEGL10.eglInitialize(mDisplay, version);

        // Build our configuration.
        int[] configAttributes = new int[] {
                EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER,
                EGL10.EGL_LEVEL,             0,
                EGL10.EGL_SURFACE_TYPE,      EGL10.EGL_PBUFFER_BIT,
                EGL10.EGL_NONE
        };

        // Choose the config and create the context.
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        mEGL10.eglChooseConfig(mDisplay, configAttributes, configs, 1, numConfigs);
        if (numConfigs[0] == 0) {
            // No config found.
        }
        EGLConfig config = configs[0];

        // Build surface attributes.
        int[] surfaceAttributes = new int[] {
                EGL10.EGL_WIDTH,            64,
                EGL10.EGL_HEIGHT,           64,
                EGL10.EGL_NONE
        };
        mSurface = mEGL10.eglCreatePbufferSurface(mDisplay, config, surfaceAttributes);

        // Build context attributes and create context.
        int[] contextAttributes = new int[] {
                EGL14.EGL_CONTEXT_CLIENT_VERSION,   1,
                EGL10.EGL_NONE
        };
        mContext = mEGL10.eglCreateContext(mDisplay, config, EGL10.EGL_NO_CONTEXT, contextAttributes);
        // Binds the context to the calling thread. The glGetString call in getExtensions reads
        // from whatever context is current there.
        mEGL10.eglMakeCurrent(mDisplay, mSurface, mSurface, mContext);
    }

    public static String getExtensions() {
        String extensions = null;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            extensions = OpenGLUtil20.getExtensions();
        } else {
            LOG.trace("getExtensions");
            OpenGLUtil ou = null;
            try {
                ou = new OpenGLUtil();
                // Get extensions
                extensions = GLES10.glGetString(GLES10.GL_EXTENSIONS);
            } catch (Exception e) {
                // Do nothing. This is a catch-all for all GL exceptions.
            } finally {
                // A failure anywhere in the try leaves extensions null. The instance is disposed
                // only if its constructor finished and assigned ou.
                if (ou != null) {
                    ou.dispose();
                }
            }
        }

        return extensions;
    }

    public static boolean hasExtension(final String extensions, final String... expectedExtensions) {
        boolean extsFound = false;

        // Returns false for a null or empty extension string, or for an empty expected list. Names
        // are matched whole and case-sensitively against each space-separated token, so a name
        // that is only a prefix of a listed extension does not count. One match of any expected
        // name is enough.
        if (!StringUtils.isNullOrEmpty(extensions) && expectedExtensions != null && expectedExtensions.length > 0) {
            List<String> actualExts = StringUtils.splitToList(" ", extensions);
            for (String actualExt : actualExts) {
                boolean foundIt = false;
                for (String expectedExt : expectedExtensions) {
                    if (actualExt.equals(expectedExt)) {
                        foundIt = true;
                        break;
                    }
                }
                if (foundIt) {
                    extsFound = true;
                    break;
                }
            }
        }

        return extsFound;
    }

    /**
     * ASTC counts as supported if any of the OES, LDR or HDR extension names is present.
     */
    public static boolean supportsASTC(final String extensions) {
        return hasExtension(
                extensions, "GL_OES_texture_compression_astc",
                "GL_KHR_texture_compression_astc_ldr",
                "GL_KHR_texture_compression_astc_hdr");
    }

    public static boolean supportsATC(final String extensions) {
        return hasExtension(extensions, "GL_AMD_compressed_ATC_texture", "GL_ATI_texture_compression_atitc");
    }

    public static boolean supportsPVRTC(final String extensions) {
        return hasExtension(extensions, "GL_IMG_texture_compression_pvrtc");
    }

    @Override
    public void dispose() {
        // compareAndSet lets only the first call tear down, so repeated or concurrent calls do
        // nothing. The context is unbound before the surface and context are destroyed, and the
        // display is terminated last.
        if (mDisposed.compareAndSet(false, true)) {
            mEGL10.eglMakeCurrent(mDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            mEGL10.eglDestroySurface(mDisplay, mSurface);
            mEGL10.eglDestroyContext(mDisplay, mContext);
            mEGL10.eglTerminate(mDisplay);
        }
    }
}
