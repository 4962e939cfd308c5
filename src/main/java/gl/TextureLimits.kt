package gl

import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext

/** The largest texture side the GL of this device takes (0 when there is no display). */
object TextureLimits {
    @JvmStatic
    fun getMaxTextureSize(): Int {
        val egl = EGLContext.getEGL() as EGL10
        val display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
        egl.eglInitialize(display, IntArray(2))
        val count = IntArray(1)
        egl.eglGetConfigs(display, null, 0, count)
        val configs = arrayOfNulls<EGLConfig>(count[0])
        egl.eglGetConfigs(display, configs, count[0], count)
        val size = IntArray(1)
        var max = 0
        // Each configuration tells its largest pbuffer width; the largest of them is the limit.
        for (config in configs) {
            egl.eglGetConfigAttrib(display, config, EGL10.EGL_MAX_PBUFFER_WIDTH, size)
            if (size[0] > max) max = size[0]
        }
        egl.eglTerminate(display)
        return max
    }
}
