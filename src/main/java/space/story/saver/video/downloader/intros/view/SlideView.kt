/*
 * The bar registers itself as its own change listener and acts only when a drag ends. The callback
 * is set separately and can be cleared with null.
 */
package space.story.saver.video.downloader.intros.view

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import listeners.SlideCompleteListener

/** A slide-to-continue control: dragging the thumb to the end tells the listener; otherwise it slides back. */
class SlideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSeekBar(context, attrs), SeekBar.OnSeekBarChangeListener {
    /**
     * While null, a completed slide does nothing.
     */
    private var listener: SlideCompleteListener? = null

    /**
     * An outside setOnSeekBarChangeListener call would replace this and stop the slide logic.
     */
    init {
        setOnSeekBarChangeListener(this)
    }

    fun setOnSlideCompleteListener(listener: SlideCompleteListener?) {
        this.listener = listener
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    /**
     * Checked only on release, so passing max mid-drag does not fire. With max 100, a release at
     * 100 fires and the thumb stays there, while 99 resets it to 0.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        if (progress >= max) listener?.onSlideComplete(this) else progress = 0
    }
}
