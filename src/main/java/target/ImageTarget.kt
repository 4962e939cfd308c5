package target

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** A Glide target taking the loaded resource, the clear and the failure through short callbacks. */
abstract class ImageTarget : CustomTarget<Any>() {
    abstract fun onResourceReady(obj: Any)

    abstract fun onCleared(drawable: Drawable?)

    abstract fun onFailed(drawable: Drawable?)

    override fun onResourceReady(resource: Any, transition: Transition<in Any>?) = onResourceReady(resource)

    override fun onLoadCleared(placeholder: Drawable?) = onCleared(placeholder)

    override fun onLoadFailed(errorDrawable: Drawable?) = onFailed(errorDrawable)
}
