package holder

import android.view.Display

/** Told when the display changes. */
interface ImageViewHolder {
    fun onDisplayChanged(display: Display)
}
