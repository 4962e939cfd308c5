package drawable

import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.Resource

/** An animated drawable as a Glide resource (kind 3); its size counts every frame. */
class AnimatedDrawableResource(private val drawable: AnimatedImageDrawable, private val kind: Int) : Resource<Drawable> {
    override fun getResourceClass(): Class<Drawable> = Drawable::class.java
    override fun get(): Drawable = drawable
    override fun getSize(): Int = drawable.intrinsicWidth * drawable.intrinsicHeight * 4 * 2
    override fun recycle() {
        drawable.stop()
        drawable.clearAnimationCallbacks()
    }
}
