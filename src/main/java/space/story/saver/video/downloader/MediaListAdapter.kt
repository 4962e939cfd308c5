/*
 * A single RecyclerView adapter serves seven screens: the viewType fixed at construction picks the
 * owner's class, the row holder, the layout and the binding branch. The owner hands over its list,
 * and the adapter reads it by position. Binding reads the owner's live state (action mode,
 * progress maps, selected and downloading id collections) to set the percent text, overlay, check
 * mark and type icon for each row. It then attaches click listeners that carry the owner, the
 * item, the holder and sometimes this adapter. The owner must be an instance of the class that the
 * viewType implies, or the casts throw ClassCastException when rows are created or bound.
 */
package space.story.saver.video.downloader

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.b1_2
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.LanguageBinding
import app.click.TaggedClickListener
import com.bumptech.glide.Glide
import util.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.textview.MaterialTextView
import app.data.insert.DownloadedData
import java.util.ArrayList
import space.story.saver.video.downloader.fragment.FolderViewHolder
import space.story.saver.video.downloader.fragment.HomeFragment
import space.story.saver.video.downloader.fragment.PlainViewHolder
import space.story.saver.video.downloader.fragment.ProfilePostsFragment
import space.story.saver.video.downloader.fragment.ReelsFragment
import space.story.saver.video.downloader.fragment.VideoViewHolder
import space.story.saver.video.downloader.hashtaggenerator.EditHashtagActivity
import space.story.saver.video.downloader.hashtaggenerator.HashtagToggleListener
import space.story.saver.video.downloader.hashtaggenerator.TagCheckHolder
import space.story.saver.video.downloader.waSaver.SavedWAActivity
import space.story.saver.video.downloader.waSaver.SavedWAViewHolder
import space.story.saver.video.downloader.waSaver.StatusClickListener
import space.story.saver.video.downloader.waSaver.WAActivity
import space.story.saver.video.downloader.waSaver.WAMediaItem
import space.story.saver.video.downloader.waSaver.WAViewHolder
import app.ui.binding.ActivityCmResultBinding
import views.ActivityBinding

/**
 * Each branch in creation and binding is chosen from the field viewType, not from the view type
 * RecyclerView passes in. So one adapter instance only ever produces one kind of row.
 */
class MediaListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Selects the screen this adapter serves: owner type, holder type and row layout
    val viewType: Int
    /**
     * Typed as Any and cast to the concrete activity or fragment at each use. The cast target must
     * match viewType: for example, viewType 4 with an owner that is not a ReelsFragment fails on
     * the first create or bind.
     */
    val owner: Any;
    /**
     * Holds DownloadedData for types 0 to 4, String hashtags for type 5 and WAMediaItem for types
     * 6 and 7 and above. Bind casts each element to the type its branch expects.
     */
    val items: ArrayList<Any>

    constructor(
        owner: Any,
        itemsList: ArrayList<*>,
        viewType: Int
    ) {
        this.viewType = viewType
        this.owner = owner
        // The unchecked cast keeps the same list object the caller passed, so the adapter reads
        // the owner's list directly. Additions or removals by the owner show up only after the
        // matching notify call on this adapter.
        @Suppress("UNCHECKED_CAST")
        this.items = itemsList as ArrayList<Any>
    }

    /**
     * The WhatsApp status screen uses 7, which no branch names explicitly. It reaches the final
     * else in onCreateViewHolder and the viewType != 6 branch in onBindViewHolder.
     */
    constructor(waActivity: WAActivity, listItems: ArrayList<*>) : this(waActivity, listItems, 7) {

    }

    /**
     * The saved-status screen uses 6. Its binding is done by the separate if at the end of
     * onBindViewHolder, not in the main chain.
     */
    constructor(gallery: SavedWAActivity, listItems: ArrayList<*>) : this(
        gallery,
        listItems,
        6
    ) {

    }

    /**
     * Reels rows use type 4, whose bind also forces the tile height to the _180sdp dimension.
     */
    constructor(
        reelsFragment: ReelsFragment,
        listItemsReels: ArrayList<*>,
    ) : this(reelsFragment, listItemsReels, 4) {
    }

    /**
     * Profile post rows use type 3; they share the grid-style bind logic with types 0 and 4.
     */
    constructor(
        profilePostsFragment: ProfilePostsFragment,
        listItemsPosts: ArrayList<*>,
    ) : this(profilePostsFragment, listItemsPosts, 3) {

    }

    /**
     * Meant only for the saved-status screen: it casts the owner to SavedWAActivity and needs its
     * actionMode to be non-null, otherwise the !! throws.
     */
    fun updateTitle() {
        var ownerActivity = owner as SavedWAActivity
        var selectedCount = ownerActivity.selectedItems.size
        val totalCount = items.size
        // For example, 2 selected out of 10 items gives the select_items string followed by
        // "(2/10)".
        ownerActivity.actionMode!!.setTitle(ownerActivity.getString(R.string.select_items) + "($selectedCount/$totalCount)")
        // With nothing selected, the selection is cleared and the action mode menu is not
        // invalidated. Only a non-zero count triggers invalidate so the menu is rebuilt for the
        // current selection.
        if (selectedCount == 0) {
            ownerActivity.selectedItems.clear()
        } else {
            ownerActivity.actionMode!!.invalidate()
        }
    }

    /**
     * The second parameter holds the view type RecyclerView asks for; it is named position and
     * ignored here. The layout comes from the field viewType alone, and any value not in 0 to 6
     * builds a WAViewHolder.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        position: Int
    ): RecyclerView.ViewHolder {
        if (viewType == 0) {
            var binding = b1_2.a((owner as AllHighliteActivity).getLayoutInflater(),
                parent)
            return ItemViewHolder(binding)
        } else if (viewType == 1) {
            // Types 1 and 2 inflate the same ActivityCmResultBinding but wrap it in different
            // holders. The binding is assigned after construction, so a holder's binding field is
            // only set once this step runs.
            var binding =
                ActivityCmResultBinding.inflate((owner as AllUsersActivity).getLayoutInflater(), parent)
            val viewHolder = BindingHolder(binding.root as LinearLayoutCompat)
            viewHolder.binding=binding
            return viewHolder
        } else if (viewType == 2) {
            var binding =
                ActivityCmResultBinding.inflate((owner as HomeFragment).requireActivity()
                    .getLayoutInflater(), parent)
            val viewHolder = PlainViewHolder(binding.root as LinearLayoutCompat)
            viewHolder.binding = binding
            return viewHolder
        } else if (viewType == 3) {
            var binding = b1_2.a((owner as ProfilePostsFragment)
                .getLayoutInflater(), parent)
            return FolderViewHolder(binding)
        } else if (viewType == 4) {
            var binding =
                b1_2.a((owner as ReelsFragment).getLayoutInflater(), parent)
            return VideoViewHolder(binding)
        } else if (viewType == 5) {
            // Type 5 inflates the layout with attachToRoot false and then checks for its two
            // required child views by hand before building the holder.
            val rootView = (owner as EditHashtagActivity).layoutInflater
                .inflate(R.layout.item_hashtag_taglist_check, parent, false)
            // Id of the view looked up last, reported if it is missing
            var missingId = R.id.tag_check
            val checkBox = android.support.v4.media.session.b_2.j(rootView, R.id.tag_check) as AppCompatCheckBox?
            if (checkBox != null) {
                missingId = R.id.tag_title
                val title = android.support.v4.media.session.b_2.j(rootView, R.id.tag_title) as MaterialTextView?
                if (title != null) {
                    val layout = rootView as LinearLayout
                    val binding = LanguageBinding(layout, 19, checkBox, title)
                    return TagCheckHolder(binding)
                }
            }
            // Reached only when one of the two lookups returned null; the resource name makes the
            // failing id readable in the crash message.
            val resourceName = rootView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        } else if (viewType == 6) {
            // Types 6 and 7 use the same ActivityBinding from the parent's context; only the
            // holder class differs, which decides which bind branch casts it.
            val binding = ActivityBinding.inflate(LayoutInflater.from(parent.context), parent)
            return SavedWAViewHolder(binding)
        }else {
            val binding = ActivityBinding.inflate(LayoutInflater.from(parent.context), parent)
            return WAViewHolder(binding)
        }
    }

    /**
     * Types 1 and 2 index the list directly and throw on a bad position. All other types use
     * getOrNull and leave the row unbound when the element is missing. Each branch re-sets every
     * visibility it controls so recycled rows do not keep a previous item's state.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (viewType == 1) {
            val viewHolder = holder as BindingHolder
            var ownerActivity = owner as AllUsersActivity
            val user = items[position] as DownloadedData
            // Any exception while setting the username is swallowed, so the avatar and the click
            // listener are still bound for that row.
            try {
                (viewHolder.binding.title as MaterialTextView).setText(user.getUsername())
            } catch (e: Exception) {
            }
            // The profile picture is shown circle-cropped, with the placeholder drawable visible
            // until Glide finishes loading.
            val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.b)
            Glide.with(ownerActivity)
                .load(user.getProfilePic())
                .placeholder(R.drawable.ic_user_placeholder)
                .circleCrop()
                .apply(options)
                .into(viewHolder.binding.image as AppCompatImageView)
            (viewHolder.binding.clickArea as LinearLayoutCompat).setOnClickListener(
                TaggedClickListener(
                    this.owner,
                    2,
                    user
                )
            )
        } else if (viewType == 2) {
            val viewHolder = holder as PlainViewHolder
            val ownerFragment = owner as HomeFragment
            val user = items[position] as DownloadedData
            try {
                (viewHolder.binding.title as MaterialTextView).setText(user.getUsername())
            } catch (e: Exception) {
            }
            val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.b)
            Glide.with(ownerFragment.requireActivity())
                .load(user.getProfilePic())
                .placeholder(R.drawable.ic_user_placeholder)
                .circleCrop()
                .apply(options)
                .into(viewHolder.binding.image as AppCompatImageView)
            (viewHolder.binding.clickArea as LinearLayoutCompat).setOnClickListener(
                TaggedClickListener(
                    this.owner,
                    9,
                    user
                )
            )
        } else if (viewType == 3) {
            val viewHolder = holder as FolderViewHolder
            val ownerFragment = owner as ProfilePostsFragment
            val user = items.getOrNull(position) as DownloadedData?
            if (user != null) {
                val container: View = viewHolder.binding.e as RelativeLayout
                val percent: MaterialTextView = viewHolder.binding.d as MaterialTextView
                val selectedOverlay: View = viewHolder.binding.c as RelativeLayout
                val checkLayout: View = viewHolder.binding.g as LinearLayout
                val typeIcon: AppCompatImageView = viewHolder.binding.b as AppCompatImageView

                // The percent label is written only while the fragment's map has entries; with an
                // empty map the label keeps whatever text it already had.
                if (ownerFragment.pendingIds.isNotEmpty()) {
                    percent.setText(ownerFragment.pendingIds[user.getPostId()] + "%")
                }

                Glide.with(viewHolder.binding.f as AppCompatImageView)
                    .load(user.getMediaThumb())
                    .into(viewHolder.binding.f as AppCompatImageView)
                // The check mark is hidden whenever there is no action mode, so it only appears
                // during multi-select.
                if (ownerFragment.actionMode == null) {
                    checkLayout.setVisibility(View.GONE)
                }

                // The overlay is shown while the post id is in pendingNames, and is forced GONE
                // otherwise so a recycled row never keeps it.
                if (ownerFragment.pendingNames.contains(user.getPostId())) {
                    if (selectedOverlay.getVisibility() == View.GONE) {
                        selectedOverlay.setVisibility(View.VISIBLE)
                    }
                } else {
                    selectedOverlay.setVisibility(View.GONE)
                }

                // A post id found in selectedIds shows the video_icon. Otherwise the icon shows
                // only when the media URL contains "mp4", and the check layout depends on the
                // action mode.
                if (ownerFragment.selectedIds.containsKey(user.getPostId())) {
                    typeIcon.setVisibility(View.VISIBLE)
                    typeIcon.setImageResource(R.drawable.video_icon)
                } else {
                    if (user.getMediaUrl().contains("mp4")) {
                        typeIcon.setVisibility(View.VISIBLE)
                    } else {
                        typeIcon.setVisibility(View.GONE)
                    }
                    if (ownerFragment.actionMode == null) {
                        checkLayout.setVisibility(View.GONE)
                    }else{
                        // Selection here is looked up by adapter position in downloadedNames, not
                        // by post id. Rows stay marked by their index if the list shifts.
                        if(ownerFragment.downloadedNames.contains(position)){
                            checkLayout.setVisibility(View.VISIBLE)
                        } else {
                            checkLayout.setVisibility(View.GONE)
                        }
                    }
                }
                // The long press starts selection handling through the owner. The click listener
                // also receives this adapter and the position so it can update the row after a
                // toggle; its last argument is the constant this screen passes.
                container.setOnLongClickListener(
                    ItemLongClickListener(
                        owner,
                        user,
                        viewHolder, 1
                    )
                )
                container.setOnClickListener(
                    SelectionClickListener(
                        owner,
                        user,
                        viewHolder,
                        this,
                        position,
                        2
                    )
                )
            }
        } else if (viewType == 4) {
            val viewHolder = holder as VideoViewHolder
            val ownerFragment = owner as ReelsFragment
            val user = items.getOrNull(position) as DownloadedData?
            if (user != null) {
                val container: View = viewHolder.binding.e as RelativeLayout
                val selectedOverlay: View = viewHolder.binding.c as RelativeLayout
                val typeIcon: AppCompatImageView = viewHolder.binding.b as AppCompatImageView
                val checkLayout: View = viewHolder.binding.g as LinearLayout

                // Every reels tile is given the fixed _180sdp height on each bind, regardless of
                // the thumbnail's size.
                val layoutParams = container.layoutParams
                layoutParams.height =
                    ownerFragment.requireActivity().resources.getDimensionPixelSize(R.dimen._180sdp)
                container.layoutParams = layoutParams

                if (ownerFragment.progressMap.isNotEmpty()) {
                    (viewHolder.binding.d as MaterialTextView).setText(ownerFragment.progressMap[user.getPostId()] + "%")
                }

                Glide.with(ownerFragment.requireContext())
                    .load(user.getMediaThumb()).into(viewHolder.binding.f as AppCompatImageView)
                if (ownerFragment.actionMode == null) {
                    checkLayout.setVisibility(View.GONE)
                } else {
                    // Selection is keyed by the hashCode of the element at the holder's
                    // absoluteAdapterPosition. If that position has no element, null is looked up
                    // and the check mark stays hidden.
                    if (ownerFragment.selectedIds.contains(
                            items.getOrNull(viewHolder.absoluteAdapterPosition)
                                ?.hashCode()
                        )
                    ) {
                        checkLayout.setVisibility(View.VISIBLE)
                    } else {
                        checkLayout.setVisibility(View.GONE)
                    }
                }
                // downloadingIds drives the overlay: it is visible while the post is downloading
                // and GONE otherwise.
                if (ownerFragment.downloadingIds.contains(user.getPostId())) {
                    if (selectedOverlay.getVisibility() == View.GONE) {
                        selectedOverlay.setVisibility(View.VISIBLE)
                    }
                } else {
                    selectedOverlay.setVisibility(View.GONE)
                }
                // Reels use two icons: video_icon for ids in selectedItems, and ic_reel_small for
                // other items whose URL contains "mp4".
                if (ownerFragment.selectedItems.containsKey(user.getPostId())) {
                    typeIcon.setVisibility(View.VISIBLE)
                    typeIcon.setImageResource(R.drawable.video_icon)
                } else {
                    if (user.getMediaUrl().contains("mp4")) {
                        typeIcon.setVisibility(View.VISIBLE)
                        typeIcon.setImageResource(R.drawable.ic_reel_small)
                    } else {
                        typeIcon.setVisibility(View.GONE)
                    }
                    if (ownerFragment.actionMode == null) {
                        checkLayout.setVisibility(View.GONE)
                    }
                }
                container.setOnLongClickListener(
                    ItemLongClickListener(
                        owner,
                        user,
                        viewHolder, 2
                    )
                )
                container.setOnClickListener(
                    SelectionClickListener(
                        owner,
                        user,
                        viewHolder,
                        this,
                        position,
                        3
                    )
                )
            }
        } else if (viewType == 0) {
            val viewHolder = holder as ItemViewHolder
            var ownerActivity = owner as AllHighliteActivity
            val user = items.getOrNull(position) as DownloadedData?
            if (user != null) {
                // The tile height is raised to _180sdp only when the activity's currentTag is
                // non-empty. Otherwise the container keeps the height it was inflated or last
                // bound with.
                var searchText = ownerActivity.currentTag
                val thumb: AppCompatImageView = viewHolder.binding.f as AppCompatImageView
                val typeIcon: AppCompatImageView = viewHolder.binding.b as AppCompatImageView
                val selectedOverlay: View = viewHolder.binding.c as RelativeLayout
                val container: View = viewHolder.binding.e as RelativeLayout
                val percent: MaterialTextView = viewHolder.binding.d as MaterialTextView
                val checkLayout: View = viewHolder.binding.g as LinearLayout
                val percentages = ownerActivity.progressMap
                if (searchText != "") {
                    val layoutParams = container.layoutParams
                    layoutParams.height =
                        ownerActivity.resources
                            .getDimensionPixelSize(R.dimen._180sdp)
                    container.layoutParams = layoutParams
                }

                // Shows the progress for this post followed by "%". While the map has entries, a
                // post without one shows toString() of the missing value.
                if (percentages.isNotEmpty()) {
                    percent.setText(percentages.get(user.getPostId()).toString() + "%")
                }

                var requestManager = Glide.with(ownerActivity)
                    .load(user.getMediaThumb())
                requestManager
                    .into(thumb)
                if (ownerActivity.actionMode == null) {
                    checkLayout.setVisibility(View.GONE)
                } else {
                    // As with reels, a row counts as checked when selectedItems holds the hashCode
                    // of the element at bindingAdapterPosition.
                    if (ownerActivity.selectedItems.contains(
                            items.getOrNull(viewHolder.bindingAdapterPosition)
                                ?.hashCode() as Any?
                        )
                    ) {
                        checkLayout.setVisibility(View.VISIBLE)
                    } else {
                        checkLayout.setVisibility(View.GONE)
                    }
                }
                if (ownerActivity.downloadingIds.contains(user.getPostId())) {
                    if (selectedOverlay.getVisibility() == View.GONE) {
                        selectedOverlay.setVisibility(View.VISIBLE)
                    }
                } else {
                    selectedOverlay.setVisibility(View.GONE)
                }
                // mediaByKey plays the role that selectedIds and selectedItems play on the other
                // screens: a matching post id shows the video_icon.
                if (ownerActivity.mediaByKey.containsKey(user.getPostId())) {
                    typeIcon.setVisibility(View.VISIBLE)
                    typeIcon.setImageResource(R.drawable.video_icon)
                } else {
                    if (user.getMediaUrl().contains("mp4")) {
                        typeIcon.setVisibility(View.VISIBLE)
                    } else {
                        typeIcon.setVisibility(View.GONE)
                    }
                    if (ownerActivity.actionMode == null) {
                        checkLayout.setVisibility(View.GONE)
                    }
                }
                // The listeners get the owner cast to AllHighliteActivity and the constant 0 for
                // both long press and click.
                container.setOnLongClickListener(
                    ItemLongClickListener(
                        ownerActivity,
                        user,
                        viewHolder, 0
                    )
                )
                var clickOwner = owner as AllHighliteActivity
                container.setOnClickListener(
                    SelectionClickListener(
                        clickOwner,
                        user,
                        viewHolder,
                        this,
                        position,
                        0
                    )
                )
            }
        } else if(viewType == 5){
            // The hashtag itself is both the row label and the value handed to the toggle
            // listener, which works on the EditHashtagActivity owner.
            val viewHolder = holder as TagCheckHolder
            val hashtag = items.getOrNull(position) as String?
            if (hashtag != null) {
                viewHolder.title.text = hashtag
                // A new listener replaces the old one on each bind, so a recycled checkbox reports
                // changes for the hashtag it now shows.
                viewHolder.checkBox.setOnCheckedChangeListener(
                    HashtagToggleListener(
                        owner as EditHashtagActivity,
                        hashtag
                    )
                )
            }
        } else if (viewType != 6) {
            // Catches type 7 and any other value not handled above; type 6 is left out here and
            // handled by the if that follows the chain.
            var ownerActivity = owner as WAActivity
            val viewHolder = holder as WAViewHolder
            val item = items.getOrNull(position) as WAMediaItem?
            if (item != null) {
                Glide.with(ownerActivity)
                    .load(item.file)
                    .into(viewHolder.binding.thumb as AppCompatImageView)
                // The play icon depends only on the item title containing "mp4".
                if (item.title.contains("mp4")) {
                    (viewHolder.binding.playIcon as AppCompatImageView).setVisibility(View.VISIBLE)
                } else {
                    (viewHolder.binding.playIcon as AppCompatImageView).setVisibility(View.GONE)
                }
                (viewHolder.binding.card as CardView).setOnClickListener(
                    StatusClickListener(
                        ownerActivity,
                        item, 0
                    )
                )
                (viewHolder.binding.titleText as MaterialTextView).setOnClickListener(
                    StatusClickListener(
                        ownerActivity,
                        item, 1
                    )
                )
            }
        }
        // Kept outside the if/else chain; since that chain ends with viewType != 6, type 6 reaches
        // only this block.
        if (viewType == 6) {
            val viewHolder = holder as SavedWAViewHolder
            val ownerActivity = owner as SavedWAActivity
            val item = items.getOrNull(position) as WAMediaItem?

            if (item != null) {
                val loadingLayout: View = viewHolder.binding.loadingLayout as LinearLayout
                val card: View = viewHolder.binding.card as CardView
                val playIcon: View = viewHolder.binding.playIcon as AppCompatImageView

                // The loading layout and the title are hidden on every bind, so saved rows show
                // only the thumbnail and, for videos, the play icon.
                loadingLayout.visibility = View.GONE
                (viewHolder.binding.titleText as MaterialTextView).visibility = View.GONE

                Glide.with(ownerActivity)
                    .load(item.file)
                    .into(viewHolder.binding.thumb as AppCompatImageView)

                if (item.title.contains("mp4")) {
                    playIcon.visibility = View.VISIBLE
                } else {
                    playIcon.visibility = View.GONE
                }
                // A tap passes the holder, the item and this adapter to the listener. A long press
                // gets the activity, the constant 2 and the holder, and works with the activity's
                // selection that updateTitle reports.
                card.setOnClickListener(SavedItemClickListener(ownerActivity, viewHolder, item, this,5))
                card.setOnLongClickListener(SavedItemLongClickListener(ownerActivity,2,viewHolder))
            }
        }
    }

    /**
     * For hashtag rows the position itself is returned as the view type, so each row gets its own
     * view type and RecyclerView pools their holders per position. onCreateViewHolder still
     * ignores the value it receives.
     */
    override fun getItemViewType(position: Int): Int {
        return when (viewType) {
            5 -> position
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Every branch returns items.size, so the count is the length of the shared list whatever the
     * viewType.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            0 -> items.size
            1 -> items.size
            2 -> items.size
            3 -> items.size
            4 -> items.size
            5 -> items.size
            6 -> items.size
            else -> items.size
        }
    }
}
