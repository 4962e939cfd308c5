/*
 * A Runnable whose work is chosen by an integer type fixed at construction, with the target cast
 * to the class that type expects. Depending on the type, it reports a signed-out disconnection,
 * drains a reference queue until interrupted, processes a client connection, or keeps a seek bar
 * in step with an audio player.
 */
package app.tasks

import androidx.appcompat.widget.AppCompatSeekBar
import cache.ReferenceCleaner
import com.google.android.material.internal.B_2
import references.ResourceReference
import space.story.saver.video.downloader.ViewMediaActivity
import work.PendingWork
import java.lang.ref.ReferenceQueue

class TaskRunnable(target: Any?, type: Int) : Runnable {

    @JvmField
    val type: Int

    @JvmField
    val target: Any?

    init {
        this.target = target

        this.type = type
    }

    constructor(owner: ConnectionOwner, work: PendingWork) : this(work, 2)

    override fun run() {
        when (type) {
            1 -> {
                // The target's payload must be a ClientConnection; the message names the client's
                // runtime class.
                val client = ((target as B_2).payload as ClientConnection).client
                client.b(client.javaClass.name + " disconnecting because it was signed out.")
            }

            2 -> throw NullPointerException()
            3 -> {
                val cleaner = target as ReferenceCleaner
                // Keeps draining the reference queue, handing each collected reference to the cleaner.
                while (true) {
                    // ReferenceQueue.remove blocks until a reference is enqueued, so the inner
                    // loop waits without spinning and only an interrupt ends it.
                    try {
                        while (true) {
                            cleaner.cleanUp((cleaner.queue as ReferenceQueue<*>).remove() as ResourceReference)
                        }
                    } catch (e: InterruptedException) {
                        // Restoring the interrupt flag keeps the interruption visible, and the
                        // thread then stops draining.
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }

            0 -> (target as ClientConnection).process()

            else -> {
                (target as ViewMediaActivity).apply {
                    (binding.seekBar as AppCompatSeekBar).progress = audioPlayer.currentPosition
                    // Each run reposts this same runnable 50 ms later, so the seek bar is
                    // refreshed about 20 times a second for as long as the chain stays on the
                    // handler.
                    handler.postDelayed(this@TaskRunnable, 50)
                }

            }
        }
    }
}
