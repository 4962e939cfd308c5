package space.story.saver.video.downloader.helperClasses

import com.google.android.material.card.MaterialCardView

/** The card that shows the result of the running download and the callback told when it ends. */
object DownloadState {
    var cardView: MaterialCardView? = null
    val container get() = cardView
    var handler: ((Any?) -> Any?)? = null
}
