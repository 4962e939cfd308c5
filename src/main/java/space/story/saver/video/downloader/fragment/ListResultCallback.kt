/*
 * Handles results delivered to ProfilePostsFragment, and pos decides which kind of result it is.
 * When pos is 0, the result is a list of saved DownloadedData records, and the fragment's
 * selectedIds map is rebuilt from them. Any other pos means a page of posts, which is either
 * installed in the recycler view or replaced by the empty message. Both paths write straight into
 * the fragment's public state and return Unit.
 */
package space.story.saver.video.downloader.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import app.data.insert.DownloadedData
import space.story.saver.video.downloader.MediaListAdapter
import space.story.saver.video.downloader.R

/**
 * pos is fixed when the object is built, so each instance handles one kind of result. Callers pass
 * it wherever a (Any?) -> Any function is expected.
 */
class ListResultCallback(val state: ProfilePostsFragment, val pos: Int) : (Any?) -> Any {

    override fun invoke(input: Any?): Any {
        when (pos) {
            0 -> {
                val list = input as List<DownloadedData>

                // An empty list skips this whole block, so the existing entries in selectedIds are
                // kept as they are.
                if (!list.isEmpty()) {
                    val currentMap = state.selectedIds

                    // The map is replaced, not merged: afterwards an entry exists only for a post
                    // in this list, keyed by postId and holding its mediaSaved value.
                    currentMap.clear()

                    for (postData in list) {
                        currentMap[postData.postId] = postData.mediaSaved
                    }

                    // If isLoading is already true, the adapter is refreshed now. Otherwise only
                    // the flag is set, and no refresh happens here.
                    if (state.isLoading) {
                        state.refreshAdapter()
                    } else {
                        state.isLoading = true
                    }
                }

                return Unit
            }

            else -> {
                val postsList = input as ArrayList<*>

                state.binding.progressBar.visibility = View.GONE

                if (postsList.isNotEmpty()) {
                    state.binding.emptyText.visibility = View.GONE

                    val adapter = MediaListAdapter(state, postsList)

                    state.postsAdapter = adapter

                    state.binding.postsRecyclerView.adapter = adapter

                    // Few posts loaded: fetch the next page right away
                    if (postsList.size <= 12 && state.endCursor != "" && state.actionMode == null) {
                        // For example, 10 posts with a non-empty endCursor and no action mode
                        // trigger loadPosts. 13 posts, an empty cursor or an open action mode do
                        // not.
                        state.loadPosts(ProfilePostsFragment.userId, state.endCursor)
                    }
                } else {
                    state.binding.emptyText.visibility = View.VISIBLE

                    // hasPendingCredit chooses the private-account message, shown in red and bold.
                    // Otherwise the default empty text appears in its existing style.
                    if (state.hasPendingCredit) {
                        state.binding.emptyText.setTextColor(Color.RED)
                        state.binding.emptyText.setTypeface(null, Typeface.BOLD)
                        state.binding.emptyText.text = "This is private account, you need to follow this account in order to download posts."
                    } else
                        state.binding.emptyText.text = state.getString(R.string.empty_list_text)
                }
                return Unit
            }
        }
    }
}
