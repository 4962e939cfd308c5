/*
 * Recycler adapter with two modes chosen by the constructor: saved media cards for the gallery
 * screen and hashtag result cards for the hashtag screen. The viewType field, not the per-item
 * view type, decides which layout is inflated and how rows are bound, and both activity and
 * requestOptions are cast to that mode's types. Gallery rows reflect the activity's selectedItems
 * and hand clicks to listeners that receive this adapter. Hashtag rows shorten strings with more
 * than ten tags, split them with parseHashtags and fill a tag cloud.
 */
package space.story.saver.video.downloader

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import bindings.SavedItemBinding
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import common.MultiViewBinding
import space.story.saver.video.downloader.hashtaggenerator.HResultActivity
import space.story.saver.video.downloader.hashtaggenerator.HashtagActionListener
import space.story.saver.video.downloader.hashtaggenerator.HashtagPair
import space.story.saver.video.downloader.hashtaggenerator.TagCloudHolder
import space.story.saver.video.downloader.hashtaggenerator.TagCloudLinkView
import space.story.saver.video.downloader.hashtaggenerator.TagModel
import space.story.saver.video.downloader.waSaver.WAMediaItem as MediaFile
import java.io.File

class ResultListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 0 = saved gallery items, 1 = hashtag results
    val viewType: Int
    /**
     * Cast to SavedGalleryActivity or HResultActivity depending on viewType, so it must match the
     * constructor used.
     */
    val activity: AppCompatActivity
    /**
     * Gallery mode starts with an empty list; hashtag mode keeps the list passed in.
     */
    var items: ArrayList<Any>
    // Glide request options in gallery mode, display mode string in hashtag mode
    val requestOptions: Any

    constructor(
        hResultActivity: SavedGalleryActivity,
    ) {
        this.viewType = 0
        this.activity = hResultActivity
        items = ArrayList<Any>()
        // Built once per adapter and reused for every gallery row in onBindViewHolder.
        requestOptions = G1.h().g(util.DiskCacheStrategy.b)
    }

    constructor(
        hResultActivity: HResultActivity,
        arrayList: ArrayList<Any>,
        displayMode: String
    ) {
        this.viewType = 1
        this.activity = hResultActivity
        items = arrayList
        // Compared against the read and write mode strings when each hashtag row is bound.
        requestOptions = displayMode
    }

    override fun getItemCount(): Int {
        return items.size
    }


    /**
     * Each position is its own view type, so a holder is only recycled for the same position;
     * onCreateViewHolder ignores the type and switches on viewType instead.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


    override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): RecyclerView.ViewHolder {
        when (this.viewType) {
            0 -> {
                val view = (activity as SavedGalleryActivity).layoutInflater.inflate(R.layout.item_saved_media, parent, false)
                // missingId is updated before each check, so the exception below names the first
                // of the four views that came back null.
                var missingId = R.id.type_icon
                val typeIcon = android.support.v4.media.session.b_2.j(view, R.id.type_icon) as AppCompatImageView?
                if (typeIcon != null) {
                    missingId = R.id.tv_file_name
                    val titleText = android.support.v4.media.session.b_2.j(view, R.id.tv_file_name) as MaterialTextView?
                    if (titleText != null) {
                        missingId = R.id.iv_thumbnail
                        val thumbnail = android.support.v4.media.session.b_2.j(view, R.id.iv_thumbnail) as AppCompatImageView?
                        if (thumbnail != null) {
                            missingId = R.id.selection_overlay
                            val selectionOverlay = android.support.v4.media.session.b_2.j(view, R.id.selection_overlay) as LinearLayout?
                            if (selectionOverlay != null) {
                                // The inflated root serves both as the card and as the binding's
                                // root argument.
                                val card = view as MaterialCardView
                                return CardBindingHolder(
                                    SavedItemBinding(card, typeIcon, titleText, thumbnail, selectionOverlay, card)
                                )
                            }
                        }
                    }
                }
                // getResourceName turns the numeric id into its full resource name for the
                // message.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else -> {
                val view = (activity as HResultActivity).layoutInflater.inflate(R.layout.item_hashtag_result, parent, false)
                val cardView = view as MaterialCardView
                // Same fail-fast chain as the gallery branch, over the hashtags, caption, count
                // and tag cloud views.
                var missingId = R.id.tv_hashtags
                val firstText = android.support.v4.media.session.b_2.j(view, R.id.tv_hashtags) as MaterialTextView?
                if (firstText != null) {
                    missingId = R.id.tv_caption
                    val secondText = android.support.v4.media.session.b_2.j(view, R.id.tv_caption) as MaterialTextView?
                    if (secondText != null) {
                        missingId = R.id.tv_tags_count
                        val thirdText = android.support.v4.media.session.b_2.j(view, R.id.tv_tags_count) as MaterialTextView?
                        if (thirdText != null) {
                            missingId = R.id.tag_cloud
                            val tagCloud = android.support.v4.media.session.b_2.j(view, R.id.tag_cloud) as TagCloudLinkView?
                            if (tagCloud != null) {
                                return TagCloudHolder(
                                    MultiViewBinding(cardView, firstText, secondText, thirdText, tagCloud, 18)
                                )
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }

    /**
     * Must only be called while actionMode is non-null, since it is dereferenced with !!.
     */
    fun updateSelectionCount() {
        val mainActivity = activity as SavedGalleryActivity

        val count = mainActivity.selectedItems.size
        // Title reads the selected label followed by (count/total), e.g. 3 of 20 items gives
        // "(3/20)".
        mainActivity.actionMode!!.setTitle("${mainActivity.getString(R.string.selected)}(${count}/${items.size})")
        // An empty selection is cleared again. Otherwise the action mode is invalidated.
        if (count == 0) {
            mainActivity.selectedItems.clear()
        } else {
            mainActivity.actionMode!!.invalidate()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (this.viewType) {
            0 -> {
                val cardHolder = holder as CardBindingHolder
                val mainActivity = activity as SavedGalleryActivity
                val binding = cardHolder.binding
                // getOrNull with a nullable cast leaves the row unbound for an out-of-range
                // position or a null item instead of throwing.
                val item = items.getOrNull(position)
                (item as MediaFile?)?.let {
                    // Overlay visibility mirrors membership in the activity's selection, so
                    // rebinding after a selection change refreshes it.
                    if (mainActivity.selectedItems.contains(it))
                        binding.selectionOverlay.setVisibility(View.VISIBLE)
                    else
                        binding.selectionOverlay.setVisibility(View.GONE)
                    // File type is judged by substring anywhere in the path, with ".mp3" checked
                    // before ".mp4"; audio rows show title and icon but load no thumbnail.
                    if (it.path.contains(".mp3")) {
                        binding.typeIcon.setVisibility(View.VISIBLE)
                        binding.titleText.setVisibility(View.VISIBLE)
                        binding.titleText.setText(it.title)
                        binding.typeIcon.setImageResource(R.drawable.baseline_music_video_24)
                    } else if (it.path.contains(".mp4")) {
                        binding.typeIcon.setVisibility(View.VISIBLE)
                        binding.typeIcon.setImageResource(R.drawable.ic_play_cercle)
                        // Videos are loaded as a File with the shared options plus this second
                        // options object built with 10000L.
                        val videoId = G1.h().s(x1.D_2.d, 10000L)
                        com.bumptech.glide.Glide.with(mainActivity).asDrawable()
                            .apply(requestOptions as G1.h).load(File(it.path))
                            .apply(videoId).into(binding.thumbnail)
                    } else {
                        com.bumptech.glide.Glide.with(mainActivity)
                            .load(it.path).apply(
                                requestOptions as G1.h
                            ).into(binding.thumbnail)
                    }

                    // Listeners are recreated on every bind so they capture the current holder and
                    // item; both receive mode argument 0.
                    binding.cardView.setOnLongClickListener(
                        SavedItemLongClickListener(
                            mainActivity,
                            0,
                            cardHolder
                        )
                    )
                    binding.cardView.setOnClickListener(
                        SavedItemClickListener(
                            mainActivity,
                            cardHolder,
                            it,
                            this,
                            0
                        )
                    )
                }
            }
            else -> {
                val holder = holder as TagCloudHolder
                // In hashtag mode requestOptions holds the display mode string rather than Glide
                // options.
                val displayMode = requestOptions as String
                val mainActivity = activity as HResultActivity
                val binding = holder.titleView
                val tagcloudBinding = holder.tagCloud
                (items.getOrNull(position) as HashtagPair?)?.also {
                    val hashtags = it.keyword
                    // Positions above 9 keep only their last digit, e.g. position 23 gives
                    // "23".substring(1, 2) = 3, so the style index stays within 0..9.
                    var pos = position
                    if (pos > 9) {
                        pos =
                            pos.toString().substring(pos.toString().length - 1, pos.toString().length)
                                .toInt()
                    }
                    TagCloudLinkView.styleIndex = pos
                    var currentTagsCount: Int = 0
                    // Counts '#' characters as tags, e.g. "#a #b #c" gives 3.
                    for (j in hashtags.indices) {
                        if (hashtags.get(j).toString() == "#")
                            currentTagsCount++
                    }
                    val tagsList: ArrayList<String>
                    // With more than ten tags, only text before the tenth space is kept and "
                    // +N-more..." is appended, N being the tags dropped. Example: fifteen
                    // single-spaced tags; the tenth space follows the tenth tag, so ten are kept
                    // and " +5-more..." added.
                    if (currentTagsCount > 10) {
                        // Double spaces are collapsed and a leading space dropped so that spaces
                        // mark tag boundaries when counted below.
                        var startTags = it.keyword.replace("  ", " ")
                        if (startTags.get(0).toString() == " ")
                            startTags = startTags.subSequence(1, startTags.length).toString()
                        // If fewer than ten spaces are found, pos1 stays 0 and the kept prefix is
                        // empty.
                        var spaces = 0
                        var pos1 = 0
                        for (i in startTags.indices) {
                            if (startTags.get(i).toString() == " ")
                                spaces++
                            if (spaces == 10) {
                                pos1 = i
                                break
                            }
                        }
                        startTags = startTags.subSequence(0, pos1).toString()
                        var countTags = 0
                        for (c in startTags.indices) {
                            if (startTags[c].toString() == "#")
                                countTags++
                        }
                        val tagsCount = currentTagsCount - countTags
                        var strTagsCount = "${tagsCount}-more..."
                        strTagsCount = " +$strTagsCount"
                        strTagsCount = "$startTags$strTagsCount"
                        // parseHashtags returns the "+N-more..." marker as its last token, e.g.
                        // "#j +5-more..." yields "#j" then "+5-more...".
                        tagsList = parseHashtags(strTagsCount)
                    } else
                        tagsList = parseHashtags(hashtags)
                    // Read mode hides the category text, write mode hides the tag cloud, and any
                    // other mode shows both.
                    if (displayMode == mainActivity.getString(R.string.txt_read_mode))
                        binding.setVisibility(View.GONE)
                    else if (displayMode == mainActivity.getString(R.string.txt_write_mode))
                        tagcloudBinding.setVisibility(View.GONE)
                    // The cloud is emptied and rebuilt before refilling so tags from an earlier
                    // bind don't remain, then built again once the new tags are added.
                    tagcloudBinding.tagList.clear()
                    tagcloudBinding.buildTagViews()
                    for (i in tagsList.indices) {
                        tagcloudBinding.tagList
                            .add(TagModel(tagsList.get(i)))
                    }
                    tagcloudBinding.buildTagViews()
                    // Category text is set even when read mode has hidden this view.
                    binding.setText(it.category)
                    tagcloudBinding.setOnTagSelectListener(
                        util.MultiHandler(
                            it,
                            holder
                        )
                    )
                    // Subtitle and footer share one listener class, told apart by the final
                    // argument 0 or 1.
                    holder.subtitleView.setOnClickListener(
                        HashtagActionListener(
                            mainActivity,
                            this,
                            it,
                            0
                        )
                    )
                    holder.footerView.setOnClickListener(
                        HashtagActionListener(
                            mainActivity,
                            this,
                            it,
                            1
                        )
                    )
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun parseHashtags(value: String): java.util.ArrayList<String> {
            val parsedHashtagsList = ArrayList<String>()
            var text = value
            // Repeating the replacement once per character removes spaces after '#' even when a
            // replace creates a new pair, e.g. "#  a" becomes "# a" and then "#a".
            for (item in text.indices) {
                if (text.contains("# "))
                    text = text.replace("# ", "#")
            }
            text = text.replace("  ", " ")
            if (text.get(0).toString() == " ")
                text = text.subSequence(1, text.length).toString()
            if (text.get(text.length - 1).toString() == " ")
                text = text.subSequence(0, text.lastIndexOf(" ")).toString()
            var remaining = text
            for (i in 0 until text.length) {
                // Continues while the rest holds a '#' or a '+'; the loop bound only caps the
                // number of passes.
                if (!(!remaining.equals("") && remaining.contains("#") || remaining.contains("+"))) break
                var hashtag: String
                if (remaining.contains(" ")) {
                    // Each token runs from the first '#' to the first space; the rest then skips
                    // to the next " #", or failing that to the " +" marker.
                    hashtag = remaining.substring(remaining.indexOf("#"), remaining.indexOf(" "))
                    parsedHashtagsList.add(hashtag)
                    if (remaining.contains(" #")) {
                        remaining = remaining.substring(remaining.indexOf(" #") + 1, remaining.length)
                    } else {
                        remaining = remaining.substring(remaining.indexOf(" +") + 1, remaining.length)
                    }

                } else if (remaining.contains("#")) {
                    // The last tag with no space after it ends parsing.
                    val substring: String = remaining.substring(remaining.indexOf("#"), remaining.length)
                    parsedHashtagsList.add(substring)
                    return parsedHashtagsList
                } else {
                    // A rest with no space and no '#' is the "+N-more..." marker, added from its
                    // '+' onward.
                    parsedHashtagsList.add(remaining.substring(remaining.indexOf("+"), remaining.length))
                    return parsedHashtagsList
                }
            }
            return parsedHashtagsList
        }
    }
}
