/*
 * Reports download progress back to the screen that started a download, delivers a position
 * discontinuity to a player listener, and reschedules an upload. Each instance holds two objects,
 * c and d, plus the int values b and a, so one instance can be handed to the listener type a
 * caller needs. onProgress branches on a to pick the activity or fragment held in c, writes a
 * percentage into its progress map under the postId of d and refreshes one row of its adapter.
 * invoke and execute ignore a and use c, d and b directly.
 */
package com.google.android.exoplayer2

import android.content.Context
import com.downloader.OnProgressListener
import com.downloader.Progress
import app.data.insert.DownloadedData
import com.google.android.datatransport.runtime.TransportContext
import scheduling.Uploader
import space.story.saver.video.downloader.AllHighliteActivity
import space.story.saver.video.downloader.fragment.ProfilePostsFragment
import space.story.saver.video.downloader.fragment.ReelsFragment
import space.story.saver.video.downloader.fragment.StoriesFragment
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import util.ListenerEvent

// a selects the behaviour of onProgress; b is a position, c and d are the captured objects.
class z_2(
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val b: Int,
    @JvmField val a: Int
) : ListenerEvent, SynchronizationGuard.CriticalSection<Any?>, OnProgressListener {
    /**
     * This constructor sets a to 0, the form used by invoke with two Player.PositionInfo values.
     */
    constructor(b: Int, c: Player.PositionInfo, d: Player.PositionInfo) : this(c, d, b, 0)

    /**
     * A value of a outside 2 to 4, including the 0 set by the secondary constructor, takes the
     * StoriesFragment branch.
     */
    override fun onProgress(eventTime: Progress) {
        when (a) {
            2 -> {
                val activity = c as AllHighliteActivity
                val item = d as DownloadedData
                try {
                    // "0" is written before the percentage, so if the division below throws, the
                    // entry stays at "0".
                    activity.progressMap.put(item.postId, "0")
                    // Integer division of the byte counts, for example 512 of 2048 bytes gives 25;
                    // a totalBytes of 0 throws ArithmeticException, which the empty catch
                    // discards.
                    val percent = (eventTime.currentBytes * 100 / eventTime.totalBytes).toInt()
                    activity.progressMap.put(item.postId, percent.toString())
                    val adapter = activity.allHighlightsAdapter
                    // positionList.get(b) gives the adapter row to refresh; an index out of range
                    // is also swallowed by the catch.
                    adapter.notifyItemChanged((activity.positionList.get(b) as Number).toInt())
                } catch (e: Exception) {
                }
            }
            3 -> {
                val fragment = c as ProfilePostsFragment
                val item = d as DownloadedData
                val context: Context? = fragment.context
                val progressMap = fragment.pendingIds
                // A null context skips the update entirely, so no map entry is written and no row
                // is refreshed.
                if (context != null) {
                    try {
                        progressMap.put(item.postId, "0")
                        val percent = (eventTime.currentBytes * 100 / eventTime.totalBytes).toInt()
                        progressMap.put(item.postId, percent.toString())
                        // The !! throws when postsAdapter is null, which the catch below discards
                        // after the map is already updated.
                        val adapter = fragment.postsAdapter!!
                        adapter.notifyItemChanged((fragment.downloadedNames.get(b) as Number).toInt())
                    } catch (e: Exception) {
                    }
                }
            }
            4 -> {
                val fragment = c as ReelsFragment
                val item = d as DownloadedData
                val context: Context? = fragment.context
                val progressMap = fragment.progressMap
                if (context != null) {
                    try {
                        progressMap.put(item.postId, "0")
                        val percent = (eventTime.currentBytes * 100 / eventTime.totalBytes).toInt()
                        progressMap.put(item.postId, percent.toString())
                        val adapter = fragment.reelsAdapter
                        // The row to refresh comes from positionList at index b.
                        adapter.notifyItemChanged((fragment.positionList.get(b) as Number).toInt())
                    } catch (e: Exception) {
                    }
                }
            }
            else -> {
                val fragment = c as StoriesFragment
                val item = d as DownloadedData
                val context: Context? = fragment.context
                val progressMap = fragment.stateMap
                if (context != null) {
                    try {
                        progressMap.put(item.postId, "0")
                        val percent = (eventTime.currentBytes * 100 / eventTime.totalBytes).toInt()
                        progressMap.put(item.postId, percent.toString())
                        val adapter = fragment.storiesAdapter
                        // Here the row comes from downloadedItems at index b, cast to Number.
                        adapter.notifyItemChanged((fragment.downloadedItems.get(b) as Number).toInt())
                    } catch (e: Exception) {
                    }
                }
            }
        }
        return
    }

    /**
     * Passes c as the old position, d as the new one and b as the reason; these casts fail unless
     * the instance came from the secondary constructor or was given those types.
     */
    override fun invoke(obj: Any?) {
        (obj as Player.Listener).onPositionDiscontinuity(c as Player.PositionInfo, d as Player.PositionInfo, b)
    }

    /**
     * Asks the uploader's scheduler to run again for the same context with b + 1, so a b of 2
     * schedules with 3, and returns null.
     */
    override fun execute(): Any? {
        val uploader = c as Uploader
        val transportContext = d as TransportContext?
        uploader.scheduler.schedule(transportContext, b + 1, false)
        return null
    }
}
