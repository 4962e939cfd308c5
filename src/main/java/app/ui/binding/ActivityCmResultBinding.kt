package app.ui.binding

import android.app.Activity
import android.widget.ToggleButton
import com.downloader.Error
import com.downloader.OnDownloadListener
import android.media.MediaScannerConnection
import android.widget.Toast
import androidx.viewpager.widget.ViewPager
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import space.story.saver.video.downloader.R
import toolbar.ToolbarBinding

/**
 * One binding class serving several layouts (area F's part: the hashtag topic tile, the grid
 * result, the collage result and the image viewer); each constructor fills the views of its
 * layout. R8 merged into it the result listener of a single link download as well.
 */
class ActivityCmResultBinding private constructor(@JvmField val root: View) : OnDownloadListener {

    // Hashtag topic tile (hashtag_tile)
    lateinit var container: LinearLayout
    lateinit var icon: AppCompatImageView
    lateinit var label: MaterialTextView

    // Grid result, collage result and image viewer screens
    lateinit var toolbarBinding: ToolbarBinding
    lateinit var recyclerView: RecyclerView
    lateinit var button: MaterialButton
    lateinit var titleView: TextView
    lateinit var openButton: MaterialButton
    lateinit var shareButton: MaterialButton
    lateinit var resultImage: AppCompatImageView
    lateinit var backButton: AppCompatImageView
    lateinit var firstButton: MaterialButton
    lateinit var secondButton: MaterialButton
    lateinit var photoView: PhotoView

    val toolbar: ToolbarBinding get() = toolbarBinding

    // User row of the users and home lists (item_user_row), area E
    lateinit var title: MaterialTextView
    lateinit var image: AppCompatImageView
    lateinit var clickArea: LinearLayoutCompat

    // How-to screen (a_how_to) and settings screen (a_settings), area A
    lateinit var viewPager: ViewPager
    lateinit var dotsIndicator: DotsIndicator
    lateinit var textNext: TextView
    lateinit var notificationToggle: ToggleButton
    lateinit var languageText: TextView
    lateinit var cardLayout: View

    /** The stories tab's highlight tray item (item_media_grid). */
    constructor(root: LinearLayout, container: LinearLayout, icon: AppCompatImageView, label: MaterialTextView) : this(root) {
        this.container = container
        this.icon = icon
        this.label = label
    }

    // Selection row of the intro lists (layout_select_item), area D
    lateinit var cardView: MaterialCardView
    lateinit var imageView: AppCompatImageView
    lateinit var titleText: MaterialTextView
    lateinit var selectedImage: AppCompatImageView

    // End of a single link download shown in a card (InstagramDownloader.showDownloadView), area D
    lateinit var dirPath: String
    lateinit var fileName: String
    lateinit var activity: Activity

    /** The download's result listener: the saved file goes to the media scanner and the bar hides. */
    constructor(dirPath: String, fileName: String, progressView: View, activity: Activity) : this(progressView) {
        this.dirPath = dirPath
        this.fileName = fileName
        this.activity = activity
    }

    override fun onDownloadComplete() {
        MediaScannerConnection.scanFile(activity, arrayOf(dirPath + fileName), null, null)
        root.visibility = View.GONE
    }

    override fun onError(error: Error) {
        root.visibility = View.GONE
        Toast.makeText(activity, activity.getString(R.string.download_failed_try_again), Toast.LENGTH_SHORT).show()
    }

    constructor(root: ConstraintLayout, toolbarBinding: ToolbarBinding, recyclerView: RecyclerView, button: MaterialButton, titleView: TextView) : this(root) {
        this.toolbarBinding = toolbarBinding
        this.recyclerView = recyclerView
        this.button = button
        this.titleView = titleView
    }

    constructor(root: ConstraintLayout, openButton: MaterialButton, shareButton: MaterialButton, toolbarBinding: ToolbarBinding, resultImage: AppCompatImageView) : this(root) {
        this.openButton = openButton
        this.shareButton = shareButton
        this.toolbarBinding = toolbarBinding
        this.resultImage = resultImage
    }

    constructor(root: ConstraintLayout, backButton: AppCompatImageView, firstButton: MaterialButton, secondButton: MaterialButton, photoView: PhotoView) : this(root) {
        this.backButton = backButton
        this.firstButton = firstButton
        this.secondButton = secondButton
        this.photoView = photoView
    }

    companion object {
        /** A selection row of the intro lists. */
        @JvmStatic
        fun bind(view: View): ActivityCmResultBinding {
            return ActivityCmResultBinding(view).apply {
                cardView = view.findViewById(R.id.select_card)
                imageView = view.findViewById(R.id.iv_start)
                titleText = view.findViewById(R.id.tv_item_label)
                selectedImage = view.findViewById(R.id.iv_end)
            }
        }

        /** The how-to screen (R.layout.a_how_to) or the settings screen (R.layout.a_settings). */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, layout: Int): ActivityCmResultBinding {
            val root = inflater.inflate(layout, null, false)
            return ActivityCmResultBinding(root).apply {
                if (layout == R.layout.a_how_to) {
                    viewPager = root.findViewById(R.id.viewPager)
                    dotsIndicator = root.findViewById(R.id.dotsIndicator)
                    textNext = root.findViewById(R.id.textNext)
                } else {
                    toolbarBinding = ToolbarBinding.bind(root.findViewById(R.id.toolbar))
                    notificationToggle = root.findViewById(R.id.notificationToggle)
                    languageText = root.findViewById(R.id.languageText)
                    cardLayout = root.findViewById(R.id.cardLayout)
                }
            }
        }

        /** A user row (item_user_row): its root is the click area. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): ActivityCmResultBinding {
            val root = inflater.inflate(R.layout.item_user_row, parent, false) as LinearLayoutCompat
            return ActivityCmResultBinding(root).apply {
                clickArea = root
                image = root.findViewById(R.id.user_image)
                title = root.findViewById(R.id.user_title)
            }
        }

        /** The hashtag topic tile. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityCmResultBinding {
            val root = inflater.inflate(R.layout.hashtag_tile, parent, false) as MaterialCardView
            if (attachToParent) parent?.addView(root)
            return ActivityCmResultBinding(root).apply {
                container = root.findViewById(R.id.tile_container)
                icon = root.findViewById(R.id.tile_icon)
                label = root.findViewById(R.id.tile_label)
            }
        }
    }
}
