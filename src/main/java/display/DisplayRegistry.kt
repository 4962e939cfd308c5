package display

import holder.ImageViewHolder

/** Tells a listener about the current display. */
interface DisplayRegistry {
    fun register(listener: ImageViewHolder)
}
