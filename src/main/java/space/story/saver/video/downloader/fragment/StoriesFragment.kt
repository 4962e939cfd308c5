/*
 * Shows the account's stories in a three-column grid, or a login prompt when the saved cookie
 * holds no session. With a session, onCreateView registers an observer that mirrors the view
 * model's dataModelList into items and launches HighlightsLoader on an IO coroutine. fetchStories
 * queries the reels endpoint off the main thread, then installs a new MediaGridAdapter on Main.
 * The toolbar and backCallback clear selectedItems. onResume reloads once each time the downClick2
 * preference flag is set.
 */
package space.story.saver.video.downloader.fragment

import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import a2.FragmentBinding
import com.bumptech.glide.Glide
import androidx.appcompat.view.ActionMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.data.insert.DownloadedData
import org.json.JSONObject
import org.jsoup.Jsoup
import space.story.saver.video.downloader.MyApplication
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.viewModel.DataModelViewModel

class StoriesFragment : Fragment() {

    lateinit var binding: FragmentBinding
    lateinit var sharedPreferences: SharedPreferences
    lateinit var storiesAdapter: MediaGridAdapter
    var actionMode: ActionMode? = null
    val actionModeCallback = callbacks.SharedCallback(this, 21)

    /** Post ids of the stories being downloaded. */
    val downloadingIds = HashSet<String>()


    /**
     * Cleared and refilled on every dataModelList emission in loadStories.
     */
    val items = mutableListOf<Any>()
    val downloadedItems = mutableListOf<Any>()

    var isLoading = false
    var isFirstLoad = false
    var pendingResult: Any = emptyList<Any>()
    val pendingCache = hashMapOf<String, String>()
    val selectedItems = mutableSetOf<Any>()
    val stateMap = hashMapOf<Any, Any>()
    var isLoggedIn = false
    private val viewModel: DataModelViewModel by viewModels()

    val activityLauncher =
        registerForActivityResult(StartActivityForResult()) { result ->
        }



    private fun loadStories() {
        // Each call registers another observer tied to the view lifecycle, which LiveData removes
        // when the view is destroyed.
        viewModel.dataModelList.observe(viewLifecycleOwner) { list ->
            items.clear()

            items.addAll(list)

            // Hides the spinner shown in onCreateView on the first emission, even when the list is
            // empty.
            binding.progBar.visibility = View.GONE
            refreshStories()
        }
    }

    /**
     * While a selection is active, back only clears it and redraws; with nothing selected it pops
     * this fragment off the back stack.
     */
    private val backCallback: () -> Unit = {
        if (selectedItems.isNotEmpty()) {
            selectedItems.clear()
            refreshStories()

        } else {
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * Redraws the whole grid; skipped until fetchStories has created the adapter, because reading
     * an unset lateinit would throw.
     */
    fun refreshStories() {
        if (this::storiesAdapter.isInitialized) {
            storiesAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.stories_tab, container, false)
        binding = FragmentBinding.bind(root)

        sharedPreferences = requireContext().getSharedPreferences("MySharedPref", MODE_PRIVATE)
        // A missing cookie defaults to empty, so the !! cannot throw and the check below shows the
        // login prompt.
        val cookie = sharedPreferences.getString("cookie", "")!!


        // A logged-in session cookie carries the ds_user_id entry
        if (!cookie.contains("ds_user_id")) {
            binding.contentLayout.visibility = View.GONE
            binding.loginPrompt.rootLayout.visibility = View.VISIBLE

            // The picture and name come from ProfilePostsFragment's companion fields, so they show
            // whatever values those fields hold now.
            Glide.with(requireContext())
                .load(ProfilePostsFragment.profilePicUrl)
                .centerCrop()
                .circleCrop()
                .into(binding.loginPrompt.profileImage)

            binding.loginPrompt.usernameText.text = ProfilePostsFragment.userName
            binding.loginPrompt.loginButton.setOnClickListener {
                // addToBackStack lets back return here from the login screen.
                val webLoginFragment = WebLoginFragment()
                requireActivity().supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, webLoginFragment)
                    .addToBackStack(null)
                    .commit()
            }
        } else {
            // refreshStories inside the observer does nothing until storiesAdapter exists.
            loadStories()

            binding.progBar.visibility = View.VISIBLE
            binding.postsGrid.layoutManager = GridLayoutManager(requireContext(), 3)

            binding.contentLayout.visibility = View.VISIBLE
            binding.loginPrompt.rootLayout.visibility = View.GONE

            binding.horizontalList.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

            val userid = ProfilePostsFragment.userId
            // lifecycleScope cancels this work when the fragment is destroyed, and IO keeps the
            // network calls off the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                HighlightsLoader(this@StoriesFragment, userid).run()
            }
        }


        // Both header buttons share ActionClickListener2 and differ only by the action number.
        binding.header.actionButton.setOnClickListener(ActionClickListener2(this, 1))
        binding.header.iconButton.setOnClickListener(ActionClickListener2(this, 2))

        binding.toolbar.selectionActionButton.setOnClickListener {
            selectedItems.clear()
            refreshStories()
        }

        binding.toolbar.closeSelectionButton.setOnClickListener {
            backCallback()
        }





        return root
    }


