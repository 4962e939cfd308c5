package compat

import android.content.Context
import com.google.android.play.core.splitcompat.SplitCompat

/**
 * Makes the on-demand feature modules' code and resources reachable from this context.
 */
object ContextInstaller {
    @JvmStatic
    fun install(context: Context, forActivity: Boolean): Boolean =
        if (forActivity) SplitCompat.installActivity(context) else SplitCompat.install(context)
}
