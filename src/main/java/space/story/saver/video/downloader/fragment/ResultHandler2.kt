/*
 * Runs one of six callbacks selected by kind, each casting target, payload and the argument o to
 * the types its branch expects, so a mismatched combination fails at the cast. Kind 0 fills
 * HomeFragment's user suggestions, kind 1 shows a page of reels, kind 2 saves a post, kinds 3 and
 * 4 insert a record through a RecordInserter, and any other kind removes a pending runnable from a
 * handler.
 */
package space.story.saver.video.downloader.fragment

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.data.insert.DownloadedData
import app.data.insert.RecordInserter
import holders.TaggedHolder
import app.data.insert.TypedHolder
import androidx.sqlite.SQLiteConnection as Statement
import dispatch.HandlerDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import space.story.saver.video.downloader.MediaListAdapter
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.helperClasses.MediaHelper
import space.story.saver.video.downloader.helperClasses.MediaItemInfo
import space.story.saver.video.downloader.helperClasses.TaskRunnable
import space.story.saver.video.downloader.helperClasses.UserInfo

class ResultHandler2(
    val target: Any?,
    val kind: Int,
    val payload: Any?
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val homeFragment = target as HomeFragment
                val gridLayoutManager = payload as GridLayoutManager
                val list = o as List<DownloadedData>
                if (list.isNotEmpty()) {
                    val uniqueUsersMap = HashMap<String, DownloadedData>()
                    val suggestions = ArrayList<DownloadedData>()
                    val size = list.size
                    // Entries with an empty userId are skipped and a repeated userId keeps its
                    // first occurrence; for users A, "", A, B the suggestions are A and B. The
                    // scan stops as soon as 12 suggestions exist.
                    for (index in 0 until size) {
                        if (list[index].userId != "") {
                            // Each suggestion is a new DownloadedData with only userId, username
                            // and profilePic set from the entry.
                            val suggestion = DownloadedData()
                            suggestion.userId = list[index].userId
                            suggestion.username = list[index].username
                            suggestion.profilePic = list[index].profilePic
                            if (!uniqueUsersMap.containsKey(list[index].userId)) {
                                uniqueUsersMap[list[index].userId] = suggestion
                                suggestions.add(suggestion)
                            }
                            if (suggestions.size == 12) {
                                break
                            }
                        }
                    }
                    homeFragment.binding.suggestionContainer.visibility = View.VISIBLE
                    // The grid layout manager arrives as payload and is installed before the
                    // adapter.
                    homeFragment.binding.resultsList.layoutManager = gridLayoutManager
                    val adapter = MediaListAdapter(homeFragment, suggestions, 2)
                    homeFragment.binding.resultsList.adapter = adapter
                } else {
                    homeFragment.binding.suggestionContainer.visibility = View.GONE
                }
                return Unit
            }

            1 -> {
                val reelsFragment = target as ReelsFragment
                val pageCursor = payload as String
                val it = o as ArrayList<DownloadedData>
                // The progress bar is hidden for every result, empty or not.
                reelsFragment.binding.progressBar.visibility = View.GONE
                if (it.isNotEmpty()) {
                    reelsFragment.binding.emptyText.visibility = View.GONE
                    // An empty pageCursor marks the first page, which replaces the adapter; later
                    // pages append to the existing reelsAdapter, so one must already be set.
                    if (pageCursor == "") {
                        reelsFragment.reelsAdapter = MediaListAdapter(reelsFragment, it)
                        reelsFragment.binding.recyclerView.adapter = reelsFragment.reelsAdapter
                    } else {
                        val start = reelsFragment.reelsAdapter.items.size
                        reelsFragment.reelsAdapter.items.addAll(it)
                        // Appending 12 reels to 20 gives start 20, inserts positions 20 to 31, and
                        // after 500 ms scrolls to 32 - 5 = 27.
                        reelsFragment.reelsAdapter.notifyItemRangeInserted(start, it.size)
                        reelsFragment.lifecycleScope.launch {
                            delay(500)
                            withContext(Dispatchers.Main) { reelsFragment.binding.recyclerView.layoutManager!!.scrollToPosition(reelsFragment.reelsAdapter.items.size - 5) }
                        }
                    }
                } else if (pageCursor == "") {
                    reelsFragment.binding.emptyText.visibility = View.VISIBLE
                    if (reelsFragment.isLoading) reelsFragment.binding.emptyText.text =
                        "This is private account, you need to follow this account in order to download posts."
                    else reelsFragment.binding.emptyText.text =
                        reelsFragment.getString(R.string.there_are_currently_no_reels_in_this_profile)
                }
                return Unit
            }

            2 -> {
                val mediaItem = target as MediaItemInfo
                val activity: Activity = payload as FragmentActivity
                val it = o as Boolean
                // Saving happens only on a true result and while the activity is not destroyed.
                if (it && !activity.isDestroyed) {
                    MediaHelper.savePost(
                        activity,
                        mediaItem.userId,
                        mediaItem.itemId,
                        mediaItem.username,
                        mediaItem.username,
                        mediaItem.profilePicUrl,
                        mediaItem.caption,
                        mediaItem.sourceUrl,
                        mediaItem.thumbnailUrl,
                        mediaItem.mediaUrl,
                        mediaItem.fileName
                    )
                }
                return Unit
            }

            // Kinds 3 and 4 bind the payload record to the statement through the holder's
            // RecordInserter and return null rather than Unit.
            3 -> {
                val holder = target as TypedHolder
                val data = payload as DownloadedData
                val statement = o as Statement
                (holder.second as RecordInserter).insert(statement, data)
                return null
            }

            4 -> {
                val holder = target as TaggedHolder
                val data = payload as UserInfo
                val statement = o as Statement
                (holder.secondary as RecordInserter).insert(statement, data)
                return null
            }
            else -> {
                // Removes only pending posts of this runnable from the dispatcher's handler; a run
                // already in progress is not stopped.
                val dispatcher = target as HandlerDispatcher
                val runnable = payload as TaskRunnable
                val cause = o as Throwable?
                dispatcher.handler.removeCallbacks(runnable)
                return Unit
            }
        }
    }
}
