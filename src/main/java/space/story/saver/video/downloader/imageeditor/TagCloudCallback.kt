package space.story.saver.video.downloader.imageeditor

import com.google.android.material.slider.Slider

/** The blur slider: its value is the blur level, and the blurred background is drawn again. */
class TagCloudCallback(val activity: ImageEditActivity) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        activity.blurLevel = value.toInt()
        activity.loadBlurredBackground()
    }
}
