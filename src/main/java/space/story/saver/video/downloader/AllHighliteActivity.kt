/*
 * Shows a highlight's items, or a fallback list when no highlight id arrives, in a three-column
 * grid. onCreate checks and binds every required view, reads the intent extras, and subscribes a
 * callback to the view model's dataModelList. It then starts the first load through
 * fetchHighlights, which runs loadAllHighlights in lifecycleScope behind a loading dialog. The
 * mutable fields hold the shared state for loading, paging, selection and download progress, which
 * other code reads and fills. onResume re-subscribes the callback when the app-wide needsRefresh
 * flag is set, and addHighlight turns one fetched item into a DownloadedData row.
 */
package space.story.saver.video.downloader

import android.content.SharedPreferences
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import common.CommonUtils
import defaults.EmptyItems
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet
import layouts.ActivityBinding
import viewbinding.CreditsBarBinding
import app.listeners.ListenerAdapter
import app.data.insert.DownloadedData
import space.story.saver.video.downloader.FunctionObserver
import callbacks.ResultCallback
import androidx.appcompat.view.ActionMode
import space.story.saver.video.downloader.viewModel.DataModelViewModel

class AllHighliteActivity : androidx.appcompat.app.AppCompatActivity() {
    /**
     * Stays empty unless the intent carries extras; onCreate uses it to pick the fetch mode.
     */
    var highliteId: String = ""
    /**
     * Starts empty, gets the default highlight string in onCreate, and is overwritten by the
     * highliteTitle extra when one is present.
     */
    var highliteTitle: String = ""
    var loading = false
    var refreshing = false
    val actionModeCallback = com.google.android.material.internal.s_2(this, 19)
    lateinit var binding: ActivityBinding
    lateinit var allHighlightsAdapter: MediaListAdapter
    val selectedItems = LinkedHashSet<Any>()
    /**
     * The DataModelViewModel is not created until viewModelLazy.value is first read, which happens
     * in onCreate.
     */
    val viewModelLazy = ViewModelLazy(DataModelViewModel::class, ViewModelStoreProducer(this), DefaultViewModelFactoryProducer(this), ViewModelExtrasProducer(this))
    val highlightsById = HashMap<String, Any>()
    val items = ArrayList<Any>()
    var pendingState: Any = EmptyItems.INSTANCE
    var selectedPosts: List<DownloadedData> = ArrayList()
    val postList = ArrayList<Any>()
    lateinit var sharedPreferences: SharedPreferences

    /** Cursor of the next liked-posts page; HighlightsFetchCoroutine stores it. */
    var nextMaxId: String? = ""

    /** Ids of the posts already listed, so a page that comes again is not added twice. */
    val seenPostIds = HashSet<String>()
    var actionMode: ActionMode? = null
    var currentTag = ""
    val mediaByKey = HashMap<String, Any>()

    /** Post ids being downloaded, download percent by post id, and the grid rows picked for download. */
    val downloadingIds = HashSet<String>()
    val progressMap = HashMap<String, String>()
    val positionList = ArrayList<Int>()
    var hasPendingCredit = false

    /**
     * Builds a dialog with the loading string, then runs loadAllHighlights inside lifecycleScope,
     * so the work is cancelled when the activity is destroyed. A null mode or tag is passed on as
     * an empty string.
     */
    fun fetchHighlights(mode: String?, paramTag: String?) {
        val string = getString(R.string.loading)
        val dialog = AppUtils.createLoadingDialog(this, string)
        lifecycleScope.launch { loadAllHighlights(mode ?: "", this@AllHighliteActivity, dialog, paramTag ?: "") }
    }

