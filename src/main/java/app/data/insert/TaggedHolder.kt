package app.data.insert

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import space.story.saver.video.downloader.R

/**
 * Holder shared by several roles. The analytics one: the analytics provider (a providers.ProviderRef)
 * and the arm recorded so far for each key. The downloads row (bind): primary is the card and
 * secondary its selection toggle.
 */
class TaggedHolder(@JvmField val analyticsProvider: Any?) {
    @JvmField val assignments: MutableMap<Any?, Any?> = HashMap()

    @JvmField var primary: Any? = null
    @JvmField var secondary: Any? = null
    lateinit var mediaTitle: MaterialTextView
    lateinit var mediaSubtitle: MaterialTextView
    lateinit var mediaThumbnail: AppCompatImageView
    lateinit var thumbnailOverlay: View
    lateinit var mediaIcon: AppCompatImageView
    lateinit var profilePic: AppCompatImageView
    val selectionToggle: AppCompatImageView get() = secondary as AppCompatImageView

    companion object {
        /** A row of the downloads list (layout_downloads or layout_downloads_list). */
        @JvmStatic
        fun bind(card: MaterialCardView): TaggedHolder = TaggedHolder(null).apply {
            primary = card
            secondary = card.findViewById<AppCompatImageView>(R.id.dl_selection_toggle)
            mediaTitle = card.findViewById(R.id.dl_media_title)
            mediaSubtitle = card.findViewById(R.id.dl_media_subtitle)
            mediaThumbnail = card.findViewById(R.id.dl_media_thumbnail)
            thumbnailOverlay = card.findViewById(R.id.dl_thumbnail_overlay)
            mediaIcon = card.findViewById(R.id.dl_media_icon)
            profilePic = card.findViewById(R.id.dl_profile_pic)
        }
    }
}
