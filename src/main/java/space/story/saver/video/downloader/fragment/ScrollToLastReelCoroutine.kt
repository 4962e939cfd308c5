package space.story.saver.video.downloader.fragment

import kotlinx.coroutines.delay

/**
 * Waits 2 seconds, then scrolls the RecyclerView to the last reel held by
 * [ReelsFragment.reelsAdapter]. The item count is read at scroll time.
 */
suspend fun scrollToLastReelCoroutine(context: ReelsFragment) {
    // An empty adapter makes the target position -1.
    delay(2000)
    context.binding.recyclerView.scrollToPosition(
        context.reelsAdapter.items.size - 1
    )
}