    /**
     * The isInitialized guard turns a call made before the adapter exists into a no-op instead of
     * an UninitializedPropertyAccessException.
     */
    fun notifyAdapter() {
        if (::allHighlightsAdapter.isInitialized) {
            allHighlightsAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val view = layoutInflater.inflate(R.layout.activity_all_highlite, null, false)
        // id is set to each view's resource id before that view is checked, so the failure path
        // after the nested ifs names the first view that was not found.
        var id = R.id.header
        val headerView = android.support.v4.media.session.b_2.j(view, R.id.header)
        if (headerView != null) {
            val header = CreditsBarBinding.bind(headerView)
            id = R.id.highlights_recycler
            val recycler = android.support.v4.media.session.b_2.j(view, R.id.highlights_recycler) as RecyclerView?
            if (recycler != null) {
                id = R.id.appBarLayout
                if ((android.support.v4.media.session.b_2.j(view, R.id.appBarLayout) as AppBarLayout?) != null) {
                    id = R.id.highlights_scroll
                    val scroll = android.support.v4.media.session.b_2.j(view, R.id.highlights_scroll) as NestedScrollView?
                    if (scroll != null) {
                        id = R.id.highlights_progress
                        val progressBar = android.support.v4.media.session.b_2.j(view, R.id.highlights_progress) as ProgressBar?
                        if (progressBar != null) {
                            id = R.id.highlights_empty
                            val emptyText = android.support.v4.media.session.b_2.j(view, R.id.highlights_empty) as MaterialTextView?
                            if (emptyText != null) {
                                id = R.id.toolbar
                                val toolbar = android.support.v4.media.session.b_2.j(view, R.id.toolbar) as MaterialToolbar?
                                if (toolbar != null) {
                                    // The root must be a LinearLayout; any other root type throws
                                    // ClassCastException here.
                                    val layout = view as LinearLayout
                                    binding = ActivityBinding(layout, header, recycler, scroll, progressBar, emptyText, toolbar)
                                    setContentView(layout)
                                    sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE)
                                    // This default title is kept only when the intent has no
                                    // extras.
                                    highliteTitle = getString(R.string.highlite)

                                    // When extras exist, both keys are required: the !! throws
                                    // NullPointerException if either is missing. With no extras,
                                    // highliteId stays empty.
                                    intent?.extras?.let { extras ->
                                        highliteId = extras.getString("highliteId")!!
                                        highliteTitle = extras.getString("highliteTitle")!!
                                    }

                                    (viewModelLazy.value as DataModelViewModel).dataModelList
                                        .observe(this, FunctionObserver(ResultCallback(this, 3), 0))

                                    (binding.toolbar as MaterialToolbar).setTitle(highliteTitle)
                                    // The title is set before the toolbar becomes the support
                                    // action bar, and the up arrow is enabled only if that bar is
                                    // present.
                                    setSupportActionBar(binding.toolbar as MaterialToolbar)
                                    (binding.toolbar as MaterialToolbar).setNavigationOnClickListener(HighliteClickListener(this, 0))

                                    supportActionBar?.setDisplayHomeAsUpEnabled(true)
                                    (binding.recycler as RecyclerView).setLayoutManager(GridLayoutManager(this, 3))

                                    // A non-empty id loads that highlight in "getHighlite" mode.
                                    // Otherwise the empty mode is used. Both calls pass an empty
                                    // tag.
                                    if (highliteId != "") {
                                        fetchHighlights("getHighlite", "")
                                    } else {
                                        fetchHighlights("", "")
                                    }

                                    (binding.header.actionButton as MaterialButton)
                                        .setOnClickListener(HighliteClickListener(this, 1))
                                    (binding.header.iconButton as AppCompatImageView)
                                        .setOnClickListener(HighliteClickListener(this, 2))

                                    (binding.scroll as NestedScrollView).setOnScrollChangeListener(ListenerAdapter(this, 4))
                                    // Returning here skips the exception below, which is reached
                                    // only when a lookup gives null.
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: a layout without highlights_scroll leaves id at R.id.highlights_scroll, so the
        // message names that view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The flag is cleared first, so each request triggers at most one re-subscribe. Observers are
     * removed before the callback is added again, so it is never registered twice. If the adapter
     * does not exist yet, the flag is still cleared and nothing is re-observed.
     */
    override fun onResume() {
        super.onResume()
        if (CommonUtils.getAppInstance().needsRefresh) {
            CommonUtils.getAppInstance().needsRefresh = false
            if (::allHighlightsAdapter.isInitialized) {
                (viewModelLazy.value as DataModelViewModel).dataModelList.removeObservers(this)
                (viewModelLazy.value as DataModelViewModel).dataModelList
                    .observe(this, FunctionObserver(ResultCallback(this, 3), 0))
            }
        }
    }

    companion object {

        @JvmStatic
        fun addHighlight(
            userId: String,
            mediaId: String,
            postId: String,
            name: String,
            username: String,
            profilePicURL: String,
            mediaCaption: String,
            postDownloadURL: String,
            postThumbURL: String,
            mediaSaved: String,
            postList: ArrayList<in DownloadedData>
        ) {
            val downloadedData = DownloadedData()
            downloadedData.setUserId(userId)
            // The stored post id is mediaId. postId is used only to build the post URL below.
            downloadedData.setPostId(mediaId)
            downloadedData.setName(name)
            downloadedData.setUsername(username)
            downloadedData.setProfilePic(profilePicURL)
            downloadedData.setMediaCaption(mediaCaption)

            // The URL is the fixed post-page prefix, then postId, then a slash.
            StringBuilder("https://www.instagram.com/p/").apply {
                append(postId)
                append("/")
                downloadedData.setPostUrl(toString())
            }
            downloadedData.setMediaUrl(postDownloadURL)
            downloadedData.setMediaThumb(postThumbURL)
            downloadedData.setMediaSaved(mediaSaved)
            // Each call appends one new row. Duplicates are not checked here.
            postList.add(downloadedData)
        }
    }
}
