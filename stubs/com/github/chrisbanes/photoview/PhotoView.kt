// Stand-in for PhotoView (com.github.chrisbanes:PhotoView, not served here): an ImageView without
// the pinch-zoom; the app only shows images in it.
package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

open class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AppCompatImageView(context, attrs, defStyle)
