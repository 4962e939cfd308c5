/*
 * Shows a user's posts in a three-column grid, or a login prompt when the stored cookie holds no
 * "ds_user_id". onCreateView builds the view only once and reads the user from the activity's
 * extras into companion fields that the reels screen also reads. It then either wires the prompt,
 * or starts observing the view model and loads the first page through executeAsyncTask, which
 * hands results to ListResultCallback. onResume re-attaches the observer when another screen has
 * set the downClick1 flag.
 */
package space.story.saver.video.downloader.fragment

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.view.ActionMode
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import viewbinding.CreditsBarBinding
import callbacks.SharedCallback
import com.bumptech.glide.Glide
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView
import app.ui.binding.FeedBinding
import databinding.LoginPromptBinding
import app.data.insert.DownloadedData
import space.story.saver.video.downloader.FunctionObserver
import space.story.saver.video.downloader.MediaListAdapter
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.viewModel.DataModelViewModel
import tasks.PreExecuteAction
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet

class ProfilePostsFragment : Fragment() {
    /**
     * Null means no selection is in progress.
     */
    var actionMode: ActionMode? = null
    val actionModeCallback = SharedCallback(this, 19)
    lateinit var binding: FeedBinding
    val downloadedNames = ArrayList<Int>()
    var endCursor = ""
    var hasPendingCredit = false
    var isLoading = false
    var isSelectionMode = false

    /**
     * As a property initializer, the launcher is registered while the fragment is being
     * constructed, before it is started, as the Activity Result API requires.
     */
    val loginLauncher: ActivityResultLauncher<in Intent> =
        registerForActivityResult(androidx.fragment.app.g0_2(4), ScrollResultListener(this) as androidx.activity.result.ActivityResultCallback<Any?>)

    val pendingIds = HashMap<String, String>()

    val pendingNames = ArrayList<String>()

    val posts = ArrayList<DownloadedData>()
    var postsAdapter: MediaListAdapter? = null
    var rootView: FrameLayout? = null
    lateinit var sharedPreferences: SharedPreferences

    val selectedIds = HashMap<String, String>()

    val selectedNames = LinkedHashSet<Int>()
    var selectedPosts: List<DownloadedData> = emptyList()

    val viewModel: DataModelViewModel by viewModels()

    /**
     * These fields live for the whole process, so every instance and the reels screen see the last
     * values written by onCreateView.
     */
    companion object {
        @JvmField
        var userId: String = ""

        @JvmField
        var userName: String = ""

        @JvmField
        var profilePicUrl: String = ""
    }

    /**
     * Fills a new DownloadedData by position rather than by parameter name. For example, authorId
     * goes to postId, mediaType to name, name becomes the shortcode in the post link, and caption
     * goes to mediaThumb. The result is appended to posts, and duplicates are not checked.
     */
    fun addPost(
        id: String,
        authorId: String,
        name: String,
        mediaType: String,
        story: String,
        shortcode: String,
        mediaThumbnail: String,
        mediaUrlsString: String,
        caption: String,
        profilePicUrl: String
    ) {
        val post = DownloadedData()
        post.userId = id
        post.postId = authorId
        post.name = mediaType
        post.username = story
        post.profilePic = shortcode
        post.mediaCaption = mediaThumbnail
        post.postUrl = "https://www.instagram.com/p/$name/"
        post.mediaUrl = mediaUrlsString
        post.mediaThumb = caption
        post.mediaSaved = profilePicUrl
        posts.add(post)
    }

    /**
     * Each call adds another observer tied to viewLifecycleOwner, which is why onResume removes
     * the old ones before calling it again.
     */
    fun observePosts() {
        viewModel.dataModelList.observe(
            viewLifecycleOwner, FunctionObserver(
                ListResultCallback(this, 0),
                7
            )
        )
    }

    /**
     * PreExecuteAction runs first on lifecycleScope, fetchUserFeed runs on the IO dispatcher, and
     * its result goes to ListResultCallback with id 1 back on the scope's dispatcher.
     */
    fun loadPosts(userId: String, endCursor: String) {
        lifecycleScope.executeAsyncTask(
            PreExecuteAction(this, 6),
            { fetchUserFeed(userId, endCursor) },
            { ListResultCallback(this, 1)(it) }
        )
    }

    fun refreshAdapter() {
        postsAdapter?.notifyDataSetChanged()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // The view is created once and reused afterwards
        rootView?.let {
            // A reused view gets a new view lifecycle owner with no observers. The observer is
            // therefore attached again, but only when the logged-in content layout is showing.
            if (binding.contentLayout.visibility == View.VISIBLE) observePosts()
            return it
        }

        val inflate = inflater.inflate(R.layout.fragment_feed, group, false)
        // Each required view is looked up by id. A missing one throws a NullPointerException
        // naming its resource, before anything is bound.
        val tabsLayout = inflate.findViewById<View?>(R.id.tabsLayout)
            ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(R.id.tabsLayout)}")

