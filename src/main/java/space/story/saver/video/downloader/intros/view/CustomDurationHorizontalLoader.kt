package space.story.saver.video.downloader.intros.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** A horizontal progress bar that fills up to max over the given time. */
class CustomDurationHorizontalLoader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal) {
    fun startAnimation(max: Int, durationMs: Int) {
        this.max = max
        ObjectAnimator.ofInt(this, "progress", 0, max).setDuration(durationMs.toLong()).start()
    }
}
