/*
 * Shows a user's reels in a three-column grid when the stored cookie contains "ds_user_id".
 * Otherwise it shows a login layout filled with the profile picture and name kept in
 * ProfilePostsFragment. The first onCreateView builds and caches the root view, and later calls
 * return that same view, only re-observing data when the grid is showing. fetchReels hands a
 * fetch, a loading action and a result handler to asyncTaskCoroutine on the fragment's
 * lifecycleScope. Selection, download-progress and paging state is kept in public fields for the
 * listeners built from this fragment to read and change.
 */
package space.story.saver.video.downloader.fragment

import actions.FragmentAction
import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import callbacks.ResultCallback
import com.bumptech.glide.Glide
import app.callbacks.MultiCallback
import viewbinding.ReelsBinding
import java.util.ArrayList
import app.data.insert.DownloadedData
import kotlinx.coroutines.launch
import space.story.saver.video.downloader.FunctionObserver
import space.story.saver.video.downloader.MediaListAdapter
import space.story.saver.video.downloader.viewModel.DataModelViewModel

class ReelsFragment : Fragment() {

    /**
     * Set only by the first onCreateView, which Android runs before onResume reads it.
     */
    lateinit var sharedPreferences: SharedPreferences

    lateinit var binding: ReelsBinding

    private val viewModel: DataModelViewModel by viewModels()
    var isRefreshing: Boolean = false
    var isLoggedIn: Boolean = false
    /**
     * Non-null once the view has been built; it is kept across view recreation so the same layout
     * is returned.
     */
    var rootLayout: FrameLayout? = null

    var isLoading = false
    var searchQuery = ""

    val selectedItems = hashMapOf<String, String>()

    val selectedIds = mutableSetOf<Int>()
    var actionMode: ActionMode? = null

    val loadMoreListener = MultiCallback(this, 23)

    val items = ArrayList<Any>()
    val initialItems = ArrayList<Any>()

    val itemsMap: MutableMap<Any, Any> = hashMapOf()
    lateinit var reelsAdapter: MediaListAdapter

    /**
     * Starts as an empty list, so readers see an empty result before any selection is made.
     */
    var pendingResult: Any = emptyList<Any>()

    /** Post ids of the reels being downloaded, download percent by post id, and picked grid rows. */
    val downloadingIds = HashSet<String>()
    val progressMap = HashMap<String, String>()
    val positionList = ArrayList<Int>()
    var hasPendingCredit = false

    /**
     * Each call registers a new FunctionObserver, so a second call without removing the first
     * leaves two observers on the same LiveData.
     */
    fun observeReels() {
        viewModel.dataModelList.observe(viewLifecycleOwner, FunctionObserver(ResultCallback(this, 10), 8))
    }

    fun fetchReels(userId: String, searchQuery: String) {
        // This uses the fragment's lifecycleScope rather than the view's, so the fetch outlives
        // view recreation until the fragment is destroyed; the handler captures this call's
        // searchQuery.
        lifecycleScope.launch {
            asyncTaskCoroutine(
                FragmentAction(this@ReelsFragment, 7),
                { result: ArrayList<DownloadedData> -> ResultHandler2(this@ReelsFragment, 1, searchQuery)(result) },
                { fetchUserClipsCoroutine(this@ReelsFragment, userId, searchQuery) }
            )
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshAdapter() {
        // reelsAdapter is lateinit, so a refresh before it is assigned does nothing instead of
        // throwing.
        if (this::reelsAdapter.isInitialized) {
            reelsAdapter.notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Suppress("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // On the reuse path, data is observed again only when the grid is visible, since the login
        // layout has nothing to observe.
        if (rootLayout != null) {
            if (binding.contentLayout.visibility == View.VISIBLE) {
                observeReels()
            }
            return rootLayout as View
        }

        binding = ReelsBinding.inflate(inflater, container, false)

        sharedPreferences = requireContext().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE)

        val cookie = sharedPreferences.getString("cookie", "")!!

        // Without a logged-in session cookie, show the login layout instead of the reels grid
        if (!cookie.contains("ds_user_id")) {
            binding.contentLayout.visibility = View.GONE
            binding.loginLayout.rootLayout.visibility = View.VISIBLE

            Glide.with(requireContext()).load(ProfilePostsFragment.profilePicUrl).centerCrop().circleCrop()
                .into(binding.loginLayout.profileImage)

            binding.loginLayout.usernameText.text = ProfilePostsFragment.userName

            binding.loginLayout.loginButton.setOnClickListener(
                ActionClickListener(this, 0)
            )

        } else {
            observeReels()

            binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)

            binding.contentLayout.visibility = View.VISIBLE
            binding.loginLayout.rootLayout.visibility = View.GONE

            (fetchReels(ProfilePostsFragment.userId, ""))
        }

        binding.header.actionButton.setOnClickListener(ActionClickListener(this, 1))
        binding.header.iconButton.setOnClickListener(ActionClickListener(this, 2))


        binding.scrollView.setOnScrollChangeListener(
            PostsScrollListener(this)
        )



        // Caching the root here is what sends later onCreateView calls down the reuse path.
        rootLayout = binding.root
        return rootLayout as View
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        // The flag is cleared first, so one request causes only one re-subscription.
        if (sharedPreferences.getBoolean("downClick3", false)) {
            sharedPreferences.edit().putBoolean("downClick3", false).apply()
            if (this::reelsAdapter.isInitialized) {
                // Old observers are removed before observeReels() adds a new one, so results are
                // not delivered twice.
                viewModel.dataModelList.removeObservers(viewLifecycleOwner)
                observeReels()
            }
        }
    }

    /**
     * registerForActivityResult must be called before the fragment is created, which a property
     * initializer guarantees.
     */
    val activityLauncher = registerForActivityResult(
        androidx.fragment.app.g0_2(4), PostsScrollListener(
            this
        ) as androidx.activity.result.ActivityResultCallback<Any?>
    )


}