        val tabsRoot = CreditsBarBinding.bind(tabsLayout)

        val loginPromptLayout =
            inflate.findViewById<LinearLayout>(R.id.loginPromptLayout)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${inflate.resources.getResourceName(
                        R.id.loginPromptLayout
                    )}"
                )

        val loginPromptViewGroup = inflate.findViewById<View>(R.id.viewGroup1)
            ?: throw NullPointerException(
                "Missing required view with ID: ${inflate.resources.getResourceName(R.id.viewGroup1)}"
            )
        val loginPromptBinding = LoginPromptBinding.bind(loginPromptViewGroup)

        val scrollView = inflate.findViewById<NestedScrollView>(R.id.scrollView)
            ?: throw NullPointerException(
                "Missing required view with ID: ${inflate.resources.getResourceName(R.id.scrollView)}"
            )

        val postsRecyclerView = inflate.findViewById<RecyclerView>(R.id.postsRecyclerView)
            ?: throw NullPointerException(
                "Missing required view with ID: ${inflate.resources.getResourceName(R.id.postsRecyclerView)}"
            )

        val progressBar = inflate.findViewById<ProgressBar>(R.id.progressBar)
            ?: throw NullPointerException(
                "Missing required view with ID: ${inflate.resources.getResourceName(R.id.progressBar)}"
            )

        val loadMoreText = inflate.findViewById<MaterialTextView>(R.id.loadMoreText)
            ?: throw NullPointerException(
                "Missing required view with ID: ${inflate.resources.getResourceName(R.id.loadMoreText)}"
            )

        binding = FeedBinding(
            inflate as FrameLayout,
            tabsRoot,
            loginPromptLayout,
            loginPromptBinding,
            scrollView,
            postsRecyclerView,
            progressBar,
            loadMoreText
        )

        val prefs =
            requireContext().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE)
        sharedPreferences = prefs

        // Extras are null when there is no activity or its intent carries none. In that case a
        // fixed userId is used, and userName and profilePicUrl keep their previous values.
        val extras = if (activity != null && requireActivity().intent != null)
            requireActivity().intent.extras
        else
            null

        if (extras != null) {
            // The !! calls throw if extras exist but lack userId, userName or profilePic.
            userId = extras.getString("userId")!!
            userName = extras.getString("userName")!!
            profilePicUrl = extras.getString("profilePic")!!
            // Any non-null downType, whatever its value, switches the ViewPager to its second
            // page.
            if (extras.getString("downType") != null) {
                requireActivity().findViewById<ViewPager>(R.id.viewPager)
                    .setCurrentItem(1)
            }
            requireActivity().findViewById<MaterialToolbar>(R.id.toolbar).setTitle(userName)
        } else {
            userId = "25025320"
        }

        // A missing cookie falls back to the default, has no "ds_user_id", and so takes the
        // login-prompt branch.
        val cookie = prefs.getString("cookie", "")!!
        // Without a logged-in session only the login prompt is shown
        if (!cookie.contains("ds_user_id")) {
            binding.contentLayout.setVisibility(View.GONE)
            binding.loginPrompt.rootLayout.visibility = View.VISIBLE
            Glide.with(requireContext())
                .load(profilePicUrl)
                .centerCrop()
                .circleCrop()
                .into(binding.loginPrompt.profileImage)
            binding.loginPrompt.usernameText.setText(userName)
            binding.loginPrompt.loginButton.setOnClickListener(ClickHandler(this, 0))
        } else {
            observePosts()
            binding.progressBar.setVisibility(View.VISIBLE)
            val recyclerView = binding.postsRecyclerView
            recyclerView.setLayoutManager(GridLayoutManager(requireContext(), 3))
            binding.contentLayout.setVisibility(View.VISIBLE)
            binding.loginPrompt.rootLayout.visibility = View.GONE
            // The first page is requested with an empty cursor.
            loadPosts(userId, "")
        }
        // These listeners are set in both branches, so the selection bar and scroll paging are
        // wired whether or not a session exists.
        binding.selectionBar.selectButton.setOnClickListener(ClickHandler(this, 1))
        binding.selectionBar.addCreditsButton.setOnClickListener(ClickHandler(this, 2))
        binding.scrollView.setOnScrollChangeListener(ScrollResultListener(this))

        val root = binding.root
        // Caching the root makes every later onCreateView return early through the reuse path
        // above.
        rootView = root
        return root
    }

    override fun onResume() {
        super.onResume()
        // The flag is reset before re-observing, so the refresh runs once each time it is set.
        // While no adapter exists the flag is still cleared, but no refresh happens.
        if (sharedPreferences.getBoolean("downClick1", false)) {
            sharedPreferences.edit().putBoolean("downClick1", false).apply()
            if (postsAdapter != null) {
                viewModel.dataModelList.removeObservers(viewLifecycleOwner)
                observePosts()
            }
        }
    }
}
