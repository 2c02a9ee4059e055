/*
 * EGL14 counterpart of OpenGLUtil for API level 17 and above, used by OpenGLUtil.getExtensions.
 * Its constructor creates an ES 2 context on a 64 by 64 pbuffer and makes it current on the
 * calling thread, so that GLES20.glGetString can return the extension string. getExtensions
 * disposes any instance whose construction completed before returning.
 */
package com.valsavio.android.info;

import android.annotation.TargetApi;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

import com.valsavio.android.IDisposable;

import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TargetApi(17)
public class OpenGLUtil20 implements IDisposable {
    private final static Logger LOG = LoggerFactory.getLogger(OpenGLUtil20.class);

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    private final EGLDisplay mDisplay;
    private final EGLContext mContext;
    private final EGLSurface mSurface;

    OpenGLUtil20() {
        mDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // The offsets place the major version in version[0] and the minor in version[1].
        EGL14.eglInitialize(mDisplay, version, 0, version, 1);

        // Build our configuration.
        int[] configAttributes = new int[] {
                EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER,
                EGL14.EGL_LEVEL,             0,
                EGL14.EGL_RENDERABLE_TYPE,   EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE,      EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE
        };

        // Choose the config and create the context.
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Unlike the EGL10 path, the config must be renderable with ES 2, matching the client
        // version 2 requested for the context.
        EGL14.eglChooseConfig(mDisplay, configAttributes, 0, configs, 0, 1, numConfigs, 0);
        if (numConfigs[0] == 0) {
            // No config found.
        }
        EGLConfig config = configs[0];

        // Build surface attributes.
        int[] surfaceAttributes = new int[] {
                EGL14.EGL_WIDTH,            64,
                EGL14.EGL_HEIGHT,           64,
                EGL14.EGL_NONE
        };
        mSurface = EGL14.eglCreatePbufferSurface(mDisplay, config, surfaceAttributes, 0);

        // Build context attributes and create context.
        int[] contextAttributes = new int[] {
                EGL14.EGL_CONTEXT_CLIENT_VERSION,   2,
                EGL14.EGL_NONE
        };
        // Passing EGL_NO_CONTEXT means the new context shares objects with no other context.
        mContext = EGL14.eglCreateContext(mDisplay, config, EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
        EGL14.eglMakeCurrent(mDisplay, mSurface, mSurface, mContext);
    }

    public static String getExtensions() {
        LOG.trace("getExtensions");
        String extensions = null;
        OpenGLUtil20 ou = null;
        try {
            // Any exception from setup or the query leaves extensions null, which hasExtension
            // treats as no supported formats.
            ou = new OpenGLUtil20();
            // Get extensions
            extensions = GLES20.glGetString(GLES20.GL_EXTENSIONS);
        } catch (Exception e) {
            // Do nothing. This is a catch-all for all GL exceptions.
        } finally {
            if (ou != null) {
                ou.dispose();
            }
        }

        return extensions;
    }

    @Override
    public void dispose() {
        // Only the first call tears down. The context is released from the thread before the
        // surface and context are destroyed, and then the display is terminated.
        if (mDisposed.compareAndSet(false, true)) {
            EGL14.eglMakeCurrent(mDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(mDisplay, mSurface);
            EGL14.eglDestroyContext(mDisplay, mContext);
            EGL14.eglTerminate(mDisplay);
        }
    }
}
