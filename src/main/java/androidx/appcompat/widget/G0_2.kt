package androidx.appcompat.widget

import android.content.Context
import android.graphics.drawable.Drawable

/** AppCompat's drawable manager (b() the shared one, c() a drawable by id, tinted as AppCompat does). */
class G0_2 private constructor(private val manager: ResourceManagerInternal) {
    fun c(context: Context, resId: Int): Drawable? = manager.getDrawable(context, resId)

    companion object {
        @JvmStatic
        fun b() = G0_2(ResourceManagerInternal.get())
    }
}