    /**
     * Loads the account's current stories (feed/reels_media) into the stories grid; no stories, or a
     * failed request, leave the grid empty.
     */
    suspend fun fetchStories(userId: String) {
        // Must run after onCreateView, because sharedPreferences and binding are lateinit.
        val cookie = sharedPreferences.getString("cookie", "")!!
        val stories = ArrayList<DownloadedData>()
        try {
            val body = Jsoup.connect("https://i.instagram.com/api/v1/feed/reels_media/?user_ids=$userId")
                .userAgent(MyApplication.userAgent)
                .header("Cookie", cookie)
                .ignoreContentType(true)
                .get().body().text()
            // A missing key or malformed body throws and is caught below, so stories keeps the
            // items added before the failure; if the third item lacks video_versions, the first
            // two still show.
            val reel = JSONObject(body).getJSONObject("reels").getJSONObject(userId)
            val user = reel.getJSONObject("user")
            val media = reel.getJSONArray("items")
            for (i in 0 until media.length()) {
                val item = media.getJSONObject(i)
                // The first image candidate serves as the thumbnail and, for images, as the media
                // itself.
                val thumb = item.getJSONObject("image_versions2").getJSONArray("candidates")
                    .getJSONObject(0).getString("url")
                // Only media_type 1 counts as an image; any other value is treated as video and
                // must carry video_versions.
                val isVideo = item.getInt("media_type") != 1
                val story = DownloadedData()
                story.userId = user.getString("pk")
                story.postId = item.getString("id")
                story.name = user.getString("full_name")
                story.username = user.getString("username")
                story.profilePic = user.getString("profile_pic_url")
                story.postUrl = "https://www.instagram.com/stories/" + story.username + "/" + story.postId + "/"
                story.mediaUrl = if (isVideo) item.getJSONArray("video_versions").getJSONObject(0).getString("url") else thumb
                story.mediaThumb = thumb
                // For the same story as a video this gives user1_123_video.mp4.
                story.mediaSaved = story.username + "_" + story.postId + if (isVideo) "_video.mp4" else "_image.jpg"
                stories.add(story)
            }
        } catch (ignored: Exception) {
        }
        // View changes must run on Main; a new adapter always replaces the old one, even when
        // stories is empty.
        withContext(Dispatchers.Main) {
            binding.progBar.visibility = View.GONE
            storiesAdapter = MediaGridAdapter(this@StoriesFragment, stories, 1)
            binding.postsGrid.adapter = storiesAdapter
        }
    }

    override fun onResume() {
        super.onResume()
        val downClick2 = sharedPreferences.getBoolean("downClick2", false)
        if (downClick2) {
            // The flag is reset before reloading, so each setting triggers only one reload.
            sharedPreferences.edit {
                putBoolean("downClick2", false)
            }
            // Skips the reload when the grid was never built, as on the login-prompt branch.
            if (this::storiesAdapter.isInitialized) {
                loadStories()
            }
        }
    }
}
