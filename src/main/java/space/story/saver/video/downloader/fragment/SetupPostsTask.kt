/*
 * Shows highlight posts in the horizontal list, or hides the highlights label when there are none,
 * then starts fetchStories on the IO dispatcher in either case.
 */
package space.story.saver.video.downloader.fragment

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import app.data.insert.DownloadedData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun setupPosts(
    host: StoriesFragment,
    posts: ArrayList<DownloadedData>,
) {
    if (posts.isNotEmpty()) {
        val adapter = MediaGridAdapter(host, posts, 0)
        (host.binding.horizontalList as RecyclerView).adapter = adapter
    } else (host.binding.highlightsLabel as MaterialTextView).visibility = View.GONE

    // userId is read from ProfilePostsFragment once, before the coroutine starts.
    val userId = ProfilePostsFragment.userId
    host.lifecycleScope.launch(Dispatchers.IO) { host.fetchStories(userId) }
}
